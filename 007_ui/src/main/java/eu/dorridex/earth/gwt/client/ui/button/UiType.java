package eu.dorridex.earth.gwt.client.ui.button;

/**
 * We need a way to tell, if we have touch a possibility or need to support.<br>
 * In essence, this fixes one dimension of the different UI ways on what is found.<br>
 * The other dimension is given as the parameters passed, says if we have text and if not what size
 */
public enum UiType {
	/** Yes we are on a Touch device, so use bigger elements to allow for a save touch. */
	Touch,
	/**
	 * No we are not on a Touch device, (some differences in hyperlinks may still be applied for
	 * better visibility and interface just due to the different look and feel on different devices
	 * - as in sizes not to small and not to close together) so use smaller elements, there is no
	 * need to waist space in the case of non touch - OR because we have to save space, in which case
	 * we might want to use a relative font size.
	 */
	Regular;

}
