package eu.dorridex.earth.gwt.client.ui.panels;

/**
 * This is just a indicator widet tehe placeholder TextEdit panel should not attribute specific sizing to the widget.
 *
 *
 */
public interface NoSizingWanted {

}
