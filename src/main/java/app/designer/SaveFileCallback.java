/*
 * Handles the path chosen when the form had no archive yet. The path becomes the designer's
 * archive, the form is saved there with the waiting afterSave step, and then the settings editor
 * shows the path. If saving throws, afterSave and setPath are both skipped.
 */
package app.designer;

import app.export.FlztArchive;
import app.filebrowser.FileEntry;
import app.filebrowser.FileLoader;
import app.ui.base.Trigger;

import java.io.IOException;

class SaveFileCallback extends FileLoader {
    final DesignerView designer;
    private final Trigger afterSave;

    SaveFileCallback(DesignerView designer, Trigger afterSave) {
        this.designer = designer;
        this.afterSave = afterSave;
    }

    @Override
    public void load(FileEntry f) throws IOException {
        designer.document = new FlztArchive(f.getPath(), true);
        designer.saveDocument(designer.document, afterSave);
        designer.defaultMode.setPath(f.getPath());
    }
}
