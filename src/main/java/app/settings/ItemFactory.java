/*
 * Builds one form item bound to a given undo history and type name.
 */
package app.settings;

public abstract class ItemFactory {
  public abstract FormItem create(UndoHistory history, String typeName);
}
