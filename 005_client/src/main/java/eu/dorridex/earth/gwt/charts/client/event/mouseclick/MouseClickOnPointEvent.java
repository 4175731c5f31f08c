/*
 * GWT event that carries a clicked point's item of type T to MouseClickOnPointHandlers. One static
 * Type is shared by every T and is created lazily by getType. fire builds an event and sends it
 * through the source only once that Type exists.
 */
package eu.dorridex.earth.gwt.charts.client.event.mouseclick;

import com.google.gwt.event.shared.GwtEvent;

public class MouseClickOnPointEvent<T> extends GwtEvent<MouseClickOnPointHandler<T>>
{

  private static Type<MouseClickOnPointHandler<?>> TYPE;
  private final T data;


  public static <T> MouseClickOnPointEvent<T> fire(HasMouseClickOnPointHandlers<T> source, T newData)
  {
    // If getType has never been called, TYPE is null, so fire sends nothing and returns null;
    // callers must allow for that null.
    if (TYPE != null)
    {
      MouseClickOnPointEvent<T> event = new MouseClickOnPointEvent<T>(newData);
      source.fireEvent(event);
      return event;
    } else
    {
      return null;
    }
  }


  public static <T> Type<MouseClickOnPointHandler<?>> getType()
  {
    if (TYPE == null)
    {
      TYPE = new Type<MouseClickOnPointHandler<?>>();
    }
    return TYPE;
  }

  protected MouseClickOnPointEvent(T newData)
  {
    this.data=newData;
  }

  public T getData()
  {
    return data;
  }


  @SuppressWarnings("rawtypes")
  @Override
  public final Type<MouseClickOnPointHandler<T>> getAssociatedType()
  {
    // The raw cast turns the single wildcard Type into the typed form that GwtEvent needs for this
    // T.
    return (Type) TYPE;
  }

  @Override
  protected void dispatch(MouseClickOnPointHandler<T> handler)
  {
    handler.onMouseClickOnPointEvent(this);
  }

}
