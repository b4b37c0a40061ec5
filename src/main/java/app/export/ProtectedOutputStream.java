package app.export;

import java.io.OutputStream;

/**
 * Abstract class <code>ProtectedOutputStream</code> provides
 * a common super class for PlainDigestOutputStream and EncryptingOutputStream.
 */
public abstract class ProtectedOutputStream extends OutputStream {
  /**
   * Meaningful only after close(); storeEntry reads them after closing the stream.
   */
  abstract String getIvHex();
  abstract String getCheckHex();
  abstract String getHashHex();
}
