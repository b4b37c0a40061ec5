/*
 * Writes an animated GIF as frames come out of the WorkerPool. onStart runs per worker and builds
 * a Palette (a quantized color table plus LZW-compressed indices) for the slot's pixels; onResult
 * appends that frame to the file, and onFinish writes the trailer and closes the stream. The first
 * result, marked by slot.size of 0, also writes the screen header, a global color table and, when
 * repeat is set, a loop-forever extension. The inherited pending and completed values are written
 * as width and height.
 */
package app.font.image;

import app.graphics.Slot;
import app.graphics.WorkerPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GifEncoder extends WorkerPool {
   boolean repeat;
   int backgroundColor;
   FileOutputStream out;
   /**
    * Indexed by worker thread: onStart fills an entry and onResult consumes and clears it.
    */
   Palette[] palettes;

   public GifEncoder(String filename, boolean repeat) throws FileNotFoundException {
      this(new File(filename), repeat);
   }
   public GifEncoder(File file, boolean repeat) throws FileNotFoundException {
      out = new FileOutputStream(file);
      this.repeat = repeat;
      palettes = new Palette[getWorkerCount()];
   }
   /**
    * Palette reads this as color index 0, the entry used for transparent pixels.
    */
   public GifEncoder setBackgroundColor(int rgb) {
      backgroundColor = rgb;
      return this;
   }

   @Override
   protected void onStart(int thread, Slot slot) {
      // Once onFinish has set out to null, no palette is built and later frames are skipped.
      palettes[thread] = out == null ? null : new Palette(this, slot.node.getPixels());
   }
   @Override
   protected void onResult(int thread, Slot slot) {
      try {
         if (out != null && palettes[thread] != null) {
            if (slot.size == 0) {
               out.write("GIF89a".getBytes());
               writeShort(pending);  // WIDTH
               writeShort(completed);  // HEIGHT
               // Sets the global color table flag, color resolution 7 and table size 7, which
               // means 256 three-byte entries and matches the 768-byte colorTable.
               out.write(0xf7);  // PACKED FIELDS
               out.write(0);  // BACKGROUND COLOR INDEX
               out.write(0);  // PIXEL ASPECT RATIO IF != 0
               out.write(palettes[thread].colorTable);  // TABLE
               if (repeat) {  // ITERATE FOREVER
                  out.write(0x21);
                  out.write(255);  // APPLICATION EXTENSION
                  out.write(11);  // BLOCK SIZE
                  out.write("NETSCAPE2.0".getBytes());
                  out.write(3);
                  out.write(1);
                  writeShort(0);  // UNLIMITED
                  out.write(0);   // BLOCK TERMINATOR
               }
            }
            out.write(0x21);
            out.write(0xf9);  // GRAPHIC CONTROL EXTENSION
            out.write(4);  // BLOCK SIZE
            out.write(0);  // PACKED FIELDS
            // slot.offset is in milliseconds while GIF delays are in hundredths of a second; e.g.
            // 40 becomes 4, and anything below 10 is also written as 4.
            writeShort(slot.offset < 10 ? 4 : slot.offset / 10);  // DELAY (CS RATHER THAN MS)
            out.write(0);  // TRANSPARENT COLOR INDEX
            out.write(0);  // BLOCK TERMINATOR
            out.write(0x2C);  // IMAGE HEADER
            writeShort(0);  // LEFT
            writeShort(0);  // TOP
            writeShort(pending);  // WIDTH
            writeShort(completed);  // HEIGHT
            // The first frame uses the global table from the header; every later frame carries its
            // own 256-entry local table.
            if (slot.size == 0)
               out.write(0);  // PACKED FIELDS
            else {
               out.write(0x87);  // PACKED FIELDS, +COLORS
               out.write(palettes[thread].colorTable);  // TABLE
            }
            // An 8-bit code size makes 256 and 257 the clear and end codes that LzwEncoder emits.
            out.write(8);  // LZW CODE SIZE
            out.write(palettes[thread].indexData);  // LZW DATA
         }
         palettes[thread] = null;
      } catch (Throwable x) {
         throw unchecked(x);
      }
   }
   /**
    * Casting through a type variable lets checked IOExceptions escape the overridden callbacks
    * without a throws clause.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException unchecked(Throwable t) throws T {
      throw (T)t;
   }
   @Override
   protected void onFinish() {
      try {
         if (out != null) {
            // The trailer is written only when pending is positive; the stream is then closed and
            // nulled, so repeated calls do nothing.
            if (pending > 0)
               out.write(0x3B);  // FILE TERMINATOR
            out.close();
            out = null;
         }
      } catch (Throwable x) {
         throw unchecked(x);
      }
   }
   private void writeShort(int v) throws IOException {
      out.write(v & 0xFF);
      out.write((v >> 8) & 0xFF);
   }
}
