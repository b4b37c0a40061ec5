/*
 * Drop target that ComponentPane.setDropHandler installs; it forwards drag enter and exit to the
 * pane's drop handler and tries dropped data in a fixed order. It does nothing while no handler is
 * bound.
 */
package app.ui;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.util.List;
import app.graphics.BitmapView;

class PaneDropTarget extends DropTarget {

    private static final long serialVersionUID = 1L;

    final ComponentPane owner;

    PaneDropTarget(ComponentPane owner) {
        this.owner = owner;
    }

    @Override
    public void dragEnter(DropTargetDragEvent event) {
        if (this.owner.dropHandler != null) {
            // Handler calls run under the component's tree lock, matching the locking used for key
            // handler calls.
            synchronized (this.owner.component.getTreeLock()) {
                this.owner.dropHandler.reset();
            }
        }
    }

    @Override
    public void dragExit(DropTargetEvent event) {
        if (this.owner.dropHandler != null) {
            synchronized (this.owner.component.getTreeLock()) {
                this.owner.dropHandler.release();
            }
        }
    }

    @Override
    public void drop(DropTargetDropEvent event) {
        if (this.owner.dropHandler != null) {
            synchronized (this.owner.component.getTreeLock()) {
                // The drop is accepted before any flavor is tried, so if every attempt fails the
                // drop ends with dropComplete(false) instead of a rejection.
                event.acceptDrop(1);
                Transferable transferable = event.getTransferable();

                // Each attempt resets flags to 0, passes the data, and completes only if the
                // handler left flags at 0. A nonzero flag or any exception moves on to the file
                // list and then the string flavor.
                if (transferable.isDataFlavorSupported(DataFlavor.imageFlavor)) {
                    try {
                        this.owner.dropHandler.flags = 0;
                        this.owner.dropHandler.addStyle(new BitmapView((Image)transferable.getTransferData(DataFlavor.imageFlavor)));
                        if (this.owner.dropHandler.flags == 0) {
                            event.dropComplete(true);
                            return;
                        }
                    } catch (Exception exception) {
                    }
                }

                if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    try {
                        this.owner.dropHandler.flags = 0;
                        this.owner.dropHandler.addItems((List)transferable.getTransferData(DataFlavor.javaFileListFlavor));
                        if (this.owner.dropHandler.flags == 0) {
                            event.dropComplete(true);
                            return;
                        }
                    } catch (Exception exception) {
                    }
                }

                if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    try {
                        this.owner.dropHandler.flags = 0;
                        this.owner.dropHandler.addName((String)transferable.getTransferData(DataFlavor.stringFlavor));
                        if (this.owner.dropHandler.flags == 0) {
                            event.dropComplete(true);
                            return;
                        }
                    } catch (Exception exception) {
                    }
                }
                // Reached when no supported flavor was taken without the handler raising a flag.
                event.dropComplete(false);
            }
        }
    }
}
