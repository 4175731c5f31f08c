/*
 * Entry point of the example page, which fills the host elements with ids date, files, form and
 * slider. A button opens a date picker dialog, and its day selections update a label. A
 * MultipleFilePanel posts to the relative URL upload, a LabelFieldPanel and an InfoPanel show a
 * small form, and a vertical slider in a fixed-size scroll panel reports its value to a label.
 * Each RootPanel.get(id) needs the host page to contain an element with that id.
 */
package eu.dorridex.earth.example.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.date.picker.DatePickerDialog;
import eu.dorridex.earth.gwt.client.date.picker.DatePickerMonthPanelDayPanel;
import eu.dorridex.earth.gwt.client.date.picker.DatePickerRenderer;
import eu.dorridex.earth.gwt.client.date.picker.DateSelectEvent;
import eu.dorridex.earth.gwt.client.file.FileHolder;
import eu.dorridex.earth.gwt.client.file.FileHolderHandler;
import eu.dorridex.earth.gwt.client.file.MultipleFilePanel;
import eu.dorridex.earth.gwt.client.ui.button.TouchButton;
import eu.dorridex.earth.gwt.client.ui.event.ClickTouchHandler;
import eu.dorridex.earth.gwt.client.ui.panels.Field;
import eu.dorridex.earth.gwt.client.ui.panels.InfoPanel;
import eu.dorridex.earth.gwt.client.ui.panels.LabelFieldPanel;
import eu.dorridex.earth.slider.client.DoubleSliderBarVertical;

/**
 * The example page: each widget library once, with a few lines each.
 */
public class ExamplePage implements EntryPoint {

	@Override
	public void onModuleLoad() {
		// A date picker opened from a button; the chosen date shows in a label.
		final Label chosen = new Label("No date chosen");
		// Every day is enabled, with no bottom widget, extra style or title.
		final DatePickerDialog picker = new DatePickerDialog(new DatePickerRenderer() {
			public boolean isEnabled(java.util.Date date, DatePickerMonthPanelDayPanel panel) {
				return true;
			}

			public Widget getBottomWidget(java.util.Date d) {
				return null;
			}

			public String getExtraStyle(java.util.Date d) {
				return null;
			}

			public String getTitle(java.util.Date d) {
				return null;
			}
		});
		picker.addDateSelectEventHandler(event -> {
			// Other commands, such as month navigation, also reach this handler and are ignored.
			if (event.getCommand() == DateSelectEvent.DateSelectEventActions.SELECT_DAY) {
				chosen.setText("Chosen: " + DateTimeFormat.getFormat("yyyy-MM-dd").format(event.getDate()));
			}
		});
		final TouchButton pick = new TouchButton("Pick a date");
		// The cast picks the ClickTouchHandler overload. The dialog is shown with the button
		// passed as its argument.
		pick.addClickHandler((ClickTouchHandler) event -> picker.show(pick));
		RootPanel.get("date").add(pick);
		RootPanel.get("date").add(chosen);

		// Files posted to the upload servlet, kept in the session and shown by their links.
		RootPanel.get("files").add(new MultipleFilePanel(new FileHolderHandler() {
			// Relative URL, resolved against the page's own location.
			public String getPostUrl() {
				return "upload";
			}

			// The handler reports 3 from getMaxFiles.
			public int getMaxFiles() {
				return 3;
			}

			// The same empty parameter text for every file.
			public String getDownloadParameters(FileHolder holder) {
				return "";
			}

			public boolean allowRemoveAfterUpload() {
				return true;
			}

			public boolean showViewLink() {
				return true;
			}
		}));

		// A form with a required field, and an info panel.
		LabelFieldPanel form = new LabelFieldPanel();
		// The field's id, "name", is the key for later lookups on the form; the label is the text
		// shown.
		Field name = new Field();
		name.setId("name");
		name.setLabel("Name");
		name.add(new TextBox());
		name.setRequired(true);
		form.add(name);
		// addRow adds a labelled edit without building a Field first.
		form.addRow("City", new TextBox());
		RootPanel.get("form").add(form);
		InfoPanel info = new InfoPanel();
		info.addRow("Libraries", new Label("007_ui, 006_client, 004_gwt, 008_client"));
		RootPanel.get("form").add(info);

		// A vertical slider showing its value.
		final Label value = new Label("Value: 5.0");
		// Range 0 to 10 starting at 5, matching the label's initial text.
		DoubleSliderBarVertical slider = new DoubleSliderBarVertical(0, 10, 5);
		slider.addValueChangeHandler(event -> value.setText("Value: " + event.getValue()));
		ScrollPanel sliderView = new ScrollPanel(slider);
		// The scroll panel limits the slider's visible area to 80 by 300 pixels and scrolls
		// whatever extends beyond it.
		sliderView.setPixelSize(80, 300);
		RootPanel.get("slider").add(value);
		RootPanel.get("slider").add(sliderView);
	}
}
