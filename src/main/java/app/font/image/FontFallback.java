/*
 * Loads a list of TrueType fonts and picks the one that lacks the fewest characters of a CharSet,
 * breaking ties in favour of the smaller font.
 */
package app.font.image;

import java.io.IOException;

public class FontFallback {
   TrueTypeFont[] fonts;

   public FontFallback(String... fontPaths) throws IOException {
      fonts = new TrueTypeFont[fontPaths.length];
      for (int i = 0; i < fonts.length; i++) {
         fonts[i] = new TrueTypeFont(fontPaths[i]);
      }
   }
   public TrueTypeFont pickFont(CharSet cs) {
      TrueTypeFont fallback = null;
      int minCount = 0;
      int minSize = 0;
      for (int i = 0; i < fonts.length; i++) {
         // countCommon counts the characters in cs that the font does not map, so lower is better;
         // e.g. counts 3, 0, 0 with sizes 90, 50, 40 pick the third font.
         int commonCount = fonts[i].countCommon(cs);
         if (fallback == null
          || commonCount < minCount
          || commonCount == minCount && minSize > fonts[i].byteCount) {
            minCount = commonCount;
            minSize = fonts[i].byteCount;
            fallback = fonts[i];
         }
      }
      // The result is null only when the list is empty.
      return fallback;
   }
}
