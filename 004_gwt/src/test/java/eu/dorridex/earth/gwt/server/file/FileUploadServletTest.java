package eu.dorridex.earth.gwt.server.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import eu.dorridex.earth.gwt.client.file.FileHolder;

public class FileUploadServletTest {

   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private Server server;

   private String url;

   /** Keeps nothing stored: only the files of the session are there. */
   public static class SessionUploadServlet extends FileUploadServlet {
      /**
       * Static because Jetty builds the servlet from its class, so the test cannot hand a value to
       * the instance. start sets it before the server starts.
       */
      static File tempDir;

      @Override
      public FileDataHolder getStoredFile(final HttpServletRequest req, final FileHolder holder) {
         // Null for every lookup, so a request with stored=true never finds a file.
         return null;
      }

      @Override
      public int getFileThreshold() {
         // The 40-byte PDF content in the first test is above this 16 and the 3-byte text in the
         // last test is below it, so uploads on both sides of the threshold are covered.
         return 16;
      }

      @Override
      public File getTempDir() {
         return tempDir;
      }
   }

   @Before
   public void start() throws Exception {
      SessionUploadServlet.tempDir = new File(tmp.getRoot(), "uploads");
      server = new Server();
      ServerConnector connector = new ServerConnector(server);
      // No port is set, so the connector takes a free one; getLocalPort gives the real port only
      // after server.start.
      connector.setHost("127.0.0.1");
      server.addConnector(connector);
      ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
      context.addServlet(SessionUploadServlet.class, "/upload");
      server.setHandler(context);
      server.start();
      url = "http://127.0.0.1:" + connector.getLocalPort() + "/upload";
   }

   @After
   public void stop() throws Exception {
      server.stop();
   }

   private static byte[] read(final InputStream in) throws IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      in.transferTo(out);
      return out.toByteArray();
   }

   /** Posts one file in the field "image", as the upload form does. */
   private HttpURLConnection upload(final String name, final String type, final byte[] content) throws IOException {
      HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
      post.setDoOutput(true);
      // Multipart body by hand: each line ends in CRLF, the part starts with "--XyZ", and it
      // closes with "--XyZ--". The file name is written as raw UTF-8 bytes, which the non-Latin
      // name test depends on.
      post.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
      try (OutputStream out = post.getOutputStream()) {
         out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + name + "\"\r\n"
               + "Content-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
         out.write(content);
         out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
      }
      // setDoOutput(true) makes this a POST. The caller gets the reply only when it asks for the
      // response code or a stream.
      return post;
   }

   @Test
   public void uploadedFileIsKeptInTheSessionAndGivenBack() throws Exception {
      byte[] content = "%PDF-1.4 more than sixteen bytes of data".getBytes(StandardCharsets.ISO_8859_1);
      HttpURLConnection post = upload("a.pdf", "application/pdf", content);
      assertEquals(200, post.getResponseCode());
      // The reply is sent as text/html even though its body is JSON.
      assertTrue(post.getContentType().startsWith("text/html"));
      JSONObject reply = new JSONObject(new String(read(post.getInputStream()), StandardCharsets.UTF_8));
      assertEquals("a.pdf", reply.getString("fileName"));
      assertEquals("application/pdf", reply.getString("fileType"));
      // fileSize is the byte count as a string, "40" for this content.
      assertEquals(String.valueOf(content.length), reply.getString("fileSize"));
      assertEquals("succes", reply.getString("result"));
      // The part before the first ';' is the session cookie's name=value; sending it back reaches
      // the same session.
      String cookie = post.getHeaderField("Set-Cookie").split(";")[0];

      HttpURLConnection get = (HttpURLConnection) new URL(url + "?name=a.pdf").openConnection();
      get.setRequestProperty("Cookie", cookie);
      assertEquals(200, get.getResponseCode());
      assertEquals("application/pdf", get.getContentType());
      assertEquals("nosniff", get.getHeaderField("X-Content-Type-Options"));
      assertArrayEquals(content, read(get.getInputStream()));

      // Redirects are not followed, so the servlet's own status is seen. A name that was never
      // uploaded gives 300 or more, and so does stored=true, which goes through getStoredFile.
      HttpURLConnection missing = (HttpURLConnection) new URL(url + "?name=b.pdf").openConnection();
      missing.setInstanceFollowRedirects(false);
      missing.setRequestProperty("Cookie", cookie);
      assertTrue(missing.getResponseCode() >= 300);
      HttpURLConnection stored = (HttpURLConnection) new URL(url + "?name=a.pdf&stored=true").openConnection();
      stored.setInstanceFollowRedirects(false);
      stored.setRequestProperty("Cookie", cookie);
      assertTrue(stored.getResponseCode() >= 300);
   }

   @Test
   public void aPostThatIsNotMultipartGivesAnEmptyReply() throws Exception {
      HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
      post.setDoOutput(true);
      post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = post.getOutputStream()) {
         out.write("a=b".getBytes(StandardCharsets.ISO_8859_1));
      }
      assertEquals(200, post.getResponseCode());
      // A non-multipart post still gets 200, with just "{}" as its body.
      assertEquals("{}", new String(read(post.getInputStream()), StandardCharsets.UTF_8));
   }

   @Test
   public void replyKeepsANameWithMarkupAndNonLatinLetters() throws Exception {
      String name = "Q&A <Отчёт>.txt";
      HttpURLConnection post = upload(name, "text/plain", "abc".getBytes(StandardCharsets.UTF_8));
      // Spaces are removed and the text lowercased so the charset check does not depend on the
      // server's spelling of the header.
      assertEquals("text/html;charset=utf-8", post.getContentType().replace(" ", "").toLowerCase());
      String reply = new String(read(post.getInputStream()), StandardCharsets.UTF_8);
      // No literal &, < or > may appear in the reply, yet parsing the JSON must give back the
      // exact name, so those characters travel in escaped form.
      assertFalse(reply, reply.matches(".*[&<>].*"));
      assertEquals(name, new JSONObject(reply).getString("fileName"));

      // The name is URL-encoded as UTF-8 so that &, <, >, spaces and the Cyrillic letters survive
      // the query string.
      HttpURLConnection get = (HttpURLConnection) new URL(url + "?name=" + URLEncoder.encode(name, "UTF-8")).openConnection();
      get.setRequestProperty("Cookie", post.getHeaderField("Set-Cookie").split(";")[0]);
      assertEquals("abc", new String(read(get.getInputStream()), StandardCharsets.UTF_8));
   }
}
