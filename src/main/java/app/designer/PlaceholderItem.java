/*
 * A leaf file entry with a title and a graphic but no backing file: it has no path, streams or
 * children, and delete does nothing. parent and child go through defaultHandle and findHandle,
 * both of which return null. exists is true only for a non-empty name, so EntryList's empty-named
 * not-found result reports that it is absent. getIcon wraps the stored graphic in a MultiLineText
 * with empty text.
 */
package app.designer;

import app.filebrowser.BrowserSettings;
import app.filebrowser.FileEntry;
import app.filebrowser.LocalFile;
import app.ui.Drawable;
import app.ui.MultiLineText;
import app.ui.base.SlotCColorSource;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class PlaceholderItem extends FileEntry {
   PlaceholderItem(BrowserSettings settings, String title, Drawable graphic) {
      super(settings, title, 8);

      icon = graphic;
   }

   public boolean isDirectory() {
      return false;
   }

   public boolean exists() {
      // An empty name marks the not-found placeholder returned by EntryList.child.
      if (name.length() > 0) {
         return true;
      }

      return false;
   }

   public void delete() {

   }

   public String getPath() {
      return "";
   }

   public LocalFile findHandle(String name) {
      return null;
   }

   public LocalFile defaultHandle() {
      return null;
   }

   public FileEntry createChild(String name) {
      return null;
   }

   public List listChildren() {
      // A new empty list is returned on each call, so anything added to it is not kept.
      return new ArrayList();
   }

   public boolean sameAs(FileEntry other) {
      // Entries match on equal names only, regardless of their icons.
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

   public Drawable getIcon() {
      // A new wrapper is built on every call, around the graphic given at construction.
      return new MultiLineText(root.getResources(), icon, new SlotCColorSource(), "");
   }

   public FileEntry parent() {
      return defaultHandle();
   }

   public FileEntry child(String name) {
      return findHandle(name);
   }
}
