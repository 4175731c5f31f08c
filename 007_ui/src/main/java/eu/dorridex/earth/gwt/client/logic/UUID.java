package eu.dorridex.earth.gwt.client.logic;

/**
 * Random unique ids in browser code, where java.util.UUID is not available.
 */
public class UUID {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * A random id in the form of a version 4 UUID, e.g. "3f2a9c1e-7b4d-4e8a-9c3b-1d2e3f4a5b6c".
	 */
	public static String uuid() {
		StringBuilder result = new StringBuilder(36);
		for (int i = 0; i < 36; i++) {
			if (i == 8 || i == 13 || i == 18 || i == 23) {
				result.append('-');
			} else if (i == 14) {
				result.append('4');
			} else if (i == 19) {
				result.append(HEX[8 + (int) (Math.random() * 4)]);
			} else {
				result.append(HEX[(int) (Math.random() * 16)]);
			}
		}
		return result.toString();
	}
}
