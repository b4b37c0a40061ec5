/*
 * Menu command that asks for an existing file, with a zip filter, and hands it through
 * ImportFileCallback to DesignerView.importPack.
 */
package app.designer;

import app.filebrowser.FileChooser;
import app.text.Messages;
import app.ui.base.LabeledAction;

class ImportCommand extends LabeledAction {
    final DesignerView designer;

    ImportCommand(DesignerView designer, String title) {
        super(title);
        this.designer = designer;
    }

    @Override
    public void act() {
        FileChooser.create(Messages.get("designer_command_import"), new String[] { "zip" }).open(new ImportFileCallback(this));
    }
}
