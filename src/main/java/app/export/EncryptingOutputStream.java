package app.export;

import java.io.IOException;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Bytes flow from the plain digest through deflate and AES-CBC to the ciphertext digest. The check
 * therefore covers the uncompressed input, and the hash covers exactly what lands in the zip.
 */
class EncryptingOutputStream extends ProtectedOutputStream {
  byte[] iv;
  byte[] cipherHash;
  byte[] checkHash;
  int iterations;
  DeflaterOutputStream deflaterStream;
  Deflater deflater;
  CipherOutputStream cipherStream;
  DigestOutputStream plainDigestStream;
  DigestOutputStream cipherDigestStream;


  /**
   * Constructs a new document encryption stream.
   */
  public EncryptingOutputStream(OutputStream out, byte[] key, int iterations)
      throws IOException {
    this.iterations = iterations;
    // A fresh random IV for every stream.
    iv = CipherSettings.newSalt();
    cipherHash = new byte[32];
    checkHash = new byte[32];

    try {
      Cipher cipher = Cipher.getInstance(CipherSettings.CIPHER_TRANSFORM);

      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
          new IvParameterSpec(iv));
      cipherDigestStream = new DigestOutputStream(out,
          MessageDigest.getInstance(CipherSettings.DIGEST_ALGORITHM));
      cipherStream = new CipherOutputStream(cipherDigestStream, cipher);
      deflater = new Deflater(Deflater.BEST_COMPRESSION);
      deflaterStream = new DeflaterOutputStream(cipherStream, deflater);
      plainDigestStream = new DigestOutputStream(deflaterStream,
          MessageDigest.getInstance(CipherSettings.DIGEST_ALGORITHM));

    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }


  /**
   * Returns the initialization vector (IV) as a hexadecimal string.
   */
  @Override
  String getIvHex() {
    return CipherSettings.toHex(iv);
  }


  /**
   * Encrypts a single byte and writes it into the stream.
   */
  @Override
  public void write(int b) throws IOException {
    if (plainDigestStream != null) {
      plainDigestStream.write(b);
    }
  }


  /**
   * Finishes the encryption and writes the check code and hash.
   */
  @Override
  public void close() throws IOException {
    if (plainDigestStream != null) {
      deflaterStream.flush();
      cipherStream.flush();

      plainDigestStream.close();
      deflaterStream.close();
      deflater.end();
      cipherStream.close();
      cipherDigestStream.close();

      // Read after closing the cipher stream so that the final padded block is included.
      cipherHash = cipherDigestStream.getMessageDigest().digest();

      // check is a key derived from the plain digest with an all-zero salt
      checkHash = CipherSettings.deriveKey(iterations, CipherSettings.toHex(plainDigestStream.getMessageDigest().digest()),
          new byte[16]);

      // A second close does nothing. Before the first close, the getters return the placeholders
      // set in the constructor.
      plainDigestStream = null;
    }
  }


  /**
   * Returns the check hex.
   */
  @Override
  String getCheckHex() {
    return CipherSettings.toHex(checkHash);
  }


  /**
   * Returns the content hash as a hexadecimal string.
   */
  @Override
  String getHashHex() {
    return CipherSettings.toHex(cipherHash);
  }
}
