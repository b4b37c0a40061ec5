/*
 * Forwards the chosen file to importPack, which reads it as CSV into a fresh session; any
 * IOException propagates to the FileLoader caller.
 */
package app.designer;

import app.filebrowser.FileEntry;
import app.filebrowser.FileLoader;

import java.io.IOException;

class ImportFileCallback extends FileLoader {
    final ImportCommand command;

    ImportFileCallback(ImportCommand command) {
        this.command = command;
    }

    @Override
    public void load(FileEntry f) throws IOException {
        command.designer.importPack(f);
    }
}
