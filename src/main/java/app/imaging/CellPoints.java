/*
 * Jittered grid of 3D points, one per cell: x, y within 0.45 of the cell's column and row, z
 * within 0.4 of zero.
 */
package app.imaging;

class CellPoints {
	float xs[], ys[], zs[];
	CellPoints(NoiseSource src, int cols, int rows) {
		int len = rows*cols;
		xs = new float[len];
		ys = new float[len];
		zs = new float[len];
		int i = 0;
		for (int yi = 0; yi < rows; yi++) {
			for (int xi = 0; xi < cols; xi++) {
				xs[i] = (float)(xi + 0.9 * src.next() - 0.45);
				ys[i] = (float)(yi + 0.9 * src.next() - 0.45);
				zs[i] = (float)(0.8 * src.next() - 0.40);
				i++;
			}
		}
	}
}
