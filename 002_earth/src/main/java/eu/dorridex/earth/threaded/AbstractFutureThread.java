package eu.dorridex.earth.threaded;

import eu.dorridex.earth.event.FutureEvent;
import eu.dorridex.earth.event.FutureEventListener;
import eu.dorridex.earth.event.InfoEvent;
import eu.dorridex.earth.event.InfoEventListener;
import eu.dorridex.earth.event.ProgressEvent;
import eu.dorridex.earth.event.ProgressEventListener;

import javax.swing.event.EventListenerList;

/**
 * A abstract class for Threads with support for a ProgressEventListener, so progress
 * can be monitored.
 */
public abstract class AbstractFutureThread<D>
  extends Thread
{

  private EventListenerList progressList = new EventListenerList();
  private EventListenerList listenerList = new EventListenerList();
  private EventListenerList infoList = new EventListenerList();
  /**
   * This is only a flag; setting it neither interrupts nor ends the thread, so run() must check
   * isStopped() itself.
   */
  private volatile boolean stopped = false;

  /**
   * Allocates a new <code>Thread</code> object.
   */
  public AbstractFutureThread()
  {

  }

  /**
   * Allocates a new <code>Thread</code> object.
   */
  public AbstractFutureThread(Runnable target)
  {
    super(target);

  }

  public AbstractFutureThread(ThreadGroup group,
                              Runnable target)
  {
    super(group,
          target);

  }

  public AbstractFutureThread(String name)
  {
    super(name);

  }

  public AbstractFutureThread(ThreadGroup group,
                              String name)
  {
    super(group,
          name);

  }

  public AbstractFutureThread(Runnable target,
                              String name)
  {
    super(target,
          name);

  }

  public AbstractFutureThread(ThreadGroup group,
                              Runnable target,
                              String name)
  {
    super(group,
          target,
          name);

  }

  public AbstractFutureThread(ThreadGroup group,
                              Runnable target,
                              String name,
                              long stackSize)
  {
    super(group,
          target,
          name,
          stackSize);

  }

  @Override
  public abstract void run();

  /**
   * add a ProgressEventListener so this thread can send updates on its progress.
   * @param newListener The new Listener
   */
  public void addProgressEventListener(ProgressEventListener newListener)
  {
    // Removing first keeps one entry per listener, so adding the same listener twice does not make
    // it get each event twice.
    progressList.remove(ProgressEventListener.class,
                        newListener);
    progressList.add(ProgressEventListener.class,
                     newListener);
  }

  /**
   * Remove the ProgressEventListener.
   * @param newListener the listener to remove
   */
  public void removeProgressEventListener(ProgressEventListener newListener)
  {
    progressList.remove(ProgressEventListener.class,
                        newListener);
  }

  /**
   * Pass the ProgressEvent to all registered listeners. Block until all the listeners
   * have handled the event.
   * @param newProgressEvent All the ProgressEvent-data.
   */
  protected void fireProgressEvent(ProgressEvent newProgressEvent)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = progressList.getListenerList();

    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2;
         i >= 0;
         i -= 2)
    {
      // The array holds class/listener pairs, hence the step of 2 from length - 2. The newest
      // listener is called first. Each handler runs on the firing thread, so a slow handler holds
      // up the caller.
      if (listeners[i] == ProgressEventListener.class)
      {
        ProgressEventListener handler = (ProgressEventListener) listeners[i + 1];
        handler.handleProgressEvent(newProgressEvent);
      }
    }
  }

  /**
   * add a InfoEventListener so this thread can send updates on its progress.
   * @param newListener The new Listener
   */
  public void addInfoEventListener(InfoEventListener<D> newListener)
  {
    // Same remove-then-add rule as for progress listeners: one entry per listener.
    infoList.remove(InfoEventListener.class,
                    newListener);
    infoList.add(InfoEventListener.class,
                 newListener);
  }

  /**
   * Remove the InfoEventListener.
   * @param newListener the listener to remove
   */
  public void removeInfoEventListener(InfoEventListener<D> newListener)
  {
    infoList.remove(InfoEventListener.class,
                    newListener);
  }

  /**
   * Pass the InfoEvent to all registered listeners. Block until all the listeners
   * have handled the event.
   * @param newInfoEvent All the InfoEvent-data.
   */
  protected void fireInfoEvent(InfoEvent<D> newInfoEvent)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = infoList.getListenerList();

    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2;
         i >= 0;
         i -= 2)
    {
      if (listeners[i] == InfoEventListener.class)
      {
        // The type argument is not checked at runtime; this holds because only
        // addInfoEventListener, typed with D, registers under this class key.
        InfoEventListener<D> handler = (InfoEventListener<D>) listeners[i + 1];
        handler.handleInfoEvent(newInfoEvent);
      }
    }
  }

  /**
   * Add a FutureEventListener.
   * @param newFutureEventListener The new Listener
   */
  public void addFutureEventListener(FutureEventListener newFutureEventListener)
  {
    // Remove-then-add keeps a single entry per listener.
    listenerList.remove(FutureEventListener.class,
                        newFutureEventListener);
    listenerList.add(FutureEventListener.class,
                     newFutureEventListener);
  }

  /**
   * Remove the FutureEventListener.
   * @param oldFutureEventListener the listener to remove
   */
  public void removeFutureEventListener(FutureEventListener oldFutureEventListener)
  {
    listenerList.remove(FutureEventListener.class,
                        oldFutureEventListener);
  }

  /**
   * Pass the FutureEvent to all registered listeners.
   * @param newFutureEvent the event to pass on
   */
  protected void fireFutureEvent(FutureEvent newFutureEvent)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();

    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2;
         i >= 0;
         i -= 2)
    {
      // Pairs of class and listener again, walked newest first, on the calling thread.
      if (listeners[i] == FutureEventListener.class)
      {
        ((FutureEventListener) listeners[i + 1]).handleFutureEvent(newFutureEvent);
      }
    }
  }

  /**
   * @return true if the thread was marked as stopped
   */
  public boolean isStopped()
  {
    return stopped;
  }

  /**
   * @param stopped the stopped flag to set
   */
  public void setStopped(boolean stopped)
  {
    // The field is volatile, so a running run() sees the change.
    this.stopped = stopped;
  }
}
