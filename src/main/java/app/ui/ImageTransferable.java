/*
 * Offers one image to the system clipboard under the standard image flavor only, as
 * ClipboardUtil.setImageWithFill uses it.
 */
package app.ui;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

class ImageTransferable implements Transferable {

	private Image image;

	public ImageTransferable(Image anImage) {
		this.image = anImage;
	}

	@Override
	public Object getTransferData(DataFlavor aFlavor) throws UnsupportedFlavorException {
		if(isDataFlavorSupported(aFlavor))
			return this.image;

		throw new UnsupportedFlavorException(aFlavor);
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor aFlavor) {
		// Compares by reference, so only the shared DataFlavor.imageFlavor constant itself is
		// accepted.
		return aFlavor == DataFlavor.imageFlavor ? true : false;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[]{DataFlavor.imageFlavor};
	}

}
