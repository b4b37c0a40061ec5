/*
 * Gives ImageBase a fixed key, under which its bytes are loaded from and saved to the project.
 */
package app.export;

import app.ui.Theme;

public class ImageFile extends ImageBase {

	public ImageFile(Theme theme, String image_key, ImageSource baseImage) {
		super(theme, baseImage);
		this.name = image_key;
	}
	
	public ImageFile(String image_key, ImageSource baseImage) {
		super(baseImage);
		this.name = image_key;
	}
	
	String name;
	
	@Override
	public String getName() { return this.name; }
}
