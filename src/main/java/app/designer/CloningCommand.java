/*
 * Menu command that asks for a .flzt path to save to and hands it to CloningFileCallback, which
 * writes the current form there as a copy.
 */
package app.designer;

import app.filebrowser.FileChooser;
import app.text.Messages;
import app.ui.base.LabeledAction;

class CloningCommand extends LabeledAction {
    final DesignerView designer;

    CloningCommand(DesignerView designer, String title) {
        super(title);
        this.designer = designer;
    }

    @Override
    public void act() {
        FileChooser.create(Messages.get("designer_command_cloning"), new String[] { ".flzt" }).save(new CloningFileCallback(this));
    }
}
