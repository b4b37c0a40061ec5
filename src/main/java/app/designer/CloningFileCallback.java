/*
 * Takes the chosen path, makes it the designer's archive by writing the current form into a new
 * archive there, then shows that path in the settings editor.
 */
package app.designer;

import app.filebrowser.FileEntry;
import app.filebrowser.FileLoader;

import java.io.IOException;

class CloningFileCallback extends FileLoader {
    final CloningCommand command;

    CloningFileCallback(CloningCommand command) {
        this.command = command;
    }

    @Override
    public void load(FileEntry f) throws IOException {
        command.designer.loadDocument(f);
        // Skipped when the write throws, so the settings editor keeps showing the old path.
        command.designer.defaultMode.setPath(f.getPath());
    }
}
