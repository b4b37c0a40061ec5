package app.imaging;

import app.graphics.Point2;

/**
* FocusFinder locates the region of highest detail in an image.  getCenter() gives its offset
* (-1 to 1 on each axis), or the origin when no region stands out.
*/
public class FocusFinder extends EdgeFilter {
	Point2 center = new Point2();
	public Point2 getCenter() {return this.center;}
	public PixelBuffer apply(PixelBuffer b) {
		int edgex, edgey; float se, sec;
		int xx, yy, ptb1, ptb2;
		this.center = new Point2();
		PixelBuffer edgemap = super.apply(b);
		if (edgemap.hasPixels()) {
			edgex = edgemap.width/2; edgey = edgemap.height/2;
			// Sum edge strength over a 3x3 grid of overlapping half-size windows;
			// sei is the largest sum, sec the smallest.
			float sei = 0f;
			sec = 0f;
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					// Windows start at quarter steps of each axis. For width 101, the starts are
					// 0, 25 and 50, and each window is 50 wide, ending at or before 99.
					ptb1 = (j*(edgemap.height - 1))/4*edgemap.width + (i*(edgemap.width - 1))/4;
					se = 0f;
					for (yy = 0; yy < edgey; yy++) {
						ptb2 = ptb1 + edgemap.width*(yy);
						for (xx = 0; xx < edgex; xx++) {
							se += edgemap.reds[ptb2++];
						}
					}
					// Ties keep the earlier window. Because sei starts at 0, an all-zero edge map
					// keeps the origin.
					if (sei < se) {sei = se; this.center = new Point2(i-1, j-1);}
					// The first window sets sec. The center returns to the origin when sec exceeds
					// 80% of sei; for example, sums of 90 and 100 give 450 > 400.
					if ((i == 0 && j == 0) || sec > se) sec = se;
				}
			}
			// Detail is nearly uniform: keep the center.
			if (sec*5 > sei*4) this.center = new Point2();
			// The input b is returned, not the edge map. The result is available only through
			// getCenter().
			return b;
		}
		else return b;
	}
}
