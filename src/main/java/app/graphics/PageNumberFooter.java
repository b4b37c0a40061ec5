/*
 * Sizes the footer area from dpi and draws the page number centred across the page width.
 */
package app.graphics;

public class PageNumberFooter {
	
	protected double ratio;

	public PageNumberFooter() {
		this(0.15);
	}
	
	public PageNumberFooter(double ratio) {
		this.ratio = ratio;
	}
	
	public Piece createGap(int size) {
		return new Spacer((int) (size * 0.1));
	}
	
	public int gapWidth(int size) {
		// For example, size 72 with the default ratio 0.15 gives (int)(72 * 0.25) = 18.
		return (int) (size * (ratio + 0.1));
	}
	
	public void drawNumber(Surface surface, int offset, int width, int count) {
		// Prints the 1-based page index taken from surface.pageIndex.
		String str = Integer.toString(surface.pageIndex + 1);
		surface.setScale((int) (surface.dpi * ratio));
		int sw = surface.getTextMetrics().stringWidth(str);
		// The baseline sits one descent above the bottom of the area from offset to offset plus
		// width.
		surface.drawText(str, (surface.getPageWidth() - sw) / 2, offset + width - surface.getTextMetrics().getDescent());
	}
	
}
