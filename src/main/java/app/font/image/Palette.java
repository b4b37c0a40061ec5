/*
 * Quantizes one frame into a 256-entry color table and LZW-encodes its indices for GifEncoder.
 * Pixels with alpha below 0x60 map to entry 0, the background color. The remaining pixels are
 * split recursively into boxes by the mean of one channel at a time, and each final box becomes a
 * ColorBucket whose average fills the next table entry. A lookup from box index to entry then
 * turns the per-pixel box tags into the bytes that LzwEncoder compresses.
 */
package app.font.image;

import java.util.ArrayList;

class Palette {
   byte[] colorTable, indexData;
   final GifEncoder owner;

   Palette(GifEncoder owner, int[] argb) {
      ArrayList<ColorBucket> colorList = new ArrayList<>();
      // Holds a box index for each pixel during splitting: 0 starts as the single opaque box and
      // 256 marks transparent pixels.
      short[] colorMap = new short[argb.length];
      byte[] indexMap = new byte[257];
      int opaque = 0;
      this.owner = owner;
      for (int i = argb.length - 1; i >= 0; i--) {
         int alpha = (argb[i] >> 24) & 0xFF;
         if (alpha >= 0x60) {
            colorMap[i] = 0;
            opaque++;
         } else colorMap[i] = 256;
      }
      // At depth 7, a box holding more than 1/125 of the opaque pixels gets one more split; e.g.
      // with 10,000 opaque pixels the limit is 80.
      splitBoxes(colorList, argb, colorMap, opaque / 125, opaque, 0, 0, 0xFFFFFF, 1, 0);
      colorTable = new byte[768];
      byte[] indexMix = new byte[argb.length];
      colorTable[0] = (byte)((owner.backgroundColor >> 16) & 0xFF);
      colorTable[1] = (byte)((owner.backgroundColor >> 8) & 0xFF);
      colorTable[2] = (byte)(owner.backgroundColor & 0xFF);
      // Transparent pixels, tagged 256, map to entry 0, the background color.
      indexMap[256] = 0;
      for (int i = 0; i < colorList.size(); i++) {
         ColorBucket cb = colorList.get(i);
         colorTable[3 + i * 3] = (byte)((cb.averageColor >> 16) & 0xFF);
         colorTable[4 + i * 3] = (byte)((cb.averageColor >> 8) & 0xFF);
         colorTable[5 + i * 3] = (byte)(cb.averageColor & 0xFF);
         // Table entries for boxes start at 1 because entry 0 holds the background.
         indexMap[cb.paletteIndex] = (byte)((i + 1) & 0xFF);
      }
      for (int i = 0; i < colorMap.length; i++)
         indexMix[i] = indexMap[colorMap[i]];
      indexData = new LzwEncoder(owner).encode(indexMix);
   }
   void splitBoxes(ArrayList<ColorBucket> list, int[] rgb, short[] map, int count,
                   int total, int index, int min, int max, int axis, int depth) {
      if (total > 0) {
         // A box becomes a leaf at depth 7 when it is small enough and at depth 8 otherwise, so
         // every leaf index fits below 256.
         if (depth >= 7 && (depth != 7 || total <= count))
            list.add(new ColorBucket(rgb, map, index));
         else {
            int total1 = 0, middle = 0, shift = 8 * axis, mask = 0xFF << shift;
            // The lower half takes the current index with bit depth set and the upper half keeps
            // the index, so sibling leaves end up with distinct indices.
            short index1 = (short)(index | (1 << depth));
            for (int i = rgb.length - 1; i >= 0; i--)
               if (map[i] == index)
                  middle += (rgb[i] >> shift) & 0xFF;
            // This is the channel's mean over the box; e.g. values 10, 20 and 90 give 40, so 10
            // and 20 go to the lower half.
            middle /= total;  // AVERAGE CANDIDATE
            for (int i = rgb.length - 1; i >= 0; i--) {
               if (map[i] == index && ((rgb[i] >> shift) & 0xFF) <= middle) {
                  total1++;
                  map[i] = index1;
               }
            }
            // The axis cycles through green, blue and red, using shifts of 8, 0 and 16.
            axis--;
            if (axis < 0)
               axis = 2;
            // An empty half returns at once through the total check, e.g. when every pixel in the
            // box has the same channel value.
            splitBoxes(list, rgb, map, count, total1, index1,
                       min, (max & ~mask) | (middle << shift), axis, depth + 1);
            splitBoxes(list, rgb, map, count, total - total1, index,
                       (min & ~mask) | ((middle + 1) << shift), max, axis, depth + 1);
         }
      }
   }
}
