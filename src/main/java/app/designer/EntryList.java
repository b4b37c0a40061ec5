/*
 * An in-memory directory entry whose children are PlaceholderItems added through addEntry. It has
 * no path, parent, backing file or streams, and delete does nothing. child searches the list by
 * name. When no child matches, it returns an empty-named placeholder rather than null, and that
 * placeholder's exists() is false.
 */
package app.designer;

import app.filebrowser.BrowserSettings;
import app.filebrowser.FileEntry;
import app.ui.Drawable;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class EntryList extends FileEntry {
   ArrayList entries;

   EntryList(BrowserSettings settings, String title) {
      super(settings, title, 6);

      // The icon is taken from the settings for this entry's depth.
      icon = settings.iconFor(depth, null);
      entries = new ArrayList();
   }

   public void addEntry(String title, Drawable graphic) {
      // Each placeholder is built with this entry's root settings.
      entries.add(new PlaceholderItem(root, title, graphic));
   }

   public boolean isDirectory() {
      return true;
   }

   public boolean exists() {
      return true;
   }

   public void delete() {

   }

   public String getPath() {
      return "";
   }

   public FileEntry child(String name) {
      Iterator i = entries.iterator();

      FileEntry e;
      // A linear search in which the first entry with a matching name wins, so later duplicates
      // are never returned.
      do {
         if (!i.hasNext()) {
            // The empty name makes the returned placeholder report exists() == false, which
            // callers can test instead of checking for null.
            return new PlaceholderItem(root, "", Drawable.getEmpty());
         }

         e = (FileEntry)i.next();
      } while (!e.name.equals(name));

      return e;
   }

   public FileEntry parent() {
      return null;
   }

   public FileEntry createChild(String name) {
      return null;
   }

   public List listChildren() {
      // This returns the backing list itself, so changes made by callers change this entry's
      // children.
      return entries;
   }

   public boolean sameAs(FileEntry other) {
      // Only a PlaceholderItem with an equal name matches; another EntryList never does.
      return other instanceof PlaceholderItem ? name.equals(((PlaceholderItem)other).name) : false;
   }

   public File toFile() {
      return null;
   }

   public InputStream openInput() {
      return null;
   }

   public OutputStream openOutput() {
      return null;
   }
}
