package eu.dorridex.earth.gwt.client;

public class DateParser {

	//Check if value has the separators of format (like yyyy-MM-dd,HH:mm:ss) at the same positions
	public static boolean testParsable(String value, String format) {
	
				
		char[] v = value.toCharArray(); //2014-02-03,18:14:48
		char[] f = format.toCharArray(); //yyyy-MM-dd,HH:mm:ss

		// A shorter value would overrun v in the loop; longer values pass with trailing characters
		// unchecked.
		if(v.length < f.length) {
			return false;
		}

		for(int i = 0; i<f.length; i++) {
			// Every character that is not a pattern letter (such as '-', '/', ',', ':' or a space)
			// must match the value exactly.
			if(Character.isLetter(f[i])) {
				//a non-separator position must not still hold the pattern letter
				if(f[i] == v[i]) {
					return false;					
				}
			}
			
			else if(f[i] != v[i]) {
				return false;
			}
		}
		
		return true;
	}
}
