/*
 * Minimal ExportJob that reads its schema from the file at the given path and hands out ids from a
 * SequentialIdGenerator. It collects each record not yet marked dirty into items, marking it dirty
 * so a repeated onItem call skips it.
 */
package app.export;

import app.data.IdGenerator;
import app.data.Record;
import app.data.SequentialIdGenerator;
import app.data.Tracker;
import app.text.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class SampleExportJob extends ExportJob {

  IdGenerator tracker;
  Project document;
  ArrayList items;
  ArrayList pending;
  long startTime;
  private final String path;

  public SampleExportJob(String path) {
    this.path = path;
    items = new ArrayList(1000);
    pending = new ArrayList(1000);
    document = new Project();
    startTime = -1;
    tracker = new SequentialIdGenerator(4);
  }


  @Override
  public Project getDocument() {
    return document;
  }


  @Override
  public IdGenerator getTracker() {     return tracker;
  }


  @Override
  public String getSchemaText() {
    // Re-reads the file on each call, so later edits to it show up on the next call.
    return StringUtils.readText(new File(path));
  }


  @Override
  public String getEntryPrefix() {
    return "";
  }


  @Override
  public boolean isReady() {
    return true;
  }


  @Override
  public void onItem(long pos, Record record) {
    // Set only on the first onItem call; it stays -1 if no record ever arrives.
    if (startTime < 0) {
      startTime = System.currentTimeMillis();
    }
    if (!record.isDirty()) {
      items.add(record);
      record.setDirty(true);
    }
  }


  @Override
  public boolean process(Tracker tracker) {
    items.size();
    // Always reports false, whatever has been collected.
    return false;
  }


  @Override
  public void onStart(Tracker tracker) {}


  @Override
  public void onEnd(Tracker tracker) {}


  @Override
  public void finish() {
  }

}
