/*
 * Browser tests of the widget library: touch buttons, the label and field panels, placeholder
 * panels, info and button panels, the popup, the sized image bundles and WindowUtils. Each test
 * builds widgets, usually attaches them to the RootPanel, sends synthetic clicks through click and
 * checks text, style names, visibility or attachment in the DOM. The click handlers in the button
 * and flow panel tests both increment the shared clicks counter. gwtTearDown detaches everything
 * afterwards.
 */
package eu.dorridex.earth.gwt.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.ui.button.CleanPopupPanel;
import eu.dorridex.earth.gwt.client.ui.button.TouchButton;
import eu.dorridex.earth.gwt.client.ui.button.TouchToggleButton;
import eu.dorridex.earth.gwt.client.ui.button.UiType;
import eu.dorridex.earth.gwt.client.ui.button.x16.Button16Images;
import eu.dorridex.earth.gwt.client.ui.button.x24.Button24Images;
import eu.dorridex.earth.gwt.client.ui.event.ClickTouchHandler;
import eu.dorridex.earth.gwt.client.ui.general.FlowClickPanel;
import eu.dorridex.earth.gwt.client.ui.general.WindowUtils;
import eu.dorridex.earth.gwt.client.ui.panels.ButtonFlowPanel;
import eu.dorridex.earth.gwt.client.ui.panels.ButtonFlowPanelRight;
import eu.dorridex.earth.gwt.client.ui.panels.CleanPlaceHolderLabelFieldPanel;
import eu.dorridex.earth.gwt.client.ui.panels.Field;
import eu.dorridex.earth.gwt.client.ui.panels.FlowHolderPanel;
import eu.dorridex.earth.gwt.client.ui.panels.InfoPanel;
import eu.dorridex.earth.gwt.client.ui.panels.LabelFieldPanel;
import eu.dorridex.earth.gwt.client.ui.panels.PlaceHolderLabelFieldPanel;
import eu.dorridex.earth.gwt.client.ui.panels.PlaceHolderPanel;

public class UiGwtTest extends GWTTestCase {

	private int clicks;

	@Override
	public String getModuleName() {
		return "eu.dorridex.earth.gwt.Ui";
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	private static void click(Widget widget) {
		// A left-button click at (0, 0) dispatched on the widget's own element.
		widget.getElement().dispatchEvent(Document.get().createClickEvent(1, 0, 0, 0, 0, false, false, false, false));
	}

	/**
	 * Builds a Field with one edit widget. Its id is the key that the panels' getEdit, getLabel,
	 * setRequired, setError and setVisible take; the label text is only what is shown.
	 */
	private static Field field(String id, String label, Widget edit, boolean required) {
		Field field = new Field();
		field.setId(id);
		field.setLabel(label);
		field.add(edit);
		field.setRequired(required);
		return field;
	}

	public void testTouchButtonsClickToggleAndDisable() {
		TouchButton button = new TouchButton("Go");
		// The cast picks the ClickTouchHandler overload of addClickHandler.
		button.addClickHandler((ClickTouchHandler) event -> clicks++);
		TouchToggleButton toggle = new TouchToggleButton("On", "Off", null, UiType.Touch);
		RootPanel.get().add(button);
		RootPanel.get().add(toggle);
		click(button);
		assertEquals(1, clicks);
		// A new toggle starts unselected and shows its second text; once selected it shows the
		// first text and gains ftr-active.
		assertTrue(toggle.getElement().getInnerText().contains("Off"));
		click(toggle);
		assertTrue(toggle.isSelected());
		assertTrue(toggle.getElement().getInnerText().contains("On"));
		assertTrue(toggle.getStyleName().contains("ftr-active"));
		toggle.setSelected(false);
		assertTrue(toggle.getElement().getInnerText().contains("Off"));

		// Once disabled, clicks must change neither the counter nor the toggle's state, and the
		// button carries ftr-disabled.
		button.setEnabled(false);
		toggle.setEnabled(false);
		click(button);
		click(toggle);
		assertEquals(1, clicks);
		assertFalse(toggle.isSelected());
		assertTrue(button.getStyleName().contains("ftr-disabled"));
	}

	public void testLabelFieldPanelRequiredErrorAndLegend() {
		LabelFieldPanel panel = new LabelFieldPanel();
		TextBox name = new TextBox();
		panel.add(field("name", "Your name", name, true));
		TextBox city = new TextBox();
		Field cityField = field("city", "City", city, false);
		panel.add(cityField);
		RootPanel.get().add(panel);
		name.setText("Ann");
		assertSame(name, panel.getEdit("name"));
		assertEquals("Ann", ((TextBox) panel.getEdit("name")).getText());
		assertEquals("Your name", panel.getLabel("name"));
		// The edit sits two levels below its row element, and that row's text holds the required
		// star.
		Element nameRow = name.getElement().getParentElement().getParentElement();
		assertTrue(nameRow.getInnerText().contains("*"));
		assertTrue(name.getStyleName().contains("FtrRequired"));
		assertTrue(panel.hasRequiredShowing());
		// While any field is required, the panel shows the legend text from UiText.requiredFields.
		assertTrue(panel.getElement().getInnerText().contains(ImageResources.STATIC_TEXT.requiredFields()));

		// The required star and the FtrError style can be switched on after the field is added.
		panel.setFieldRequired(cityField, true);
		assertTrue(city.getElement().getParentElement().getParentElement().getInnerText().contains("*"));
		panel.setError("city", true);
		assertTrue(city.getStyleName().contains("FtrError"));
		panel.setFieldRequired(cityField, false);
		panel.setRequired("name", false);
		// Once no field is required, hasRequiredShowing turns false.
		assertFalse(panel.hasRequiredShowing());
	}

	private static Element rowOf(Widget edit) {
		// Assumes that the edit's parent is a cell inside the row element.
		return edit.getElement().getParentElement().getParentElement();
	}

	public void testLabelFieldPanelTwoRowFieldsAndClear() {
		// With two fields per row, the first field only half fills its row. addTwoRows starts a
		// fresh row, so that half-filled row's text must not contain "Notes".
		LabelFieldPanel panel = new LabelFieldPanel(2);
		TextBox first = new TextBox();
		panel.add(field("first", "First", first, false));
		panel.addTwoRows(field("notes", "Notes", new TextBox(), false));
		RootPanel.get().add(panel);
		// The two rows start below the half filled row.
		assertFalse(rowOf(first).getInnerText().contains("Notes"));
		panel.setVisible("first", false);
		// The hidden field's state must not carry over: a field added after clearButtons gets a
		// visible row.
		panel.clearButtons();
		TextBox again = new TextBox();
		panel.add(field("again", "Again", again, false));
		assertTrue(UIObject.isVisible(rowOf(again)));
	}

	public void testPlaceHolderFieldPanels() {
		PlaceHolderLabelFieldPanel placeHolders = new PlaceHolderLabelFieldPanel();
		TextBox mail = new TextBox();
		placeHolders.add(field("mail", "E-mail", mail, true));
		// This panel writes the label, followed by a star for a required field, into the edit's
		// placeholder attribute.
		assertEquals("E-mail *", mail.getElement().getAttribute("placeholder"));
		// getLabel returns the new text set by setLabel, without the star.
		placeHolders.setLabel("mail", "Mail");
		assertEquals("Mail", placeHolders.getLabel("mail"));

		CleanPlaceHolderLabelFieldPanel clean = new CleanPlaceHolderLabelFieldPanel();
		TextBox phone = new TextBox();
		clean.add(field("phone", "Phone", phone, false));
		RootPanel.get().add(clean);
		// A two row field without a label, and its extra widget, are shown as well.
		TextBox note = new TextBox();
		Label hint = new Label("hint");
		Field unlabelled = field("note", null, note, false);
		unlabelled.setExtraWidget(hint);
		// Both the unlabelled edit and its extra widget must end up attached.
		clean.addTwoRows(unlabelled);
		assertTrue(note.isAttached() && hint.isAttached());
		TextBox code = new TextBox();
		// The placeholder panel is attached only after the two-row field is added, and the field
		// must still be attached with it.
		placeHolders.addTwoRows(field("code", null, code, false));
		RootPanel.get().add(placeHolders);
		assertTrue(code.isAttached());
		assertEquals("Phone", clean.getLabel("phone"));
		phone.setText("123");
		assertEquals("123", ((TextBox) clean.getEdit("phone")).getText());
		// An unknown id gives a null label rather than an exception.
		assertNull(clean.getLabel("none"));
	}

	public void testPlaceHolderAndFlowHolderPanels() {
		PlaceHolderPanel panel = new PlaceHolderPanel();
		TextBox box = new TextBox();
		// PlaceHolderPanel uses the label text as the row's key.
		panel.addRow("Street", box);
		assertEquals("Street", panel.getLabel("Street"));
		panel.setLabel("Street", "Road");
		// Renaming the row also rewrites the edit's placeholder attribute.
		assertEquals("Road", box.getElement().getAttribute("placeholder"));
		// showFilled hides edits that are empty and shows them again once they hold text.
		panel.showFilled();
		assertFalse(box.isVisible());
		box.setText("Main St");
		panel.showFilled();
		assertTrue(box.isVisible());
		FlowHolderPanel flow = new FlowHolderPanel();
		TextBox zip = new TextBox();
		flow.addRow("Zip", zip);
		assertSame(zip, flow.getEdit("Zip"));
		assertEquals("Zip", flow.getLabel("Zip"));
	}

	public void testInfoPanelRowsAndButtonPanels() {
		InfoPanel info = new InfoPanel();
		TextBox name = new TextBox();
		TextBox notes = new TextBox();
		// The last argument aligns the edit's cell to the top when true and leaves vertical-align
		// unset when false.
		info.addRow("Name", name, false);
		info.addRow("Notes", notes, true);
		assertEquals("Name", info.getLabel("Name"));
		assertEquals("", name.getElement().getParentElement().getStyle().getVerticalAlign());
		assertEquals("top", notes.getElement().getParentElement().getStyle().getVerticalAlign());
		info.setRequired("Name", true);
		assertTrue(name.getElement().getParentElement().getParentElement().getInnerText().contains("*"));
		// As with LabelFieldPanel, a row added after clearButtons must be visible.
		info.setVisible("Name", false);
		info.clearButtons();
		TextBox again = new TextBox();
		info.addRow("Again", again, false);
		assertTrue(UIObject.isVisible(rowOf(again)));

		ButtonFlowPanel buttons = new ButtonFlowPanel();
		Label one = new Label("one");
		buttons.addButton(one);
		buttons.addButton(new Label("two"));
		// A null button is ignored, so the count stays at 2.
		buttons.addButton(null);
		assertEquals(2, buttons.numberOfButtons());
		// remove detaches the widget from the panel and from the DOM, and the count drops by one.
		assertTrue(buttons.remove(one));
		assertEquals(1, buttons.numberOfButtons());
		assertNull(one.getParent());
		assertFalse(buttons.getElement().getInnerText().contains("one"));
		buttons.clearButtons();
		assertEquals(0, buttons.numberOfButtons());
		ButtonFlowPanelRight right = new ButtonFlowPanelRight();
		// add on this panel also counts as a button and shows up in getButtons.
		right.add(new Label("x"));
		assertEquals(1, right.numberOfButtons());
		assertEquals(1, right.getButtons().size());

		FlowClickPanel clickable = new FlowClickPanel();
		clickable.addClickHandler(event -> clicks++);
		RootPanel.get().add(clickable);
		click(clickable);
		assertEquals(1, clicks);
	}

	public void testCleanPopupPanelShowsAndHides() {
		// Built with autoHide set to true; the test only checks show and hide.
		CleanPopupPanel popup = new CleanPopupPanel(true);
		popup.setWidget(new Label("in popup"));
		popup.show();
		assertTrue(popup.isShowing());
		assertTrue(Document.get().getBody().getInnerText().contains("in popup"));
		popup.hide();
		assertFalse(popup.isShowing());
	}

	public void testButtonImagesAndWindowUtils() {
		Button16Images small = GWT.create(Button16Images.class);
		Button24Images large = GWT.create(Button24Images.class);
		// Each size bundle's images have that size in pixels.
		assertEquals(16, small.back().getWidth());
		assertEquals(16, small.no().getHeight());
		assertEquals(24, large.next().getWidth());
		assertNotNull(large.first().getSafeUri());
		assertNotNull(large.last());

		// The text after the hash is replaced, and the part before it is kept.
		assertEquals("app.html#new", WindowUtils.createUrl("app.html#old", "new"));
		// A missing parameter gives -1, null or false, depending on the type asked for.
		assertEquals(-1, WindowUtils.getLongParameter("none"));
		assertNull(WindowUtils.getStringParameter("none"));
		assertFalse(WindowUtils.getBooleanParameter("none"));
		// Only checks that the call doesn't throw.
		WindowUtils.allowsFullScreen();
	}
}
