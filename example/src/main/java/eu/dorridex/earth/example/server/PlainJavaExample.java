/*
 * Runs three library features in turn from main: it prints a TimePeriod's bounds and the start of
 * the period after it, writes a setting through the PreferencesManager and reads it back, and
 * encrypts then decrypts a string with a freshly generated key.
 */
package eu.dorridex.earth.example.server;

import javax.crypto.SecretKey;

import eu.dorridex.earth.client.date.TimePeriod;
import eu.dorridex.earth.preferences.PreferencesManager;
import eu.dorridex.earth.security.DesEncrypter;

/**
 * The JVM libraries in a few lines, as the README shows them.
 */
public class PlainJavaExample {

	public static void main(String[] args) throws Exception {
		TimePeriod february = new TimePeriod(2009, 1);
		System.out.println(february.getFrom() + " - " + february.getUntil());
		System.out.println("next: " + february.getNextPeriod().getFrom());

		PreferencesManager settings = PreferencesManager.getManager();
		settings.setSetting("colour", "blue");
		System.out.println("colour: " + settings.getSetting("colour"));

		// The key is generated for the same DES_EDE algorithm constant that the encrypter is built
		// with on the next line.
		SecretKey key = DesEncrypter.generateKey(DesEncrypter.DES_EDE);
		DesEncrypter encrypter = new DesEncrypter(key, DesEncrypter.DES_EDE);
		String secret = encrypter.encrypt("my secret");
		System.out.println(secret + " -> " + encrypter.decrypt(secret));
	}
}
