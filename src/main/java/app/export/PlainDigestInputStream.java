package app.export;

import app.notify.IntegrityException;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

class PlainDigestInputStream extends InputStream {

  byte[] expectedHash;
  DigestInputStream digestStream;


  /**
   * Constructs a stream that digests the data loaded from the given input stream.
   */
  PlainDigestInputStream(InputStream in, String hash, String cipherHash)
    throws IOException {
    expectedHash = CipherSettings.fromHex(hash);

    try {
      digestStream = new DigestInputStream(in,
          MessageDigest.getInstance(CipherSettings.DIGEST_ALGORITHM));

    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }


  /**
   * Returns the next byte from the input stream.
   */
  @Override
  public int read() throws IOException {
    return (digestStream == null) ? 0 : digestStream.read();
  }


  /**
   * Closes the stream and also checks the hash.
   */
  @Override
  public void close() throws IOException {
    if (digestStream != null) {
      digestStream.close();

      // An empty or unparsable expected hash skips the check. A mismatch is raised only on close.
      if ((expectedHash.length > 0)
          && !CipherSettings.bytesEqual(expectedHash, digestStream.getMessageDigest().digest())) {
        throw new IntegrityException();
      }
      digestStream = null;
    }
  }
}
