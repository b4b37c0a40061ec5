package app.settings;

public abstract class FormItem {
  protected UndoHistory history;
  protected Listener repainter;

  public FormItem(UndoHistory history, Listener repainter) {
    this.history = history;
    this.repainter = repainter;
  }

  public UndoHistory getHistory()
  {
    return this.history;
  }

  public void requestRepaint(int flags)
  {
    if (this.repainter != null) {
      // Every request carries 0x40 along with the caller's flags. Without a repainter, requests
      // are dropped.
      this.repainter.changed(0x40 | flags);
    }
  }

  // Fills in the values found between the braces of the containing group.
  public abstract boolean parse(Parser parser);

  public abstract void reset();

  public abstract void writeTo(SourceWriter target);
}
