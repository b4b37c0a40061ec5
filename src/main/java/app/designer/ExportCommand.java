/*
 * Menu command that asks for a zip path to save to. ExportFileCallback passes it to exportPack,
 * which writes the pack only when the form lays out without errors.
 */
package app.designer;

import app.filebrowser.FileChooser;
import app.text.Messages;
import app.ui.base.LabeledAction;

class ExportCommand extends LabeledAction {
    final DesignerView designer;

    ExportCommand(DesignerView designer, String title) {
        super(title);
        this.designer = designer;
    }

    @Override
    public void act() {
        FileChooser.create(Messages.get("designer_command_export"), new String[] { "zip" }).save(new ExportFileCallback(this));
    }
}
