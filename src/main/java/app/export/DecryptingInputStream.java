/*
 * Decrypts an AES-CBC entry in two phases. The constructor decrypts the whole input into memory
 * while hashing the ciphertext, and rejects it if that hash differs from the stored one. It then
 * exposes the inflated plaintext through a digesting stream, and close() turns that plaintext
 * digest into a PBKDF2 check value and compares it with the expected one.
 */
package app.export;

import app.notify.AuthenticationFailedException;
import app.notify.IntegrityException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class DecryptingInputStream extends InputStream {
  int iterations;
  byte[] expectedHash;
  DigestInputStream digestStream;
  InflaterInputStream inflater;


  /**
   * Constructs a stream that decrypts the data loaded from the given input stream.
   */
  DecryptingInputStream(InputStream in, byte[] key, String iv, String hash, String cipherHash,
      int iterations) throws IOException {
    this.iterations = iterations;
    expectedHash = CipherSettings.fromHex(cipherHash);

    try {
      Cipher cipher = Cipher.getInstance(CipherSettings.CIPHER_TRANSFORM);
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
          new IvParameterSpec(CipherSettings.fromHexOfLength(iv, 16)));

      // The digest sits below the cipher, so it hashes the raw ciphertext as the cipher stream
      // pulls it.
      DigestInputStream dis = new DigestInputStream(in,
          MessageDigest.getInstance(CipherSettings.DIGEST_ALGORITHM));
      CipherInputStream cis = new CipherInputStream(dis, cipher);
      ByteArrayOutputStream baos = new ByteArrayOutputStream(40000);

      int b;
      while ((b = cis.read()) >= 0) baos.write(b);
      // Closing ends the cipher work, and the digest comparison below needs all ciphertext
      // consumed first.
      dis.close();
      cis.close();
      baos.close();

      if (!CipherSettings.bytesEqual(CipherSettings.fromHex(hash), dis.getMessageDigest().digest())) {
        throw new IntegrityException();
      }
      inflater = new InflaterInputStream(new ByteArrayInputStream(baos.toByteArray()));
      digestStream = new DigestInputStream(inflater,
          MessageDigest.getInstance(CipherSettings.DIGEST_ALGORITHM));

    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    } catch (IOException e) {
      // Cipher failures that arrive wrapped in an IOException become
      // AuthenticationFailedException. A setup GeneralSecurityException is rethrown above as a
      // plain IOException and never reaches this clause.
      if (e.getCause() instanceof GeneralSecurityException) {
        throw new AuthenticationFailedException();
      }
      throw e;
    }
  }


  /**
   * Reads the next byte from the input stream.
   */
  @Override
  public int read() throws AuthenticationFailedException {
    try {
      return (digestStream == null) ? 0 : digestStream.read();
    } catch (IOException e) {
      throw new AuthenticationFailedException();
    }
  }


  /**
   * Closes the stream and also checks the authentication.
   */
  @Override
  public void close() throws IOException {
    if (digestStream != null) {
      digestStream.close();
      inflater.close();

      // Same derivation as EncryptingOutputStream.close(): the hex of the plaintext SHA-256 serves
      // as the password, with the same iteration count, so a match shows the inflated bytes equal
      // what was written.
      byte[] hash = CipherSettings.deriveKey(iterations, CipherSettings.toHex(digestStream.getMessageDigest().digest()),
          new byte[16]);
      if (!CipherSettings.bytesEqual(expectedHash, hash)) {
        throw new AuthenticationFailedException();
      }
      // Clearing the stream makes a second close skip the check.
      digestStream = null;
    }
  }
}
