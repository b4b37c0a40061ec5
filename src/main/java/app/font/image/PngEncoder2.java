package app.font.image;

import app.graphics.Slot;
import app.graphics.WorkerPool;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class PngEncoder2 extends WorkerPool {
   private static final byte[] PNG_SIGNATURE = {
      (byte)0x89,80,78,71,13,10,26,10,0,0,0,13
   }, RGB_IHDR  = { 8, 2, 0, 0, 0 },  // 8 = BIT DEPTH, COLOR TYPE; 2 = RGB, #CHANNELS 3
   RGBA_IHDR = { 8, 6, 0, 0, 0 },  // 6 = RGBA, #CHANNELS 4
   ZERO4 = new byte[4];
   private static final int BLOCK_SIZE = 32768;
   CRC32 crc;
   File file;
   RandomAccessFile raf;
   int fps;
   long actlOffset;
   boolean hasAlpha, looping;
   int sequence, frameCount;
   byte[][] frameData;

   public PngEncoder2(String filename, int fps, boolean hasAlpha) throws FileNotFoundException {
      this(new File(filename), fps, hasAlpha);
   }
   public PngEncoder2(File file, int fps, boolean hasAlpha) throws FileNotFoundException {
      this.file = file;
      this.hasAlpha = hasAlpha;
      this.fps = fps;
      this.raf = new RandomAccessFile(file, "rw");
      crc = new CRC32();
      frameData = new byte[getWorkerCount()][];
   }
   private void writeEmptyInt(int x) throws IOException {
      writeBytes(new byte[] {(byte)(x >> 24), (byte)(x >> 16), (byte)(x >> 8), (byte)x});
   }
   private void writeString(String s) throws IOException {
      writeBytes(s.getBytes());
   }
   private void writeEmptyShort(short x) throws IOException {
      writeBytes(new byte[] {(byte)(x >> 8), (byte)x});
   }
   private void writeBytes(byte[] v) throws IOException {
      raf.write(v, 0, v.length);
      crc.update(v);
   }
   @Override
   protected void onStart(int thread, Slot slot) {
      if (raf == null)
         frameData[thread] = null;
      else {
         int[] argb = slot.node.getPixels();
         ByteArrayOutputStream baos = new ByteArrayOutputStream(BLOCK_SIZE);
         BufferedOutputStream bos;
         Deflater compressor = new Deflater(9);
         int j = 0;
         bos = new BufferedOutputStream(new DeflaterOutputStream(baos, compressor));
         try {
            for (int r = 0; r < completed; r++) {
               bos.write(0);  // FILTER TYPE
               for (int c = 0; c < pending; c++) {
                  int q = argb[j++];
                  bos.write((byte)((q >> 16) & 0xFF));
                  bos.write((byte)((q >> 8) & 0xFF));
                  bos.write((byte)(q & 0xFF));
                  if (hasAlpha)
                     bos.write((byte)((q >> 24) & 0xFF));
               }
            }
            bos.close();
            frameData[thread] = baos.toByteArray();
         } catch (IOException x) { }
         finally {
            compressor.end();
         }
      }
   }
   @Override
   protected void onResult(int thread, Slot slot) {
      try {
         if (raf != null && frameData[thread] != null) {
            if (slot.size == 0) {  // FIRST FRAME
               writeBytes(PNG_SIGNATURE);  // INCLUDES LENGTH OF FIRST CHUNK
               crc.reset();
               writeString("IHDR");
               writeEmptyInt(pending);  // WIDTH
               writeEmptyInt(completed);  // HEIGHT
               writeBytes(hasAlpha ? RGBA_IHDR : RGB_IHDR);  // rest of IHDR
               writeEmptyInt((int)crc.getValue()); // THE BUFFERED IHDR CHUNK
               writeEmptyInt(8); // acTL chunk length
               actlOffset = raf.getFilePointer(); // temp offset (we'll come back)
               writeEmptyInt(0);  // placeholder (overwritten in onFinish)
               writeEmptyInt(0);  // placeholder (overwritten in onFinish)
               writeEmptyInt(0);  // placeholder (overwritten in onFinish)
               writeEmptyInt(0);  // placeholder (overwritten in onFinish)
            } // END FIRST FRAME ONLY
            writeEmptyInt(26); // fcTL chunk length
            crc.reset();
            writeString("fcTL");
            writeEmptyInt(sequence++);  // sequence number
            writeEmptyInt(pending);  // frame width
            writeEmptyInt(completed);  // frame height
            writeEmptyInt(0);  // x-offset = 0
            writeEmptyInt(0);  // y-offset = 0
            writeEmptyShort((short)(slot.offset < 10 ? 100 / fps : slot.offset / 10));  // delay
            writeBytes(ZERO4);  // delay denominator, dispose, blend
            writeEmptyInt((int)crc.getValue());  // the whole fcTL chunk
            if (sequence < 2) {  // FIRST FRAME
               writeEmptyInt(frameData[thread].length); // IDAT chunk length
               crc.reset();
               writeString("IDAT");  // separate chunk type
            } else {  // ALL OTHER FRAMES -->> USE fdAT CHUNK
               writeEmptyInt(frameData[thread].length + 4); // fdAT chunk length (+4 for sequence number)
               crc.reset();
               writeString("fdAT");
               writeEmptyInt(sequence++);  // sequence number
            }
            writeBytes(frameData[thread]);  // the deflated frame data
            writeEmptyInt((int)crc.getValue());
            frameCount++;
         }
      } catch (Throwable x) {
         throw unchecked(x);
      }
   }
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException unchecked(Throwable t) throws T {
      throw (T)t;
   }
   @Override
   protected void onFinish() {
      try {
         if (raf != null) {
            writeEmptyInt(0);  // IEND length
            crc.reset();
            writeString("IEND");
            writeEmptyInt((int)crc.getValue());
            raf.setLength(raf.getFilePointer());  // truncate at current position
            raf.seek(actlOffset);  // now write the correct animation addendum parameters
            crc.reset();
            writeString("acTL");
            writeEmptyInt(frameCount);  // number of frames in the file
            writeEmptyInt(0);  // zero plays = loop forever
            writeEmptyInt((int)crc.getValue());
            raf.close();
            raf = null;
         }
      } catch (Throwable x) {
         throw unchecked(x);
      }
   }
}
