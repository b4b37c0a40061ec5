/*
 * Builds a Theme whose registerIcons adds a PNG found through a temporary class loader, and draws
 * that icon into a bitmap. It then changes the screen scale and checks that the theme's font, row
 * height and id follow. The scale and the lengths are global. They are changed in a fixed order:
 * set the scale, refresh all lengths, then refresh the theme. The finally block puts back the
 * scale and the class loader for the tests that follow.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graphics.Bitmap;
import app.text.ScreenInfo;
import app.ui.base.Length;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class ThemeTest {

	@Test
	void iconsAreFoundByNameAndFontsAndIconsFollowTheZoom() throws Exception {
		// A classpath image, registered by name as AppTheme registers its icons.
		Path dir = Files.createTempDirectory("theme");
		File png = dir.resolve("image/dot.png").toFile();
		png.getParentFile().mkdirs();
		// A solid red 40x40 image, so any pixel the icon covers is red.
		BufferedImage red = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < 40; y++)
			for (int x = 0; x < 40; x++)
				red.setRGB(x, y, 0xffff0000);
		ImageIO.write(red, "png", png);
		ClassLoader old = Thread.currentThread().getContextClassLoader();
		// The loader's root is the temporary folder, so "image/dot.png" resolves as a classpath
		// resource. The previous loader stays as the parent.
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, old)) {
			Thread.currentThread().setContextClassLoader(cl);
			// The scale is 1 first, so the font size read below is the unscaled one.
			ScreenInfo.setScale(1.0);
			Length.refreshAll();
			Theme theme = new Theme(0x404040, 0xf8f8f8, 0.18) {
				@Override
				protected void registerIcons() {
					addIcon("dot", "image/dot.png", 0.25);
				}
			};
			assertTrue(theme.hasDrawable("dot"));
			assertFalse(theme.hasDrawable("missing"));
			Bitmap bitmap = new Bitmap(30, 30, 0xffffffff);
			bitmap.draw((g, w, h) -> theme.getDrawable("dot").draw(g, 0, 0, w, h));
			// The icon is drawn across the whole 30x30 bitmap, so the center pixel is red.
			assertEquals(0xffff0000, bitmap.getPixel(15, 15));

			// The zoom preference: lengths are refreshed, then the theme.
			int size = theme.defaultFont.getSize();
			// The id is kept to check that a refresh gives a new one.
			int id = theme.getId();
			ScreenInfo.setScale(1.5);
			Length.refreshAll();
			theme.refresh();
			// At scale 1.5 the font is the old size times 1.5, within one point of rounding.
			assertEquals(size * 1.5, theme.defaultFont.getSize(), 1.0);
			// The row height follows the new font size at 3/2 of it, within one. For example, a
			// 16-point font gives 24.
			assertEquals(theme.defaultFont.getSize() * 3 / 2, theme.sizes.rowHeight, 1.0);
			assertTrue(theme.getId() != id);
		} finally {
			Thread.currentThread().setContextClassLoader(old);
			// This runs even when the test fails, because the scale and the lengths are shared by
			// every later test.
			ScreenInfo.setScale(1.0);
			Length.refreshAll();
		}
	}
}
