/*
 * Holds the app's background drawable, taken from a user image in the app data directory or else
 * from a bundled default. The constructor loads the stored file if there is one. loadImage reads a
 * new image from a stream, checks its size, writes it to that file (downscaled when large) and
 * then applies it. reset deletes the file and returns to the default. applyImage is where the
 * constructor and loadImage replace background and fog, and reset clears them directly.
 */
package app.ui2;

import app.graphics.Bitmap;
import app.graphics.ImageExporter;
import app.imaging.FocusFinder;
import app.font.image.ImageMetadata;
import app.notify.WrongFormatException;
import app.text.AppPaths;
import app.ui.Drawable;
import app.ui.FillDrawable;
import app.imaging.PixelBuffer;
import app.ui.ImageCaption;
import app.ui.ScaledImage;
import app.ui.Theme;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BackgroundManager {

	static final int MIN_WIDTH = 512;
	static final int MIN_HEIGHT = 256;
	static final double FOG_ALPHA = 0.15;
	static final double DARKEN_ALPHA = 0.4;

	BackgroundManager(Theme style) {
		this.style = style;
		fogTexture = new ScaledImage(new Bitmap("texture/fog.jpg"));
		defaultBackground = new ScaledImage(new Bitmap("texture/background.jpg"));
		backgroundFile = new File(AppPaths.getAppDataDir(), "background.jpg");
		// A missing file, or a directory of that name, keeps the bundled default.
		if (!backgroundFile.exists() || !backgroundFile.isFile()) {
			background = defaultBackground;
		} else {
			applyImage(ImageMetadata.readImage(backgroundFile));
		}
	}

	void applyImage(Bitmap image) {
		// An unreadable bitmap falls back to the default and clears fog instead of failing.
		if (image.isValid()) {
			FocusFinder fd = new FocusFinder();
			fd.apply(new PixelBuffer(image));
			// The background is aligned to the centre that FocusFinder computes from the image
			// pixels.
			background = new ImageCaption(style, image).setAlignment(fd
					.getCenter());
			fog = new ScaledImage(image, new double[] { 2.0 });
		} else {
			background = defaultBackground;
			fog = null;
		}

	}

	Drawable createSolid(int color, int width, int height) {
		return new FillDrawable(color);
	}

	public Drawable getBackground() {
		return background;
	}

	public Drawable getFogTexture() {
		return fogTexture;
	}

	void reset() {
		if (backgroundFile.exists() && backgroundFile.isFile())
			backgroundFile.delete();
		background = defaultBackground;
		fog = null;
	}

	void loadImage(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);

		ByteArrayOutputStream out = new ByteArrayOutputStream(50000);
		byte[] data = new byte[4096];
		int amount;
		while ((amount = din.read(data)) >= 0) {
			out.write(data, 0, amount);
		}
		in.close();
		byte[] bytes = out.toByteArray();
		Bitmap nextBg = ImageMetadata.readImage(bytes);

		// Images that are unreadable or smaller than 512x256 are rejected before anything is
		// written, so the stored file stays as it was.
		if (!nextBg.isValid() || nextBg.getWidth() < MIN_WIDTH
				|| nextBg.getHeight() < MIN_HEIGHT) {
			throw new WrongFormatException();
		}

		// scale factor towards a 1920x1080 screen
		double scaleX = 1920.0F / nextBg.getWidth();
		double scaleY = 1080.0F / nextBg.getHeight();
		// The larger factor is used so the result still covers both screen dimensions: 3840x2160
		// gives 0.5 and 0.5, so it is scaled by 0.5 and re-encoded; 4000x1000 gives 0.48 and 1.08,
		// so 1.08 is kept and the bytes are stored unchanged.
		double rescale = scaleX > scaleY ? scaleX : scaleY;
		// Only images that would shrink below 90% are re-encoded, as JPEG at quality 92; the rest
		// keep their original bytes.
		if (rescale < 0.9) {
			nextBg = nextBg.scale(rescale);
			ImageExporter.writeJpeg(nextBg, 92, new FileOutputStream(backgroundFile));
		} else {
			FileOutputStream target = new FileOutputStream(backgroundFile);
			target.write(bytes);
			target.close();
		}

		applyImage(nextBg);
	}

	Drawable background;
	Drawable fog;
	Drawable fogTexture;
	Drawable defaultBackground;
	Theme style;
	File backgroundFile;
}
