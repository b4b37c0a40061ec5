package app.jpeg.huffman;

import app.graphics.Bitmap;

/**
 * Splits a bitmap image into three YCrCb data channels.
 *
 */
public class YCbCrImage {
    // MCU width in pixels (multiple of 16)
    int mcuWidth;
    // Padded width in pixels (multiple of 8)
    int paddedWidth;
    // Padded height in pixels (multiple of 8)
    int paddedHeight;

    float[] yPlane;
    float[] cbPlane;
    float[] crPlane;

    /**
     * Planes are row-major with row stride mcuWidth and mcuHeight rows, padded by repeating edge
     * values. Needs at least one pixel each way, since padding reads the previous entry.
     */
    public YCbCrImage (Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Pixel data buffers
        int[] data = bitmap.getPixels();

        // MCU size should be multiple of 16 pixels
        mcuWidth = ( ( bitmapWidth + 15) >> 4 ) << 4;
        // Rounds up to 16, e.g. width 20 gives 32, height 10 gives 16.
        int mcuHeight = ( ( bitmapHeight + 15 ) >> 4 ) << 4;
        int mcuSize = mcuWidth * mcuHeight;

        // Padded size should be multiple of 8 pixels
        paddedWidth = ( ( bitmapWidth + 7 ) >> 3 ) << 3;
        // Rounds up to 8, e.g. width 20 gives 24.
        paddedHeight = ( ( bitmapHeight + 7) >> 3 ) << 3;

        // Convert into the three color planes
        yPlane = new float[mcuSize];
        cbPlane = new float[mcuSize];
        crPlane = new float[mcuSize];
        int i = 0;
        int p = 0;
        for (int y = 0; y < bitmapHeight; y++) {
            int x = 0;
            while (x < bitmapWidth) {
                // Pixels are read in sequence, so getPixels must give exactly width values per
                // row; bits 16-23, 8-15 and 0-7 are the three channels.
                int rgb = data[p++];
                float Y = (rgb >> 16) & 0xFF;
                float Cb = (rgb >> 8) & 0xFF;
                float Cr = rgb & 0xFF;
                // Colorspace conversion and level shift for 8-bit data
                yPlane[i] = (float)(0.299*Y + 0.587*Cb + 0.114*Cr);
                crPlane[i] = 128.0F + (float)(-0.16874*Y - 0.33126*Cb + 0.5*Cr);
                cbPlane[i] = 128.0F + (float)(0.5*Y - 0.41869*Cb - 0.08131*Cr);
                ++i;
                ++x;
            }
            // Pad the row to the MCU width
            float lastCb = cbPlane[i - 1];
            // Copies the row's last real pixel out to mcuWidth.
            float lastY = yPlane[i - 1];
            float lastCr = crPlane[i - 1];
            for (x = bitmapWidth; x < mcuWidth; x++) {
                // Fill with last-value, to aid compression
                cbPlane[i] = lastCb;
                yPlane[i] = lastY;
                crPlane[i] = lastCr;
                ++i;
            }
        }
        // Pad the remaining rows by repeating the previous row
        int start = i - mcuWidth;
        // start trails i by one row, so each padded row copies the one above, repeating the last
        // real row.
        while (i < mcuSize) {
            cbPlane[i] = cbPlane[start];
            yPlane[i] = yPlane[start];
            crPlane[i] = crPlane[start];
            ++i;
            ++start;
        }
    }
}
