package app.export;

import app.notify.IntegrityException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Class <code>CipherSettings</code> stores encryption and
 * decryption settings and provides methods to open encryption and decryption
 * streams according to these settings.
 */
public class CipherSettings {

  static final char[] HEX_DIGITS = {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
  };
  /**
   * Indexed by format version after clamping to 1..3, so index 0 is never used; version 2 gives
   * 800000 iterations.
   */
  static final int[] ITERATIONS_BY_LEVEL = { 1, 400000, 800000, 1600000 };
  static final String CIPHER_TRANSFORM = "AES/CBC/PKCS5PADDING";
  static final String DIGEST_ALGORITHM = "SHA-256";
  static SecureRandom RANDOM = new SecureRandom();

  int formatVersion;
  int iterations;
  byte[] key;
  byte[] salt;


  /**
   * Constructs a new cipher instance.
   */
  public CipherSettings(int formatVersion, String password, String saltHex)
      throws IntegrityException
  {
    this(formatVersion, password, fromHex(saltHex));
  }


  /**
   * Constructs a new cipher instance.
   */
  public CipherSettings(int formatVersion, String password)
    throws IntegrityException
  {
    // A blank password gets an empty salt and no key, which makes the settings unprotected.
    this(formatVersion, password, password.trim().length() == 0 ? new byte[0] : newSalt());
  }


  /**
   * Constructs a new cipher instance.
   */
  private CipherSettings(int formatVersion, String password, byte[] salt)
      throws IntegrityException {
    this.formatVersion = formatVersion;
    this.salt = salt;
    // Out-of-range versions are clamped: 0 uses 400000 iterations and 5 uses 1600000.
    this.iterations = ITERATIONS_BY_LEVEL[(formatVersion < 1) ? 1 :
        (formatVersion > 3) ? 3 : formatVersion];
    // The password is trimmed, so leading or trailing spaces do not change the key.
    password = password.trim();

    if (password.length() > 0) {
      // A stored salt that is not exactly 16 bytes, including one that fails to parse, raises
      // IntegrityException.
      if (salt.length != 16) {
        throw new IntegrityException();
      }
      key = deriveKey(iterations, password, salt);
    }
  }


  /**
   * Constructs a stream that encrypts all data written to it.
   */
  public ProtectedOutputStream openEncoder(OutputStream out)
      throws IOException {
    // Without a key the stream only digests; the content is neither compressed nor encrypted.
    return (key == null) ? new PlainDigestOutputStream(out) :
      new EncryptingOutputStream(out, key, iterations);
  }


  /**
   * Constructs a stream that decrypts all data loaded from it.
   */
  public InputStream openDecoder(InputStream in, String iv, String cipherHash, String hash)
      throws IOException {
    return (key == null) ? new PlainDigestInputStream(in, cipherHash, hash) :
        new DecryptingInputStream(in, key, iv, cipherHash, hash, iterations);
  }


  /**
   * Returns the salt as hexadecimal string.
   */
  public String getSaltHex() {
    return toHex(salt);
  }


  /**
   * Returns <code>true</code> if the cipher settings represent no protection.
   */
  public boolean isUnprotected() {
    return (key == null);
  }


  /**
   * Returns <code>true</code> if <code>a</code> is the same as <code>b</code>,
   * otherwise <code>false</code>.
   */
  static boolean bytesEqual(byte[] a, byte[] b) {
    // Two nulls compare unequal.
    if ((a == null) || (b == null) || (a.length != b.length)) return false;

    for (int i = 0; i < a.length; i++) {
      if (a[i] != b[i]) return false;
    }
    return true;
  }


  /**
   * Returns the given byte array as a hexadecimal string.
   */
  static String toHex(byte[] b) {
    StringBuilder sbd = new StringBuilder(b.length * 2);

    for (int i = 0; i < b.length; i++) {
      // The mask undoes sign extension; byte 0xA5 (-91) yields "a" then "5".
      sbd.append(HEX_DIGITS[(b[i] >> 4) & 0x0f]);
      sbd.append(HEX_DIGITS[b[i] & 0x0f]);
    }
    return sbd.toString();
  }


  /**
   * Returns the byte array of a hexadecimal string has the given length,
   * otherwise throws an exception.
   */
  static byte[] fromHexOfLength(String hex, int length) throws IntegrityException {
    byte[] data = fromHex(hex);
    if (data.length != length) {
      throw new IntegrityException();
    }
    return data;
  }


  /**
   * Returns the hexadecimal string as a byte array.
   */
  static byte[] fromHex(String text) {
    text = text.trim();
    // Odd length, fewer than 2 characters or any non-hex character returns an empty array rather
    // than throwing.
    if ((text.length() < 2) || ((text.length() & 1) == 1)) return new byte[0];

    byte[] buf = new byte[text.length() / 2];
    int acc = 0;

    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      int base;
      if ((c >= '0') && (c <= '9')) {
        base = 0x30;

      } else if ((c >= 'a') && (c <= 'f')) {
        // 0x57 is 'a' minus 10 and 0x37 is 'A' minus 10; "3F" gives 3 * 16 + 15 = 63.
        base = 0x57;

      } else if ((c >= 'A') && (c <= 'F')) {
        base = 0x37;

      } else {
        return new byte[0];
      }

      acc = acc * 16 + c - base;
      if ((i & 1) == 1) {
        buf[i >> 1] = (byte) acc;
        acc = 0;
      }
    }
    return buf;
  }


  /**
   * Returns a new salt for the encryption key.
   */
  static byte[] newSalt() {
    // 16 bytes, used both as the password salt and as the AES-CBC IV.
    byte[] salt = new byte[16];
    RANDOM.nextBytes(salt);
    return salt;
  }


  /**
   * Derives a new key for the encryption from the password
   * and some kind of salt.
   */
  static byte[] deriveKey(int iterations, String password, byte[] salt) {
    try {
      // A 256-bit output gives a 32-byte key for AES-256.
      PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, 256);
      return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
    } catch (GeneralSecurityException e) {

      // On failure, a dummy all-zero key is returned
      return new byte[32];
    }
  }
}
