package app.imaging;

/**
* BoxBlur is a fast approximate blur filter with separate horizontal and vertical radii.  Passes
* (1-20) repeat the blur; radii are limited to 0-20, and a radius of 0 on either axis disables
* the blur.
*/
public class BoxBlur extends app.imaging.Filter {
	static final int MAX_PASSES = 20, MAX_RADIUS = 20;
	int passes, radiusX, radiusY;
	public BoxBlur(int passes, int radius) {
		this.setPasses(passes); setRadius(radius, radius);
	}
	public BoxBlur(int passes, int x, int y) {
		this.setPasses(passes); setRadius(x, y);
	}
	public void setPasses(int passes) {
		// Passes are clamped to 1-20, so 0 runs once and 50 runs 20 times.
		this.passes = (passes < 1)? 1 : (passes > MAX_PASSES)? MAX_PASSES : passes;
	}
	public void setUniformRadius(int x) {setRadius(x, x);}
	public void setRadius(int x, int y) {
		radiusX = (x < 0)? 0 : (x > MAX_RADIUS)? MAX_RADIUS : x;
		radiusY = (y < 0)? 0 : (y > MAX_RADIUS)? MAX_RADIUS : y;
	}
	public PixelBuffer apply(PixelBuffer b) {
		// Both radii must be positive and smaller than the axis they blur. Each pass first reads
		// radius+1 pixels of every row.
		if (b.hasPixels() && radiusX > 0 && radiusY > 0 && radiusX < b.width && radiusY < b.height) {
			// swap has transposed dimensions. Two passes restore b's layout, and b is blurred in
			// place.
			PixelBuffer swap = new PixelBuffer(b.height, b.width);
			for (int i = 0; i < passes; i++) {
				blurPass(b, swap, radiusX); blurPass(swap, b, radiusY);
			}
			return b;
		}
		else return b;
	}
	// Blurs each row of a and writes it transposed into swap, so two passes cover both axes.
	private void blurPass(PixelBuffer a, PixelBuffer swap, int radius) {
		int width = a.width, rows = a.height;
		float alphas[] = a.alphas, reds[] = a.reds, greens[] = a.greens, blues[] = a.blues;
		float outAlphas[] = swap.alphas, outReds[] = swap.reds, outGreens[] = swap.greens, outBlues[] = swap.blues;
		// For example, radius 2 averages over 5 pixels.
		float divisor = 2*radius + 1;
		int y = 0;
		for (int row = 0; row < rows; row++) {
			int boxEnd = row;
			// Before the left edge, the first pixel is counted radius extra times. For radius 2
			// the sum starts as 3*p0 + p1 + p2.
			float sumA = alphas[y]*radius, sumR = reds[y]*radius, sumG = greens[y]*radius, sumB = blues[y]*radius;
			for (int newX = 0; newX <= radius; newX++) {
				sumA += alphas[y+newX];
				sumR += reds[y+newX];
				sumG += greens[y+newX];
				sumB += blues[y+newX];
			}
			for (int newX = 0; newX < width; newX++) {
				outAlphas[boxEnd] = sumA / divisor;
				outReds[boxEnd] = sumR / divisor;
				outGreens[boxEnd] = sumG / divisor;
				outBlues[boxEnd] = sumB / divisor;
				// The slide indices are clamped to the row, so edge pixels repeat.
				int startX = newX - radius; if (startX < 0) startX = 0; startX += y;
				int endX = newX + radius + 1; if (endX >= width) endX = width - 1; endX += y;
				sumA += alphas[endX] - alphas[startX];
				sumR += reds[endX] - reds[startX];
				sumG += greens[endX] - greens[startX];
				sumB += blues[endX] - blues[startX];
				// The output is written as a column: index row + newX*rows.
				boxEnd += rows;
			}
			y += width;
		}
	}
}
