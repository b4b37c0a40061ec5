/*
 * Compresses a frame's palette indices into GIF LZW data with code widths starting at 9 bits,
 * packed least-significant bit first into length-prefixed sub-blocks. Each code is stored as a
 * prefix code, a last byte and a run length, so a candidate is checked by walking its prefix chain
 * backwards. encode resets the output state on every call and returns sub-blocks that end with a
 * zero-length block.
 */
package app.font.image;

import java.io.ByteArrayOutputStream;

class LzwEncoder {
   static final int TABLE_SIZE = 4096;
   /**
    * prefix points to the code for all but the last byte and is -1 for root codes; runLength is
    * the number of bytes a code stands for.
    */
   int[] prefix, runLength;
   byte[] suffix, packBuffer;
   int codeBits, maxCode, nextCode;
   int bitCount, bitBuffer, bufferLen;
   ByteArrayOutputStream blockOut;
   final GifEncoder owner;

   LzwEncoder(GifEncoder owner) {
      this.owner = owner;
      prefix = new int[TABLE_SIZE];
      suffix = new byte[TABLE_SIZE];
      runLength = new int[TABLE_SIZE];
      packBuffer = new byte[256];

      // Root entries never change, so they are set once here; a table reset only moves nextCode
      // back.
      int i;
      for (i = 0; i < 258; i++) {  // i BYTES +2 EXTRA
         // 256 CLEAR, 257 EOD, 258+ UNUSED
         prefix[i] = -1;
         suffix[i] = (byte)(i & 0xFF);
         runLength[i] = 1;
      }
   }
   void initTable() {  // RESET TABLE
      // CLEAR is written at the current width, so a reset after the table fills emits it at 12
      // bits.
      writeCode(256);  // CLEAR
      nextCode = 258;  // 256 = CLEAR, 257 = END
      codeBits = 9;
      maxCode = 1 << codeBits;
   }
   void writeCode(int code) {
      // New bits are appended above the pending ones; e.g. with 3 bits pending, a 9-bit code makes
      // 12, one byte is flushed and 4 bits remain.
      bitBuffer |= code << bitCount;
      for (bitCount += codeBits; bitCount > 7; bitCount -= 8) {
         packBuffer[bufferLen++] = (byte)(bitBuffer & 0xFF);
         bitBuffer >>= 8;
         // Sub-blocks are flushed at 254 bytes, below the 255 that a GIF length byte allows.
         if (bufferLen == 254) {
            blockOut.write(bufferLen);
            blockOut.write(packBuffer, 0, bufferLen);
            bufferLen = 0;
         }
      }
   }
   byte[] encode(byte[] indexMix) {
      int i, j, k;
      blockOut = new ByteArrayOutputStream();
      bitCount = bitBuffer = bufferLen = 0;
      codeBits = 9;
      initTable();
      for (i = 0; i < indexMix.length; i += runLength[k]) {
         // Scans from the newest code down and emits the first complete match; every byte value
         // has a root code, so some match is always found and i always advances.
         for (k = nextCode - 1; k >= 0; k--) {  // FIND LONGEST MATCH
            // Codes longer than the remaining input are skipped, which keeps the comparison inside
            // the array.
            if (k != 256 && k != 257  // SKIP CLEAR/EOD
             && indexMix.length - i >= runLength[k]) {  // CLIP CANDIDATES AT END OF MIX
               j = k;  // candidate code
               for (int l = runLength[k] - 1; l >= 0; l--, j = prefix[j])  // START AT END OF CANDIDATE
                  if (suffix[j] != indexMix[i + l])
                     break;
               // j reaches -1 only after walking past the root of the chain with every byte equal.
               if (j < 0) {  // COMPLETE MATCH
                  writeCode(k);
                  if (i + runLength[k] < indexMix.length) {
                     // The new entry is the matched string plus the byte that follows it, the same
                     // entry a decoder derives from the next code; at 4096 entries the table
                     // restarts instead, and stale entries above the new nextCode are never
                     // searched because the scan starts at nextCode - 1.
                     if (nextCode < TABLE_SIZE) {
                        prefix[nextCode] = k;  // NEW TO IMMEDIATELY APPEND NEXT BYTE
                        suffix[nextCode] = indexMix[i + runLength[k]];
                        runLength[nextCode] = 1 + runLength[k];
                        nextCode++;  // NOW: EXPECTED CODE COUNT
                        // E.g. adding code 512 makes nextCode 513, which is above maxCode 512, so
                        // codes widen to 10 bits.
                        if (maxCode < nextCode) {
                           codeBits++;  // ADD BIT LENGTH
                           maxCode = 1 << codeBits;
                        }
                     } else initTable();  // FULL
                  }
                  break;
               }
            }
         }
      }
      writeCode(257);  // END-OF-DATA
      // Flushes the leftover partial byte before the final sub-block and the zero terminator.
      if (bitCount > 0)
         packBuffer[bufferLen++] = (byte)(bitBuffer & 0xFF);
      if (bufferLen > 0) {
         blockOut.write(bufferLen);  // LAST BLOCK
         blockOut.write(packBuffer, 0, bufferLen);
      }
      blockOut.write(0);
      return blockOut.toByteArray();
   }
}
