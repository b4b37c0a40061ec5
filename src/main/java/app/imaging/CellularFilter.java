/*
 * Shades each pixel between two colors by its smallest squared distance to jittered points drawn
 * from two stacked point layers. setPhase() slides a z slice through the layers, reusing one and
 * drawing a fresh one whenever phase leaves 0-1. Each call repaints all color channels, while
 * alpha is set opaque once at construction.
 */
package app.imaging;

import app.graphics.Easing;

/**
* CellularFilter renders an animated Voronoi (cellular noise) pattern shaded between two colors.
*/
public class CellularFilter extends AnimatedPixelBuffer {
	CellPoints currentPoints, nextPoints;
	int rows, cols; float phase; ArgbColor baseColor, rangeColor;
	int cellSize; Easing curve;
	
	public CellularFilter(int width, int height, int cellSize, int color1, int color2) {
		this(width, height, cellSize, new RandomNoise(), color1, color2);
	}
	
	public CellularFilter(int width, int height, int cellSize, NoiseSource src, int color1, int color2) {
		super(width, height, src);
		this.cellSize = cellSize; this.phase = 0.5f;
		// Two spare columns and rows keep the right and below lookups in bounds: width 100 with
		// cellSize 30 spans 4 cells, and cols 5 still holds index 4.
		this.cols = width/cellSize + 2; this.rows = height/cellSize + 2;
		this.currentPoints = new CellPoints(source, cols, rows);
		this.nextPoints = new CellPoints(source, cols, rows);
		this.baseColor = new ArgbColor(color1); this.rangeColor = new ArgbColor(color2).subtract(baseColor);
		if (alphas != null) {for (int i = 0; i < alphas.length; i++) alphas[i] = 1f;}
		// Paints the first frame at phase 0.5.
		this.setPhase(0);
	}
	
	public CellularFilter setCurve(Easing e) {this.curve = e; return this;}
	
	public void setPhase(double de) {
		phase += de;
		// E.g. phase 0.9 plus 0.2 gives 1.1: next becomes current, a new next layer is drawn and
		// phase drops to 0.1; below 0 the roles swap the other way.
		if (phase < 0f) {
			nextPoints = currentPoints;
			currentPoints = new CellPoints(source, cols, rows);
			phase += 1f;
		}
		else if (phase > 1f) {
			currentPoints = nextPoints;
			nextPoints = new CellPoints(source, cols, rows);
			phase -= 1f;
		}
		if (alphas != null) {
			// Walk the image cell by cell; each pixel is shaded by its smallest squared distance to
			// the points of its own cell and of the cells to the right, below and below-right.
			float invsize = 1f/cellSize, xx, yy, dist;
			int ci, p, remaining, cellRow = 0;
			for (int y = 0; y < height; y += cellSize) {
				ci = cellRow*cols;
				for (int x = 0; x < width; x += cellSize) {
					yy = y * invsize;
					for (int dy = 0; dy < cellSize; dy++) {
						p = (y + dy)*width + x;
						xx = x * invsize;
						remaining = width - x;
						// p < alphas.length stops the last cell row where it runs past the bottom
						// edge; remaining clips the last cell column.
						for (int dx = 0; dx < cellSize && dx < remaining && p < alphas.length; dx++) {
							// Seeding the minimum with 1 caps dist at 1 before any curve is
							// applied.
							dist = cellDistance(ci+1, xx, yy, cellDistance(ci, xx, yy, 1f));
							dist = cellDistance(ci+cols, xx, yy, dist);
							dist = cellDistance(ci+cols+1, xx, yy, dist);
							if (curve != null) dist = curve.apply(dist);
							reds[p] = baseColor.red + rangeColor.red * dist;
							greens[p] = baseColor.green + rangeColor.green * dist;
							blues[p] = baseColor.blue + rangeColor.blue * dist;
							p++;
							xx += invsize;
						}
						yy += invsize;
					}
					ci++;
				}
				cellRow++;
			}
		}
	}
	
	/**
	 * Next-layer points are lifted by 1 in z, so as phase rises toward 1 they become nearer than
	 * the current layer's points.
	 */
	float cellDistance(int i, float x, float y, float dist) {
		float xx, yy, xz, zz, y2;
		xx = currentPoints.xs[i] - x; yy = currentPoints.ys[i] - y; zz = currentPoints.zs[i] - phase;
		if (dist > xx*xx + yy*yy + zz*zz) dist = xx*xx + yy*yy + zz*zz;
		xz = nextPoints.xs[i] - x; y2 = nextPoints.ys[i] - y; zz = nextPoints.zs[i] + 1f - phase;
		return (dist < xz*xz + y2*y2 + zz*zz)? dist : (xz*xz + y2*y2 + zz*zz);
	}
}
