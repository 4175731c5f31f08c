/*
 * Builds a month-view event cell: a vertical panel with a one-line title label above an optional
 * body widget, and a panel height set to a content height that defaults to 15 pixels. Subclasses
 * call setBody to fill the cell and supply, through getClickableItem, the widget whose clicks fire
 * an EDIT date event carrying the cell's value. The title serves as the drag handle, and the
 * colour setters only reach the body once setBody has stored it.
 */
package eu.dorridex.earth.gwt.client.date.month.staend;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.date.DateEvent;
import eu.dorridex.earth.gwt.client.date.EventPanel;
import eu.dorridex.earth.gwt.client.date.TimeEventRenderer;

import org.cobogw.gwt.user.client.CSS;

public abstract class AbstractMonthField<T> extends EventPanel<T> 
{

	@Override
	public void setWidth(int width) 
	{
		// Zero or negative widths are ignored, so the cell keeps its earlier width.
		if(width > 0)
		{
			super.setWidth(width + "px");
		}
	}



	private VerticalPanel whole = new VerticalPanel();

	protected Label title = new Label();

	public AbstractMonthField(TimeEventRenderer<T> newRenderer, T data)
	{
		super(newRenderer, data);
		super.setWidget(whole);

		whole.setSpacing(1);
		whole.setWidth("100%");
		super.setWidth("100%");

		title.setWordWrap(false);
		CSS.setProperty(title, "fontSize", "x-small");

		super.setEventStyleName("ftrgwtdate-eventMonth");
		
		// This runs after the field initializers, so the panel starts at the default of 15 pixels.
		whole.setHeight(contentHeight + "px");
	}


	@Override
	public int getContentHeight() 
	{
		return contentHeight;
	}

	private int contentHeight = 15;
	
	@Override
	public void setContentHeight(int contentHeight) 
	{
		// Zero or negative heights are ignored, and both the stored value and the panel height
		// stay as they were.
		if(contentHeight > 0)
		{
			this.contentHeight = contentHeight;
			whole.setHeight(contentHeight + "px");
		}
	}

	private Widget dataWidget  = null;

	protected void setBody(Widget newBody)
	{
		this.dataWidget = newBody;
		// The title is added first so that it sits above the body. getClickableItem is called
		// here, so a subclass must be able to return its clickable widget by the time it calls
		// setBody.
		whole.add(title);
		clickable = getClickableItem();
		if(newBody != null)
		{
			whole.add(newBody);

			CSS.setProperty(newBody, "overflow", "hidden");

			// The body takes the event style name that is current at this moment, so set the style
			// before calling setBody.
			newBody.addStyleName(getEventStyleName());
		}
	}

	public void setEventStyleName(String eventStyleName,String header) 
	{
		super.setEventStyleName(eventStyleName);
		// This replaces the title's style names rather than adding one.
		title.setStyleName(header);
	}


	public void setTitleDescription(String newDescription)
	{
		title.setTitle(newDescription);
	}

	public void setMainColor(String newColor)
	{
		// Nothing happens until setBody has stored a non-null body.
		if(dataWidget != null)
		{
			CSS.setProperty(dataWidget, "backgroundColor", newColor); 
		}
	}

	public void setForeGroundColor(String newColor)
	{
		if(dataWidget != null)
		{
			CSS.setProperty(dataWidget, "color", newColor);
		}
		if(title != null)
		{
			CSS.setProperty(title, "color", newColor);
		}
	}

	@Override
	public void setEventStyleName(String eventStyleName) 
	{
		super.setEventStyleName(eventStyleName);
	}

	@Override
	public Widget getDraggableItem()
	{
		return title;
	}


	public void onClick(final ClickEvent widget)
	{
		// Only clicks whose source is the widget captured in setBody fire EDIT. Before setBody
		// runs, clickable is null and every click is ignored.
		if(clickable != null && widget.getSource() == clickable)
		{
			DateEvent.fire(this, DateEvent.DateEventActions.EDIT, getValue());
		}
	}


	private Widget clickable = null;

	public Widget getPanel() 
	{
		return whole;
	}

	public abstract Widget getClickableItem();



	public void setTitle(String newTitle) 
	{
		title.setText(newTitle);
	}
}
