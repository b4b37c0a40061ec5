/*
 * Loads the tile images listed in the tiles.lst resource in sorted name order, wrapping each
 * bitmap as a scaled image at six fixed scales. Any exception while reading ends loading and keeps
 * the tiles added so far.
 */
package app.designer.form;

import app.graphics.Bitmap;
import app.text.AppSettings;
import app.text.StringUtils;
import app.ui.ScaledImage;
import app.ui.Theme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TileSetLoader {
	static final double[] SCALE_SMALL = new double[] { 0.2, 0.25 };
	static final double[] SCALE_FULL = new double[] { 0.2, 0.25, 0.4, 0.5, 0.8, 1.0 };
	Theme context;
	int width;
	int height;
	ArrayList tiles;
	long timestamp;

	public TileSetLoader(Theme context) {
		this.context = context;
		width = 6299792;
		height = 7348464;
		tiles = new ArrayList();
		try {
			List lines = StringUtils.readLines(AppSettings.openResource("tiles.lst"));
			Collections.sort(lines);
			for (String image : (List<String>) lines) {
				// Blank lines are skipped.
				if (image.length() > 0) {
					Bitmap bitmap = new Bitmap(image);
					tiles.add(new ScaledImage(bitmap, SCALE_FULL));
				}
			}
		} catch (Exception e) { // openResource throws IOException undeclared
		}
		timestamp = 0;
	}

	/**
	 * Only clears the timestamp; the loaded tiles stay.
	 */
	public void reset() {
		timestamp = 0;
	}
}
