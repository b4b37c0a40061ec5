/*
 * Keeps a 65,536-bit set with one bit per UTF-16 code unit, filled from strings and counted
 * lazily. FontFallback and TrueTypeFont read its bits directly to compare it against a font's
 * coverage.
 */
package app.font.image;

public class CharSet {
   /**
    * 0x2000 bytes of 8 bits each give one bit for every char value from 0 to 0xFFFF.
    */
   static final int BYTES = 0x2000;
   byte[] bits;
   /**
    * -1 marks the count as stale; addChars resets it, and count rebuilds it by counting set bits.
    */
   int cachedCount;

   public CharSet() {
      bits = new byte[BYTES];
      cachedCount = -1;
   }
   public CharSet(String s) {
      this();
      addChars(s);
   }
   public void addChars(String s) {
      for (int i = s.length() - 1; i >= 0; i--) {
         char c = s.charAt(i);
         if (c < 0x10000)
            bits[c >> 3] |= 1 << (c & 7);
      }
      cachedCount = -1;
   }
   public int count() {
      if (cachedCount < 0) {
         cachedCount = 0;
         for (int i = 0, v; i < BYTES; i++)
            for (v = bits[i] & 0xFF; v != 0; v >>= 1)
               if ((v & 1) == 1)
                  cachedCount++;
      }
      return cachedCount;
   }
}
