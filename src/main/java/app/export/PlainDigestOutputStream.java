package app.export;

import java.io.IOException;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * A pass-through stream: the output bytes equal the input, and only a SHA-256 is taken.
 */
class PlainDigestOutputStream extends ProtectedOutputStream {
  byte[] digest;
  DigestOutputStream digestStream;


  /**
   * Constructs a new digest-only stream.
   */
  public PlainDigestOutputStream(OutputStream out)
      throws IOException {
    // Until close, the getters return the hex of this 32-byte placeholder.
    digest = new byte[32];

    try {
      digestStream = new DigestOutputStream(out,
          MessageDigest.getInstance(CipherSettings.DIGEST_ALGORITHM));

    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }


  /**
   * Returns an empty string always.
   */
  @Override
  String getIvHex() {
    return "";
  }


  /**
   * Writes a single byte into the stream.
   */
  @Override
  public void write(int b) throws IOException {
    if (digestStream != null) {
      digestStream.write(b);
    }
  }


  /**
   * Finishes the digest and writes the check code and hash.
   */
  @Override
  public void close() throws IOException {
    if (digestStream != null) {
      digestStream.close();
      // Check and hash are the same digest, so storeEntry records identical -check and -hash
      // values.
      digest = digestStream.getMessageDigest().digest();
      digestStream = null;
    }
  }


  /**
   * Returns the check hex.
   */
  @Override
  String getCheckHex() {
    return CipherSettings.toHex(digest);
  }


  /**
   * Returns the content hash as a hexadecimal string.
   */
  @Override
  String getHashHex() {
    return CipherSettings.toHex(digest);
  }
}
