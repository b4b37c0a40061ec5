/*
 * Forwards the chosen path to exportPack; an IOException from layout or writing propagates to the
 * FileLoader caller.
 */
package app.designer;

import app.filebrowser.FileEntry;
import app.filebrowser.FileLoader;

import java.io.IOException;

class ExportFileCallback extends FileLoader {
    final ExportCommand command;

    ExportFileCallback(ExportCommand command) {
        this.command = command;
    }

    @Override
    public void load(FileEntry f) throws IOException {
        command.designer.exportPack(f);
    }
}
