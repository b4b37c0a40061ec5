/*
 * Wraps a loaded TrueType font under a resource key. On embed, it adds the font's PDF objects: the
 * deflated font file, a character-to-glyph map, a descriptor, a CID font and a Type0 font. fontRef
 * is set only once embed has run.
 */
package app.font.image;

import app.graphics.TextFont;
import java.io.IOException;

class TrueTypeFont2 {

    TrueTypeFont source;
    String fontKey, baseFont, fontRef;
    TextFont metrics;

    TrueTypeFont2(String fontKey, TrueTypeFont file) throws IOException {
        this.fontKey = fontKey;
        source = file;
        metrics = file.openBitmap();
        // A six-letter tag and a plus sign, the form PDF uses for subset font names.
        baseFont = "AAAAAA+" + file.name;
    }

    void embed(PdfWriter2 document) throws IOException {
        StringBuilder desc = new StringBuilder();
        desc.append(" /FontBBox [");
        desc.append(((int) source.familyName.x) + " ");
        desc.append(((int) source.familyName.y) + " ");
        desc.append(((int) source.styleName.x) + " ");
        desc.append(((int) source.styleName.y) + "]");
        // Flag 32 is always set; 1 is added when hasNoMarks is false and 64 when isBold is true,
        // so both false gives 33.
        desc.append(" /Flags " + (32 | (source.hasNoMarks ? 0 : 1) | (source.isBold ? 64 : 0)));
        desc.append(" /Ascent " + source.headOffset);
        desc.append(" /Descent " + source.descent);
        desc.append(" /Leading " + source.lineGap);
        desc.append(" /ItalicAngle " + Math.round(source.ratio));
        desc.append(" /MaxWidth " + source.unitsPerEm);
        desc.append(" /AvgWidth " + source.xMin);
        // Both stem values scale yMin: a yMin of 400 gives StemV 70 and StemH 30.
        desc.append(" /StemV " + Math.round(source.yMin * 0.175));
        desc.append(" /StemH " + Math.round(source.yMin * 0.075));
        desc.append(" /XHeight " + source.xHeight);
        desc.append(" /CapHeight " + source.capHeight);
        desc.append(" /MissingWidth " + source.glyphMap[0]);
        String fontDescriptorOp = desc.toString();
        StringBuilder widths = new StringBuilder();
        widths.append("/DW " + source.glyphMap[0] + " /W [ ");
        boolean opened = false;
        int[] txt = source.readGlyphMap();
        // Code 0 is skipped. Consecutive codes whose glyph width differs from the default are
        // grouped into runs, so codes 5 and 6 with widths 500 and 600, followed by a default, give
        // 5 [ 500 600].
        for (int i = 1; i < txt.length; i++) {
            if (txt[i] < source.glyphCount && source.glyphMap[txt[i]] != source.glyphMap[0]) {
                if (opened == false) {
                    opened = true;
                    widths.append(String.valueOf(i) + " [");
                }
                widths.append(" " + source.glyphMap[txt[i]]);
            } else {
                if (opened == true) {
                    opened = false;
                    widths.append("] ");
                }
            }
        }
        // A run still open at the end needs its own closing bracket plus the array's.
        widths.append(opened ? "] ]" : "]");
        String fontWidthOp = widths.toString();
        // two bytes per character code, big-endian glyph index
        byte[] cidMap = new byte[131072];
        // For example, glyph 300 at code 2 fills bytes 4 and 5 with 1 and 44.
        for (int i = 0; i < txt.length; i++) {
            cidMap[2 * i] = (byte) (txt[i] >> 8 & 0xff);
            cidMap[2 * i + 1] = (byte) (txt[i] & 0xff);
        }
        // Creation order fixes the object numbers, and each object here refers only to ones made
        // before it. fontRef then takes the Type0 font's reference for the resources dictionary.
        DeflatedStream nativeTTFile = new DeflatedStream(document, null, true, source.openInputStream());
        DeflatedStream textPlaneToCID = new DeflatedStream(document, null, true, cidMap);
        FontDescriptorObject descriptor = new FontDescriptorObject(this, document, "/FontDescriptor", fontDescriptorOp, nativeTTFile);
        CidFontType2 cidFont = new CidFontType2(this, document, "/Font", descriptor, textPlaneToCID, fontWidthOp);
        Type0Font composite = new Type0Font(this, document, "/Font", cidFont);
        fontRef = composite.reference;
    }

}
