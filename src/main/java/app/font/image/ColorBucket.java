/*
 * Averages the RGB channels of every pixel that Palette's box split tagged with one index, which
 * gives that box its palette color.
 */
package app.font.image;

class ColorBucket {
   int paletteIndex, averageColor;

   ColorBucket(int[] rgb, short[] map, int index) {
      final double[] avg = new double[3];
      int count = 0;
      paletteIndex = index;
      for (int i = rgb.length - 1; i >= 0; i--) {
         if (map[i] == index) {
            avg[0] += (rgb[i] >> 16) & 0xFF;
            avg[1] += (rgb[i] >> 8) & 0xFF;
            avg[2] += rgb[i] & 0xFF;
            count++;
         }
      }
      // Palette only builds a bucket for a box with a nonzero total, so count is at least one
      // here.
      avg[0] /= count;
      avg[1] /= count;
      avg[2] /= count;
      // Each channel average is truncated toward zero before being repacked as 0xRRGGBB.
      averageColor = (int)avg[0] << 16 | (int)avg[1] << 8 | (int)avg[2];
   }
}
