/*
 * Loads and stores Java properties files in which the values of credential-like keys are kept as
 * Triple DES ciphertext, all sharing one key file in the preferences home directory.
 * shouldBeEncrypted picks those keys by name, getDesEncrypter reads or creates the key through a
 * KeyHandler and wraps it in a DesEncrypter, and the load and store methods encrypt or decrypt
 * each matching value. No key is cached: every call to getDesEncrypter or storeSecureProperties
 * goes back to the key file. The static encrypt and decrypt helpers log failures and return null
 * instead of throwing.
 */
package eu.dorridex.earth.security;

import eu.dorridex.earth.logging.ExtendedLog;
import eu.dorridex.earth.preferences.PreferencesManager;
import eu.dorridex.earth.security.keyhandler.KeyHandler;
import eu.dorridex.earth.security.keyhandler.KeyHandlerException;
import eu.dorridex.earth.security.keyhandler.KeyHandlerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.crypto.SecretKey;

import org.apache.log4j.Logger;

/**
 *
 * File utils to manage secure files for storing username and passwords.
 */
public class SecurityUtils {

    private final static Logger LOGGER = ExtendedLog.getLogger(SecurityUtils.class);
    /**
     * Key file name under the home directory. If it changes, no key is found there, a new one is
     * generated, and values encrypted with the old key can no longer be decrypted.
     */
    private static final String FILE_NAME = "serialized.config";

    /**
     * Only static members are used, so no instances are created.
     */
    private SecurityUtils() {
    }

    /**
     * Case-insensitive substring test on the property name. For example, "db.UserName" becomes
     * "db.username", which contains "user", so the result is true; "host" matches no fragment, so
     * the result is false; null gives false.
     */
    public static boolean shouldBeEncrypted(String propname) {
        if (propname == null) {
            return false;
        }
        // The name is lowercased before matching, so every fragment below must be written in
        // lowercase.
        propname = propname.toLowerCase();
        if (propname.indexOf("passwd") > -1) {
            return true;
        }
        if (propname.indexOf("password") > -1) {
            return true;
        }
        if (propname.indexOf("wachtwoord") > -1) {
            return true;
        }
        if (propname.indexOf("passwrd") > -1) {
            return true;
        }
        if (propname.indexOf("user") > -1) {
            return true;
        }
        if (propname.indexOf("usr") > -1) {
            return true;
        }
        if (propname.indexOf("gebruiker") > -1) {
            return true;
        }
        if (propname.indexOf("login") > -1) {
            return true;
        }
        return false;
    }

    /**
     * Creates a Triple DES encrypter with the key from the key file in the
     * home directory, generating and storing a new key if none exists.
     *
     * @return The encrypter.
     */
    public static DesEncrypter getDesEncrypter() throws IOException, KeyHandlerException, DesException {
        File file = getSecFile();
        KeyHandler keyhandler = KeyHandlerFactory.getKeyHandler(DesEncrypter.DES_EDE);
        SecretKey key = null;
        // The key is read only when the file exists. If it is missing, or readKey returns null, a
        // fresh key is generated and written to the same file.
        if (file.exists()) {
            key = keyhandler.readKey(file);
        }
        if (key == null) {
            key = keyhandler.generateKey();
            keyhandler.writeKey(key, file);
        }
        // The type is always DESede, so every value this produces carries the "{T3 DES}" prefix.
        return new DesEncrypter(key, DesEncrypter.DES_EDE);
    }

    /**
     * Encrypts the given string
     *
     * @param value The value to encrypt
     * @return The encrypted value or {@code null} if the encryption was
     * impossible.
     */
    public static String encrypt(String value) {
        // Callers must handle a null result; failures only reach the error log.
        try {
            DesEncrypter enc = getDesEncrypter();
            return enc.encrypt(value);
        } catch (DesException ex) {
            LOGGER.error("", ex);
        } catch (KeyHandlerException ex) {
            LOGGER.error("", ex);
        } catch (IOException ex) {
            LOGGER.error("", ex);
        }
        return null;
    }

    /**
     * Decrypt the given string
     *
     * @param value The value to decrypt
     * @return The decrypted value or {@code null} if the encryption was
     * impossible.
     */
    public static String decrypt(String value) {
        try {
            DesEncrypter enc = getDesEncrypter();
            return enc.decrypt(value);
        } catch (DesException ex) {
            LOGGER.error("", ex);
        } catch (KeyHandlerException ex) {
            LOGGER.error("", ex);
        } catch (IOException ex) {
            LOGGER.error("", ex);
        }
        return null;
    }

    /**
     * Returns a Properties object with every credential value in plain text. As a side effect, the
     * file is rewritten with those values encrypted. For example, a line "password=secret" yields
     * password=secret in the result, and the file is stored again with password={T3 DES}... in its
     * place.
     */
    public static Properties loadSecureProperties(File fileName)
            throws IOException, KeyHandlerException {
        Properties result = new Properties();
        try {
            boolean store = false;
            DesEncrypter enc = getDesEncrypter();
            Properties props = new Properties();
            try (FileInputStream input = new FileInputStream(fileName)) {
                props.load(input);
            }
            Enumeration<Object> enumeration = props.keys();
            while (enumeration.hasMoreElements()) {
                String element = (String) enumeration.nextElement();
                String dat = props.getProperty(element);
                if (shouldBeEncrypted(element)) {
                    // isEncrypted only checks the prefix, so a plain value that happens to begin
                    // with "{T3 DES}" would be passed to decrypt.
                    if (enc.isEncrypted(dat)) {
                        result.put(element, enc.decrypt(dat));
                    } else {
                        result.put(element, dat);
                        if( LOGGER.isDebugEnabled()) LOGGER.debug("Encripting " + element + " = " + enc.encrypt(dat));
                        // Only the value of an existing key is replaced, so the key set being
                        // enumerated stays the same.
                        props.put(element, enc.encrypt(dat));
                        store = true;
                    }
                } else {
                    result.put(element, dat);
                }
            }
            // The file is written back only if at least one plain credential value was found.
            // Properties.store drops the file's original comments and key order.
            if (store) {
                try (FileOutputStream output = new FileOutputStream(fileName)) {
                    props.store(output, "File update due to unecrypted properties on " + new Date() + ".");
                }
            }
            return result;
        } catch (FileNotFoundException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("", e);
            }
            throw e;
        } catch (IOException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("", e);
            }
            throw e;
        } catch (KeyHandlerException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("", e);
            }
            throw e;
        } catch (DesException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("", e);
            }
            // DesException is wrapped so that callers only ever see IOException or
            // KeyHandlerException.
            throw new KeyHandlerException(e);
        }
    }

    private static File getSecFile() {
        return new File(PreferencesManager.getHomeDir(), FILE_NAME);
    }

    /**
     * Stores a properties file encrypting the keys containing passwords and
     * usernames.
     *
     * @param fileName The file to write to.
     * @param propsStore The properties to store.
     * @throws IOException
     * @throws KeyHandlerException
     */
    public static void storeSecureProperties(File fileName, Properties propsStore)
            throws IOException, KeyHandlerException {
        // The entries are copied into a new Properties object, so the caller's object keeps its
        // plain values after storing.
        Properties props = new Properties();
        props.putAll(propsStore);
        try {
            File file = getSecFile();
            KeyHandler keyhandler = KeyHandlerFactory.getKeyHandler(DesEncrypter.DES_EDE);
            // Unlike getDesEncrypter, readKey is called here without first checking that the file
            // exists. A null key leads to a new key being generated and written.
            SecretKey key = keyhandler.readKey(file);
            if (key == null) {
                key = keyhandler.generateKey();
                keyhandler.writeKey(key, file);
            }
            DesEncrypter enc = new DesEncrypter(key, DesEncrypter.DES_EDE);
            Enumeration<Object> enumeration = props.keys();
            while (enumeration.hasMoreElements()) {
                String element = (String) enumeration.nextElement();
                String dat = props.getProperty(element);
                if (shouldBeEncrypted(element)) {
                    // Values that already carry the prefix are kept as they are, so a value is
                    // never encrypted twice.
                    if (enc.isEncrypted(dat)) {
                        props.put(element, dat);
                    } else {
                        props.put(element, enc.encrypt(dat));
                    }
                } else {
                    props.put(element, dat);
                }
            }
            // The target file is always overwritten, even if no value needed encrypting.
            try (FileOutputStream output = new FileOutputStream(fileName)) {
                props.store(output, "File update due to change of properties on " + new Date() + ".");
            }
        } catch (FileNotFoundException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("", e);
            }
            throw e;
        } catch (IOException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("", e);
            }
            throw e;
        } catch (KeyHandlerException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("", e);
            }
            throw e;
        } catch (DesException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("", e);
            }
            throw new KeyHandlerException(e);
        }
    }
}
