package eu.dorridex.earth.security;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;


/**
 *
 * DesEncrypter, a class to encrypt and decrypt strings with DES or Triple DES
 * using a given secret key. The input strings are converted to UTF-8 bytes and
 * the resulting byte arrays are BASE64 encoded for easier storage. Encrypted
 * strings are prefixed with an identifier for the algorithm used.
 *
 */
public class DesEncrypter {

    /**
     * Easy identifier for storage {DES}pwd
     */
    public static final String DES_IDENTIFIER = "{DES}";

    /**
     * Easy identifier for storage {T3 DES}pwd
     */
    public static final String DES_TRIPLE_IDENTIFIER = "{T3 DES}";
    public static final String DES_EDE = "DESede";
    public static final String DES = "DES";
    private Cipher ecipher = null;
    private Cipher dcipher = null;
    private String type = null;

    /**
     * Constructor used to create this object. Responsible for setting and
     * initializing this object's encrypter and decrypter Chipher instances
     * given a secret key and algorithm.
     *
     * @param key the secret key
     * @param newType the cipher algorithm
     * @throws DesException
     */
    public DesEncrypter(SecretKey key, String newType)
            throws DesException {

        try {
            type = newType;

            // Create the ciphers
            ecipher = Cipher.getInstance(type);
            dcipher = Cipher.getInstance(type);

            // Initialise the ciphers
            ecipher.init(Cipher.ENCRYPT_MODE, key);
            dcipher.init(Cipher.DECRYPT_MODE, key);

        } catch (NoSuchPaddingException e) {
            throw new DesException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new DesException(e);
        } catch (InvalidKeyException e) {
            throw new DesException(e);
        }
    }

    /**
     * Takes a single String as an argument and returns an Encrypted version of
     * that String.
     *
     * @param value String to be encrypted
     * @return <code>String</code> Encrypted version of the provided String
     * @throws DesException
     */
    public String encrypt(String value)
            throws DesException {
        try {

            StringBuffer result = new StringBuffer();

            // Encode the string into bytes using utf-8
            byte[] utf8 = value.getBytes("UTF8");

            // Encrypt
            byte[] enc = ecipher.doFinal(utf8);

            // Encode bytes to base64 to get a string
            
            result.append(getIdentifier());
            result.append(Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(enc));
            return result.toString();

        } catch (BadPaddingException e) {
            throw new DesException(e);
        } catch (IllegalBlockSizeException e) {
            throw new DesException(e);
        } catch (UnsupportedEncodingException e) {
            throw new DesException(e);
        } catch (Exception e) {
            throw new DesException(e);
        }
    }

    public boolean isEncrypted(String value) {
        return value.startsWith(getIdentifier());
    }

    public String getIdentifier() {
        if (type.equals(DES)) {
            return DES_IDENTIFIER;
        } else {
            return DES_TRIPLE_IDENTIFIER;
        }
    }

    /**
     * Takes a encrypted String as an argument, decrypts and returns the
     * decrypted String.
     *
     * @param value Encrypted String to be decrypted
     * @return <code>String</code> Decrypted version of the provided String
     * @throws DesException
     */
    public String decrypt(String value)
            throws DesException {

        try {

            // Strip off the identifyer
            value = stripIdentifier(getIdentifier(), value);

            // Decode base64 to get bytes
            byte[] dec = Base64.getMimeDecoder().decode(value);

            // Decrypt
            byte[] utf8 = dcipher.doFinal(dec);

            // Decode using utf-8
            return new String(utf8, "UTF8");

        } catch (BadPaddingException e) {
            throw new DesException(e);
        } catch (IllegalBlockSizeException e) {
            throw new DesException(e);
        } catch (UnsupportedEncodingException e) {
            throw new DesException(e);
        } catch (IllegalArgumentException e) {
            throw new DesException(e);
        }
    }

    private String stripIdentifier(String identifier, String data) {
        return data.substring(identifier.length(), data.length());
    }

    public static void writeKey(SecretKey key, File file, String type)
            throws IOException, DesException {
        if (DES.equals(type)) {
            writeKeyDes(key, file);
        }
        if (DES_EDE.equals(type)) {
            writeKeyDesEde(key, file);
        }
    }

    /**
     * Writes the raw bytes of a Triple DES key to the given file.
     *
     * @param key the key to write
     * @param file the target file
     * @throws IOException
     * @throws DesException
     */
    public static void writeKeyDesEde(SecretKey key, File file)
            throws IOException, DesException {
        try {

            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(DES_EDE);
            DESedeKeySpec keyspec = (DESedeKeySpec) keyfactory.getKeySpec(key, DESedeKeySpec.class);
            byte[] rawkey = keyspec.getKey();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(rawkey);
            }
        } catch (FileNotFoundException ex) {
            throw new DesException(ex);
        } catch (InvalidKeySpecException ex) {
            throw new DesException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new DesException(ex);
        }
    }

    /**
     * Writes the raw bytes of a DES key to the given file.
     *
     * @param key the key to write
     * @param file the target file
     * @throws IOException
     * @throws DesException
     */
    private static void writeKeyDes(SecretKey key, File file)
            throws IOException, DesException {
        try {

            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(DES);
            DESKeySpec keyspec = (DESKeySpec) keyfactory.getKeySpec(key, DESKeySpec.class);
            byte[] rawkey = keyspec.getKey();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(rawkey);
            }
        } catch (FileNotFoundException ex) {
            throw new DesException(ex);
        } catch (InvalidKeySpecException ex) {
            throw new DesException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new DesException(ex);
        }
    }

    /**
     * Reads a key of the given type from a file.
     *
     * @param file the key file
     * @param type the key algorithm
     * @return the key, or {@code null} for an unknown type
     * @throws DesException
     * @throws IOException
     */
    public static SecretKey readKey(File file, String type)
            throws DesException, IOException {

        if (DES.equals(type)) {
            return readKeyDes(file);
        }

        if (DES_EDE.equals(type)) {
            return readKeyDesEde(file);
        }

        return null;
    }

    /**
     * Reads a DES key from a file.
     *
     * @param file the key file
     * @return the key
     * @throws DesException
     * @throws IOException
     */
    public static SecretKey readKeyDes(File file)
            throws DesException, IOException {
        try {

            byte[] rawkey = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(rawkey);
            }

            DESKeySpec keyspec = new DESKeySpec(rawkey);
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(DES);
            return keyfactory.generateSecret(keyspec);

        } catch (InvalidKeySpecException ex) {
            throw new DesException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new DesException(ex);
        } catch (InvalidKeyException ex) {
            throw new DesException(ex);
        } catch (FileNotFoundException ex) {
            throw new DesException(ex);
        }
    }

    /**
     * Reads a Triple DES key from a file.
     *
     * @param file the key file
     * @return the key
     * @throws DesException
     * @throws IOException
     */
    public static SecretKey readKeyDesEde(File file)
            throws DesException, IOException {
        try {

            byte[] rawkey = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(rawkey);
            }

            DESedeKeySpec keyspec = new DESedeKeySpec(rawkey);
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(DES_EDE);
            return keyfactory.generateSecret(keyspec);

        } catch (InvalidKeySpecException ex) {
            throw new DesException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new DesException(ex);
        } catch (InvalidKeyException ex) {
            throw new DesException(ex);
        } catch (FileNotFoundException ex) {
            throw new DesException(ex);
        }
    }
    
    public static SecretKey readKeyDesEde(InputStream in)
            throws DesException, IOException {
        try {

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int c;

            while ((c = in.read()) != -1) {
                out.write(c);
            }

            in.close();

            DESedeKeySpec keyspec = new DESedeKeySpec(out.toByteArray());
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(DES_EDE);
            return keyfactory.generateSecret(keyspec);

        } catch (InvalidKeySpecException ex) {
            throw new DesException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new DesException(ex);
        } catch (InvalidKeyException ex) {
            throw new DesException(ex);
        } catch (FileNotFoundException ex) {
            throw new DesException(ex);
        }
    }

    public static SecretKey generateKey(String type)
            throws NoSuchAlgorithmException {
        KeyGenerator keygen = KeyGenerator.getInstance(type);
        return keygen.generateKey();
    }

    /**
     * Encrypts everything read from the input stream into the output stream.
     *
     * @param key the key to use
     * @param in the plain input
     * @param out the encrypted output, closed when done
     * @param type the cipher algorithm
     * @throws DesException
     * @throws IOException
     */
    public static void encrypt(SecretKey key, InputStream in, OutputStream out, String type)
            throws DesException, IOException {
        try {
            Cipher cipher = Cipher.getInstance(type);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] buffer = new byte[2048];

            int bytesRead;

            // Closing the cipher stream closes out, also when reading fails.
            try (CipherOutputStream cos = new CipherOutputStream(out, cipher)) {
                while ((bytesRead = in.read(buffer)) != -1) {
                    cos.write(buffer, 0, bytesRead);
                }
            }
            Arrays.fill(buffer, (byte) 0);

        } catch (InvalidKeyException ex) {
            throw new DesException(ex);
        } catch (NoSuchPaddingException ex) {
            throw new DesException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new DesException(ex);
        }
    }

    /**
     * Decrypts everything read from the input stream into the output stream.
     *
     * @param key the key to use
     * @param in the encrypted input
     * @param out the plain output
     * @param type the cipher algorithm
     * @throws DesException
     * @throws IOException
     */
    public static void decrypt(SecretKey key, InputStream in, OutputStream out, String type)
            throws DesException, IOException {
        try {
            Cipher cipher = Cipher.getInstance(type);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] buffer = new byte[2048];

            int bytesRead;

            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(cipher.update(buffer, 0, bytesRead));
            }

            out.write(cipher.doFinal());
            out.flush();

        } catch (BadPaddingException ex) {
            throw new DesException(ex);
        } catch (IllegalBlockSizeException ex) {
            throw new DesException(ex);
        } catch (IllegalStateException ex) {
            throw new DesException(ex);
        } catch (InvalidKeyException ex) {
            throw new DesException(ex);
        } catch (NoSuchPaddingException ex) {
            throw new DesException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new DesException(ex);
        }
    }
}
