package eu.dorridex.earth.slider.client;

import com.google.gwt.user.client.Event;

/**
 * Classes that will listen to browser events for a specific FocusPanel
 * 
 */
public interface BrowserEventParent {

  /**
   * Called by SliderBarFocusPanel for each browser event, after the panel's own handling.
   */
  void onBrowserFocusPanelEvent(Event event);
  
}
