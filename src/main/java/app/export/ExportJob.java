/*
 * Abstract contract for an export run. Subclasses supply the project, schema text, entry prefix
 * and id generator, receive records through onItem, and implement the hooks onStart, process,
 * onEnd and finish.
 */
package app.export;

import app.data.IdGenerator;
import app.data.Record;
import app.data.Tracker;

import java.io.IOException;

public abstract class ExportJob {

  public int getBatchSize()  {
    return 5;
  }

  public abstract Project getDocument();
  public abstract String getSchemaText();
  public abstract String getEntryPrefix();
  public abstract IdGenerator getTracker();
  public abstract boolean isReady();

  public abstract void onItem(long pos, Record record);
  public abstract boolean process(Tracker tracker) throws IOException;

  public abstract void onStart(Tracker tracker) throws IOException;
  public abstract void onEnd(Tracker tracker) throws IOException;
  public abstract void finish();
}
