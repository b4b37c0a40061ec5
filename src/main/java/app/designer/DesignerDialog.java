/*
 * Shared file chooser for the designer, created on the first getInstance call and reused after
 * that. Its browser settings use half-point icon spacing and image thumbnails, and extra entry
 * lists can be set on them. addImageElement opens the chooser with a handler that reads the picked
 * file into a DataSeries.
 */
package app.designer;

import app.filebrowser.BrowserSettings;
import app.filebrowser.FileChooser;
import app.filebrowser.ImageThumbnailProvider;
import app.ui.BaseWindow;
import app.ui.Drawable;
import app.ui.base.Length;

public class DesignerDialog extends FileChooser {
    static DesignerDialog sharedInstance;

    static DesignerDialog getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new DesignerDialog();
        }
        return sharedInstance;
    }

    DesignerDialog() {
        super(new BrowserSettings(BaseWindow.getDefaultTheme()));
        this.getBrowserSettings().iconSpacing = Length.ofPoints(0.5d);
        this.getBrowserSettings().setHandlers(new ImageThumbnailProvider());
    }

    void addElement(EntryList element) {
        this.getBrowserSettings().setExtraEntries(element);
    }

    void addLabeledElement(String title, String label, Drawable icon) {
        // Builds a one-entry list under the given title before handing it to the browser settings.
        EntryList entryList = new EntryList(getBrowserSettings(), title);
        entryList.addEntry(label, icon);
        this.getBrowserSettings().setExtraEntries(entryList);
    }

    void addImageElement(DataSeries series) {
        open(new ImageUploadHandler(this, series));
    }
}
