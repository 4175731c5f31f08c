/*
 * GWT event sent to MouseOverPointHandlers with an In or Out type and, optionally, an item of type
 * T. One static Type, created by the first getType call, is shared across every T. Both fire
 * overloads build an event from their arguments and dispatch it through the source. Until getType
 * has run, both send nothing and return null.
 */
package eu.dorridex.earth.gwt.charts.client.event.mouseover;

import com.google.gwt.event.shared.GwtEvent;

public class MouseOverPointEvent<T> extends GwtEvent<MouseOverPointHandler<T>>
{

  private static Type<MouseOverPointHandler<?>> TYPE;
  private final MouseOverPointEventType dataEventType;
  private final T data;


  public static <T> MouseOverPointEvent<T> fire(HasMouseOverPointHandlers<T> source,
      MouseOverPointEventType eventType, T newData)
  {
    // If TYPE is still null, no event is built and the caller gets null instead of an event.
    if (TYPE != null)
    {
      MouseOverPointEvent<T> event = new MouseOverPointEvent<T>(eventType, newData);
      source.fireEvent(event);
      return event;
    } else
    {
      return null;
    }
  }

  /**
   * Overload for events with no item attached; the event it builds reports null from getData.
   */
  public static <T> MouseOverPointEvent<T> fire(HasMouseOverPointHandlers<T> source,
      MouseOverPointEventType eventType)
  {
    if (TYPE != null)
    {
      MouseOverPointEvent<T> event = new MouseOverPointEvent<T>(eventType);
      source.fireEvent(event);
      return event;
    } else
    {
      return null;
    }
  }


  public static <T> Type<MouseOverPointHandler<?>> getType()
  {
    if (TYPE == null)
    {
      TYPE = new Type<MouseOverPointHandler<?>>();
    }
    return TYPE;
  }

  protected MouseOverPointEvent(MouseOverPointEventType eventType)
  {
    this.dataEventType=eventType;
    // When an event is built without data, data is null, so handlers must check getData before
    // using it.
    this.data=null;
  }

  protected MouseOverPointEvent(MouseOverPointEventType eventType, T newData)
  {
    this.dataEventType=eventType;
    this.data=newData;
  }

  public MouseOverPointEventType getDataEventType()
  {
    return this.dataEventType;
  }

  public T getData()
  {
    return data;
  }


  @SuppressWarnings("rawtypes")
  @Override
  public final Type<MouseOverPointHandler<T>> getAssociatedType()
  {
    // The raw cast lets the one shared wildcard Type serve as this event's typed Type.
    return (Type) TYPE;
  }

  @Override
  protected void dispatch(MouseOverPointHandler<T> handler)
  {
    handler.onMouseOverPointEvent(this);
  }

}
