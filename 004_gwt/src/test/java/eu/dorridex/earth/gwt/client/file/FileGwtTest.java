/*
 * Drives the upload widgets EditFilePanel, MultipleFilePanel and FilePanel in a GWT browser test.
 * Each test adds a widget to the root panel, acts on its DOM with clicks, fake form replies and a
 * stubbed file input value, then checks the DOM, the FileHolder state and the FileEvents a
 * listener collected. The shared handler fixes the post URL, a limit of two files and the extra
 * download parameters; its remove right follows the allowRemove field. gwtSetUp defines the user
 * agent function on the host window before each test, and gwtTearDown empties the root panel
 * afterwards.
 */
package eu.dorridex.earth.gwt.client.file;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.events.FileEvent;

public class FileGwtTest extends GWTTestCase {

   /**
    * Events in the order they were fired; tests index into this list, so firing order is part of
    * what they check.
    */
   private final List<FileEvent> events = new ArrayList<FileEvent>();

   /**
    * Read on every allowRemoveAfterUpload call, so a test can change it between two setFile calls
    * and see the Remove label react.
    */
   private boolean allowRemove = true;

   /** Posts to /upload, at most two files, view links shown, stored files removable while allowRemove. */
   private final FileHolderHandler handler = new FileHolderHandler() {
      public String getPostUrl() {
         return "/upload";
      }

      public int getMaxFiles() {
         return 2;
      }

      public String getDownloadParameters(final FileHolder holder) {
         // Appended to every download link, which is why each expected href ends in "&v=1".
         return "&v=1";
      }

      public boolean allowRemoveAfterUpload() {
         return allowRemove;
      }

      public boolean showViewLink() {
         return true;
      }
   };

   @Override
   public String getModuleName() {
      return "eu.dorridex.earth.gwt.File";
   }

   @Override
   protected void gwtSetUp() {
      defineUserAgent();
   }

   @Override
   protected void gwtTearDown() {
      RootPanel.get().clear();
   }

   /** What the host page of a program that uses these widgets defines. */
   private static native void defineUserAgent() /*-{
      $wnd.gwtUserAgent = function() {
         return $wnd.navigator.userAgent.toLowerCase();
      };
   }-*/;

   /** The server's reply as the form's iframe hands it on. */
   static class Reply extends FormPanel.SubmitCompleteEvent {
      /**
       * The subclass gives the tests a way to build a submit-complete event with any body text and
       * fire it on the form without posting anything.
       */
      Reply(final String json) {
         super(json);
      }
   }

   /**
    * Every test file is marked to be saved; only the stored flag differs.
    */
   private static FileHolder file(final String name, final boolean stored) {
      FileHolder file = new FileHolder();
      file.setName(name);
      file.setStored(stored);
      file.setSave(true);
      return file;
   }

   private static void click(final Element element) {
      // A single click at 0,0 with no modifier keys, dispatched on the element so the widget's own
      // handlers run.
      element.dispatchEvent(Document.get().createClickEvent(1, 0, 0, 0, 0, false, false, false, false));
   }

   /**
    * Returns the first div in document order whose whole inner text equals text exactly, or null
    * if none matches.
    */
   private static Element labelWithText(final Widget root, final String text) {
      NodeList<Element> divs = root.getElement().getElementsByTagName("div");
      for (int i = 0; i < divs.getLength(); i++) {
         if (text.equals(divs.getItem(i).getInnerText())) {
            return divs.getItem(i);
         }
      }
      return null;
   }

   public void testEditRowPostsItsFormAndTakesTheReply() {
      EditFilePanel row = new EditFilePanel(handler);
      row.addFileEventListener(events::add);
      RootPanel.get().add(row);
      FormPanel form = (FormPanel) row.getWidget();
      Element formElement = form.getElement();
      assertEquals("/upload", formElement.getAttribute("action"));
      assertEquals("post", formElement.getAttribute("method").toLowerCase());
      assertEquals(FormPanel.ENCODING_MULTIPART, formElement.getAttribute("enctype"));
      // Input 1 is the file field, named "image", the field name the server test posts under as
      // well.
      assertEquals("image", formElement.getElementsByTagName("input").getItem(1).getAttribute("name"));
      assertNull(row.getFileInfo());
      assertFalse(row.isSave());

      // An error result, an HTML error page, an empty body and a JSON array are all ignored: no
      // file info is set and no event is fired.
      form.fireEvent(new Reply("{\"result\":\"error\"}"));
      form.fireEvent(new Reply("<h2>HTTP ERROR 500</h2>"));
      form.fireEvent(new Reply(""));
      form.fireEvent(new Reply("[]"));
      assertNull(row.getFileInfo());
      assertTrue(events.isEmpty());

      // A reply with the three file fields and the result value the servlet writes fills a
      // FileHolder, marked uploaded and to be saved.
      form.fireEvent(new Reply("{\"fileName\":\"a.pdf\",\"fileType\":\"application/pdf\",\"fileSize\":\"1234\",\"result\":\"succes\"}"));
      FileHolder info = row.getFileInfo();
      assertEquals("a.pdf", info.getName());
      assertEquals("application/pdf", info.getType());
      assertEquals("1234", info.getSize());
      assertTrue(info.isUploaded());
      assertTrue(info.isSave());
      assertEquals(1, events.size());
      assertEquals(FileEvent.UPLOAD_DONE, events.get(0).getCommand());
      // The event carries the very FileHolder that the row returns, not a copy.
      assertSame(info, events.get(0).getData());
      // Link = post URL + "?name=" + name + download parameters, with no stored flag because the
      // file was just uploaded.
      assertEquals("/upload?name=a.pdf&v=1", link(row));
   }

   public void testStoredFileLinkAndRemoveRight() {
      EditFilePanel row = new EditFilePanel(handler);
      RootPanel.get().add(row);
      row.setFile(file("C++ notes r#1.txt", true));
      // Worked example: "C++ notes r#1.txt" is form-encoded as '+' to %2B, space to '+' and '#' to
      // %23. Then &stored=true is added because the file is stored, and finally "&v=1".
      assertEquals("/upload?name=C%2B%2B+notes+r%231.txt&stored=true&v=1", link(row));
      assertFalse("none".equals(labelWithText(row, "Remove").getStyle().getDisplay()));
      allowRemove = false;
      // The remove right is read when the file is set: after allowRemove turns false, the next
      // stored file gets a hidden Remove label.
      row.setFile(file("a.pdf", true));
      assertEquals("none", labelWithText(row, "Remove").getStyle().getDisplay());
   }

   public void testMultipleFilesRowsLimitsAndViewMode() {
      MultipleFilePanel panel = new MultipleFilePanel(handler);
      panel.addFileEventListener(events::add);
      RootPanel.get().add(panel);
      assertTrue(panel.getFiles().isEmpty());
      FileHolder stored = file("a.pdf", true);
      panel.setFiles(Arrays.asList(stored));
      assertEquals(Arrays.asList(stored), panel.getFiles());
      // With one file the panel holds two forms. It still holds two at the next step with two
      // files, so the form count stays at the handler's limit of 2.
      assertEquals(2, panel.getElement().getElementsByTagName("form").getLength());

      panel.setFiles(Arrays.asList(stored, file("b.pdf", false)));
      assertEquals(2, panel.getFiles().size());
      assertEquals(2, panel.getElement().getElementsByTagName("form").getLength());

      // The first Remove label belongs to a.pdf, the first file. Removing it fires FILE_REMOVED
      // with that holder and leaves b.pdf, while the form count returns to 2.
      click(labelWithText(panel, "Remove"));
      assertEquals(FileEvent.FILE_REMOVED, events.get(0).getCommand());
      assertEquals("a.pdf", events.get(0).getData().getName());
      assertEquals(Arrays.asList("b.pdf"), names(panel.getFiles()));
      assertEquals(2, panel.getElement().getElementsByTagName("form").getLength());

      panel.setEditable(false);
      // View mode drops to one form. The link for b.pdf carries no stored flag because b.pdf was
      // built with stored false.
      assertEquals(1, panel.getElement().getElementsByTagName("form").getLength());
      assertEquals("/upload?name=b.pdf&v=1", link(panel));
   }

   private static String link(final Widget root) {
      return root.getElement().getElementsByTagName("a").getItem(0).getAttribute("href").trim();
   }

   private static List<String> names(final List<FileHolder> files) {
      List<String> names = new ArrayList<String>();
      for (FileHolder file : files) {
         names.add(file.getName());
      }
      return names;
   }

   /** What the browser shows in a file input once the user has picked a file. */
   private static native void chooseFile(Element input, String name) /*-{
      Object.defineProperty(input, "value", { get: function() { return name; } });
   }-*/;

   public void testChosenFileIsReportedOnceAndAResetPanelTakesAnother() {
      final FilePanel chooser = new FilePanel(handler);
      chooser.addFileEventListener(events::add);
      RootPanel.get().add(chooser);
      final Element add = labelWithText(chooser, "Add file");
      // Clicking Add file twice must still yield a single FILE_SELECTED event.
      click(add);
      click(add);
      // Browsers do not let script set a file input's value, so chooseFile defines a getter that
      // makes the input report a.txt as if the user had picked it.
      chooseFile(chooser.getElement().getElementsByTagName("input").getItem(1), "a.txt");
      // Makes the test asynchronous: it fails unless finishTest runs within 20000 ms. The timer at
      // 6500 ms runs 500 ms after the second poll at 2 × 3000 = 6000 ms.
      delayTestFinish(20000);
      // The dialog is polled every 3 s; after two rounds the choice is reported once.
      new Timer() {
         @Override
         public void run() {
            assertEquals(1, events.size());
            assertEquals(FileEvent.FILE_SELECTED, events.get(0).getCommand());
            // After resetPanel, Add file is visible again, and a click shows the file input again,
            // so a second file can be chosen.
            chooser.resetPanel();
            assertFalse("none".equals(add.getStyle().getDisplay()));
            click(add);
            assertFalse("none".equals(chooser.getElement().getElementsByTagName("input").getItem(1).getStyle().getDisplay()));
            finishTest();
         }
      }.schedule(6500);
   }

   public void testFilePanelChooserEventsReachListeners() {
      FilePanel chooser = new FilePanel(handler);
      chooser.addFileEventListener(events::add);
      RootPanel.get().add(chooser);
      Element input = chooser.getElement().getElementsByTagName("input").getItem(1);
      assertEquals("file", input.getAttribute("type"));
      // The file input starts hidden; clicking Add file shows it.
      assertEquals("none", input.getStyle().getDisplay());
      click(labelWithText(chooser, "Add file"));
      assertFalse("none".equals(input.getStyle().getDisplay()));

      chooser.setUploadState(true);
      chooser.setRemoveVisible(true);
      // Input 0 only works once the upload state is set. Clicking it turns saving off and fires
      // FILE_SELECTION_CHANGE before the Remove click fires FILE_REMOVED.
      click(chooser.getElement().getElementsByTagName("input").getItem(0));
      assertFalse(chooser.shouldSave());
      click(labelWithText(chooser, "Remove"));
      assertEquals(2, events.size());
      assertEquals(FileEvent.FILE_SELECTION_CHANGE, events.get(0).getCommand());
      assertEquals(FileEvent.FILE_REMOVED, events.get(1).getCommand());
      // The remove event's source is the chooser itself.
      assertSame(chooser, events.get(1).getSource());
   }
}
