/*
 * Reads a whole TrueType font into memory and extracts what text layout and font selection need.
 * It takes scaled metrics from the head, OS/2, hhea and post tables, the heights of 'x' and 'H'
 * from glyf via loca, per-glyph advances from hmtx, and a coverage bitmap from cmap. Values read
 * through readScaled are converted to 1000 units per em. Parsing runs inside the constructors;
 * afterwards isCovered, coversAll and countCommon answer queries against the bitmap, in which a
 * zero bit means the character maps to a glyph. readGlyphMap reads the font again to return the
 * full character-to-glyph map.
 */
package app.font.image;

import app.graphics.Point2;
import app.graphics.TextFont;
import app.notify.WrongFormatException;
import app.text.AppSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TrueTypeFont {
   File file;
   String source, name;
   Point2 familyName, styleName;
   int[] glyphMap;
   /**
    * Holds one bit per BMP code point and is inverted after being built, so a set bit means
    * unmapped; countCommon relies on this to count what a CharSet is missing.
    */
   byte[] coverage;
   double scale, ratio;
   int glyphCount, cmapOffset;
   int headOffset, descent, lineGap, unitsPerEm;
   int xMin, yMin, xHeight, capHeight;
   /**
    * byteCount counts the bytes read by openStream, and FontFallback uses it as a tie breaker.
    */
   int byteCount, tableCount;
   boolean isItalic, isBold, hasNoMarks;

   public TrueTypeFont(File file) throws IOException {
      parse(file, file.getName());
   }
   public TrueTypeFont(String filename) throws IOException {
      source = filename;
      parse(null, filename);
   }
   private void parse(File file, String filename) throws IOException {
      int headTable = 0, locaTable = 0, os2Table = 0;
      int ratioTable = 0, hheaTable = 0, glyfTable = 0, postTable = 0;
      DataInputStream dis;
      this.file = file;
      this.source = filename;
      // Only name loses the path and extension; source keeps the full filename so the font can be
      // reopened.
      int p = filename.lastIndexOf('/');  // STRIP PATH (IF EXISTS)
      if (p >= 0)
         filename = filename.substring(p + 1);
      p = filename.lastIndexOf('.');  // STRIP EXTENSION (IF EXISTS)
      if (p >= 0)
         filename = filename.substring(0, p);
      name = filename;
      this.glyphCount = 0;
      this.hasNoMarks = isBold = isItalic = false;
      // The font is read fully into a byte array so that seek can jump back to any absolute
      // offset.
      dis = openStream();
      // 0x00010000 is the sfnt version for TrueType outlines; any other container is rejected.
      if (dis.readInt() != 0x10000)
         throw new WrongFormatException();
      tableCount = dis.readShort();
      // Skips searchRange, entrySelector and rangeShift; each directory record holds a tag, a
      // checksum (skipped), an offset and a length.
      dis.skip(6);
      for (int i = 0; i < tableCount; i++) {
         final int id = dis.readInt();
         dis.skip(4);
         final int offset = dis.readInt();
         final int len = dis.readInt();
         switch (id) {
            case 0x4F532F32: os2Table = offset; break;  // OS/2
            case 0x706F7374: ratioTable = offset; break;  // POST
            case 0x68656164: headTable = offset; break;  // HEAD
            // The loca length is kept in glyphCount and converted to a glyph count once the offset
            // format is known.
            case 0x6C6F6361: locaTable = offset; glyphCount = len; break;  // LOCA
            case 0x636D6170: cmapOffset = offset; break;  // CMAP
            case 0x676C7966: glyfTable = offset; break;  // GLYF
            case 0x68686561: hheaTable = offset; break;  // HHEA
            case 0x686D7478: postTable = offset; break;  // HMTX
         }
      }
      if (headTable == 0 || locaTable == 0 || cmapOffset == 0 || os2Table == 0
       || ratioTable == 0 || hheaTable == 0 || glyfTable == 0 || postTable == 0
       || glyphCount == 0)
         throw new WrongFormatException();
      seek(dis, headTable + 12);
      // The head table's magic number sits 12 bytes into the table.
      int tag = dis.readInt();  // MAGIC NUMBER
      if (tag != 0x5F0F3CF5 || headTable == 0 || locaTable == 0 || cmapOffset == 0
       || os2Table == 0 || ratioTable == 0 || hheaTable == 0 || glyfTable == 0
       || postTable == 0 || glyphCount == 0)
         throw new WrongFormatException();
      dis.skip(2);
      // This reads unitsPerEm; e.g. 2048 gives a scale of about 0.488, so readScaled maps 2048
      // font units to 1000.
      scale = 1000f / dis.readShort();
      dis.skip(16);  // DATES
      // The four scaled shorts after the dates are stored in pairs in familyName and styleName.
      familyName = new Point2(readScaled(dis), readScaled(dis));
      styleName = new Point2(readScaled(dis), readScaled(dis));
      tag = dis.readShort();
      isItalic = (tag & 1) == 1;
      isBold = (tag & 2) == 2;
      dis.skip(4);
      // An indexToLocFormat of 0 selects 16-bit loca entries.
      boolean shortOffset = (dis.readShort() == 0);
      seek(dis, locaTable);
      // loca holds one more offset than there are glyphs; e.g. 202 bytes of 16-bit entries give
      // 100 glyphs and 101 offsets.
      glyphCount = glyphCount / (shortOffset ? 2 : 4) - 1;
      final int[] offset = new int[glyphCount + 1];
      for (int i = 0; i <= glyphCount; i++)
         offset[i] = shortOffset ? 0xFFFF & dis.readShort() : dis.readInt();
      seek(dis, os2Table + 2);
      xMin = readScaled(dis);
      yMin = readScaled(dis);
      dis.skip(2);
      // This is fsType, 8 bytes into OS/2, where 2 marks restricted-license embedding; fonts with
      // that value are rejected.
      if (dis.readShort() == 2)
         throw new WrongFormatException();  // UNSUPPORTED
      seek(dis, ratioTable + 4);
      // Converts the 16.16 fixed italic angle to one decimal place; e.g. -12.5 degrees is -819200,
      // which divided by 6553.6 gives -125, and after rounding and dividing by 10 gives -12.5.
      ratio = Math.round(dis.readInt() / 6553.6f) / 10f;
      dis.skip(4);
      // True when the 32-bit post field after the underline position and thickness is zero.
      hasNoMarks = (dis.readInt() == 0);
      seek(dis, hheaTable + 4);
      headOffset = readScaled(dis);
      descent = readScaled(dis);
      lineGap = readScaled(dis);
      unitsPerEm = readScaled(dis);
      // This lands on numberOfHMetrics, 34 bytes into hhea.
      dis.skip(22);
      int hMetrics = dis.readShort();  // TAKE BEFORE GLYPH MAP (MANGLES 'dis')
      seek(dis, cmapOffset + 2);
      // tableCount is reused here as the number of cmap encoding records that readCmap walks
      // through.
      tableCount = dis.readShort();
      glyphMap = new int[glyphCount];
      coverage = new byte[8192];
      int[] cmap = readCmap(dis, true);
      if (cmap == null)
         throw new WrongFormatException();
      // Only code points with a nonzero glyph get a bit, because glyph 0 is the missing-glyph
      // glyph.
      for (int i = 0; i < cmap.length; i++)
         if (cmap[i] > 0)
            coverage[i >> 3] |= 1 << (i & 7);
      for (int i = 0; i < coverage.length; i++)
         coverage[i] = (byte)~coverage[i];
      // A character with no mapping resolves to glyph 0, so in that case the height comes from
      // glyph 0.
      xHeight = readAdvance(dis, glyfTable, offset, cmap['x']);  // lowercase 'x'
      capHeight = readAdvance(dis, glyfTable, offset, cmap['H']);  // capital 'H'
      seek(dis, postTable);
      for (int i = 0; i < hMetrics; i++) {
         glyphMap[i] = readScaled(dis);
         dis.skip(2);
      }
      // With no metrics entries, glyph 0 falls back to xMin so the fill loop has a value to copy.
      if (hMetrics == 0)
         glyphMap[hMetrics++] = xMin;
      // Glyphs past the last metrics entry reuse its advance, as hmtx specifies.
      for (int i = hMetrics; i < glyphCount; i++)
         glyphMap[i] = glyphMap[i - 1];
   }
   private DataInputStream openStream() throws IOException {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      InputStream in = openInputStream();
      byte[] buf = new byte[1024];
      int ns;  // #BYTES
      while ((ns = in.read(buf)) >= 0) {
         baos.write(buf, 0, ns);
         byteCount += ns;
      }
      return new DataInputStream(new ByteArrayInputStream(baos.toByteArray()));
   }
   /**
    * Eager callers get null when no supported subtable exists; otherwise the map is returned, all
    * zeros if nothing was mapped. The first matching subtable in record order wins and stops the
    * loop.
    */
   private int[] readCmap(DataInputStream dis, boolean eager) throws IOException {
      int[] cmap = new int[0x10000];
      boolean mapped = false;
      int i, j, k, ns, is, ie;  // STATE
      int platform, encoding, offset;  // SUBTABLE VARIABLES
      int format;
      for (i = 0; !mapped && i < tableCount; i++) {
         seek(dis, cmapOffset + 4 + i * 8);
         platform = dis.readShort();
         encoding = dis.readShort();
         offset = dis.readInt();
         seek(dis, cmapOffset + offset);
         format = dis.readShort();  // TABLE FORMAT
         // Handles format 4 segment tables for the Unicode BMP, from platform 0 encoding 3 or
         // platform 3 encoding 1.
         if (format == 4  // UNICODE MAPPING
          && ((platform == 0 && encoding == 3)
           || (platform == 3 && encoding == 1))) {
            int length = dis.readShort();  // SUBTABLE LENGTH
            dis.skip(2);  // LANG CODE
            ns = dis.readShort() / 2;  // #SEGMENTS
            dis.skip(6);  // SEARCH RANGE, ENTRY SELECTOR, RANGE SHIFT
            final int[] end = readShorts(dis, ns, false);
            dis.skip(2);  // PAD
            final int[] start = readShorts(dis, ns, false);
            final int[] idDelta = readShorts(dis, ns, true);
            final int[] idRangeOffset = readShorts(dis, ns, false);
            // Whatever remains of the subtable after the 8 + 4 * ns fixed words is the glyph id
            // array.
            final int[] glyphIndex = readShorts(dis, length / 2 - 8 - 4 * ns, false);
            for (k = 0; k < ns; k++) {
               for (j = start[k]; j <= end[k]; j++) {
                  if (idRangeOffset[k] == 0) { // DIRECT MAPPING
                     is = idDelta[k] + j;
                  } else {
                     // idRangeOffset is counted from its own slot, which lies ns - k words before
                     // the glyph array, hence the subtraction; indices past the array give glyph
                     // 0.
                     ie = (idRangeOffset[k] / 2) + (j - start[k]) - (ns - k);
                     is = ie < glyphIndex.length ? glyphIndex[ie] + idDelta[k] : 0;
                  }
                  // Negative results become glyph 0 and larger ones are masked to 16 bits; e.g. an
                  // idDelta of -29 at 'A' (65) gives glyph 36.
                  cmap[j] = is < 0 ? 0 : is & 0xFFFF;
               }
            }
            mapped = true;
         }
         if (format == 12  // UNICODE-32 MAPPING
          && (platform == 0 || platform == 3)
          && encoding == 10) {
            // format was read as 16 bits, so the 2 reserved bytes, the 4-byte length and the
            // 4-byte language come next.
            dis.skip(10);  // RESERVED, LENGTH, LANG CODE
            ns = dis.readInt();  // #GROUPS
            for (j = 0; j < ns; j++) {
               is = dis.readInt();  // START CHAR
               ie = dis.readInt();  // END CHAR
               int gi = dis.readInt();  // START GLYPH
               // Groups beyond the BMP are clipped because the map has only 65,536 slots.
               for (; is <= ie && is < 0x10000; is++, gi++)
                  cmap[is] = gi;
            }
            mapped = true;
         }
      }
      return !eager || mapped ? cmap : null;
   }
   int[] readGlyphMap() throws IOException {
      return readCmap(openStream(), false);
   }
   private void seek(DataInputStream dis, int offset) throws IOException {
      // reset on a ByteArrayInputStream with no mark returns to position 0, so every offset counts
      // from the start of the font.
      dis.reset();
      dis.skip(offset);
   }
   private int readScaled(DataInputStream dis) throws IOException {
      return (int)Math.round(dis.readShort() * scale);
   }
   private int readAdvance(DataInputStream dis, int glyfTable,
                           int[] offset, int ofs) throws IOException {
      if (ofs >= offset.length)
         throw new WrongFormatException();
      // Skips numberOfContours and xMin to reach yMin, then skips xMax, so the result is the
      // glyph's scaled height, yMax - yMin.
      seek(dis, glyfTable + offset[ofs] + 4);
      int width = dis.readShort();
      dis.skip(2);
      return (int)Math.round((dis.readShort() - width) * scale);
   }
   private int[] readShorts(DataInputStream dis, int ns, boolean signed) throws IOException {
      // A negative count yields an empty array and reads nothing.
      final int[] ret = new int[ns < 0 ? 0 : ns];
      for (int i = 0; i < ns; i++)
         ret[i] = signed ? (int)dis.readShort() : 0xFFFF & dis.readShort();
      return ret;
   }

   public InputStream openInputStream() throws FileNotFoundException {
      // Without a File, the font is opened as an application resource by its source name.
      return file == null ? AppSettings.openResource(source) : new FileInputStream(file);
   }
   public TextFont openBitmap() throws IOException {
      return file == null ? new TextFont(source, 12) : new TextFont(file, 12);
   }
   public int getByteCount() {
      return byteCount;
   }
   public int getGlyphCount() {
      return glyphCount;
   }
   public boolean isCovered(char c) {
      // A zero bit means mapped, because coverage was inverted after being filled.
      return c < 0x10000 && (coverage[c >> 3] & (1 << (c & 7))) == 0;
   }
   public boolean coversAll(String s) {
      // A null or empty string counts as fully covered.
      if (s != null)
         for (int i = 0; i < s.length(); i++)
            if (!isCovered(s.charAt(i)))
               return false;
      return true;
   }
   public int countCommon(CharSet cs) {
      int count = 0;
      for (int i = 0; i < CharSet.BYTES; i++) {
         // Both sides use the same bit layout, so the AND keeps the characters in cs that this
         // font does not map; e.g. cs holding 'A' and 'B' against a font that maps only 'A'
         // returns 1.
         int bits = cs.bits[i] & coverage[i] & 0xFF;
         while (bits != 0) {
            if ((bits & 1) == 1)
               count++;
            bits >>= 1;
         }
      }
      return count;
   }
}
