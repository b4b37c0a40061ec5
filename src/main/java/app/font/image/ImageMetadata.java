package app.font.image;

import app.graphics.Bitmap;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Picks metadata properties from image files and simplifies reading of images into Bitmap objects
 *  that contain such properties.
 */
public class ImageMetadata {
	/** Property key for image author (as found in EXIF). */
	public static final String AUTHOR_KEY = "author";
	/** Property key for image description (as found in EXIF). */
	public static final String DESCRIPTION_KEY = "description";
	/** Property key for image copyright banner (as found in EXIF). */
	public static final String COPYRIGHT_KEY = "copyright";
	
	/** Author name of the image, or empty string. */
	public String author = "";
	/** Textual description of the image, or empty string. */
	public String description = "";
	/** Copyright or ownership information, or empty string. */
	public String copyright = "";
	
	/** Returns true if any of the metadata items is not empty. */
	public boolean hasMetadata() {
		return (description.length() > 0 || author.length() > 0 || copyright.length() > 0);
	}
	
	/** Reads a bitmap image from the given file, with any textual metadata found in it as properties. */
	public static Bitmap readImage(File imageFile) {
		try {
			return readImage(new FileInputStream(imageFile));
		} catch (IOException ex) {
			return new Bitmap();
		}
	}
	
	/** Reads a bitmap image from the given stream, which is closed after it has been read completely. */
	public static Bitmap readImage(InputStream imageStream) {
		try {
			DataInputStream input = new DataInputStream(imageStream);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(50000);
			byte[] buf = new byte[4096];
			// The whole image is buffered because it is parsed twice, once for metadata and once
			// as a bitmap.
			for (int n = 0; (n = input.read(buf)) >= 0; ) buffer.write(buf, 0, n);
			imageStream.close();
			return readImage(buffer.toByteArray());
		} catch (IOException ex) {
			try {
				imageStream.close();
			} catch (IOException closeEx) {
			}
			return new Bitmap();
		}
	}
	
	public static Bitmap readImage(byte[] data) {
		ImageMetadata meta = readMetadata(new ByteArrayInputStream(data));
		Bitmap bitmap = new Bitmap(new ByteArrayInputStream(data));
		// All three keys are set, possibly to empty strings, only when the image decoded and some
		// metadata exists.
		if (bitmap.isValid() && meta.hasMetadata()) {
			bitmap.setProperty(AUTHOR_KEY, meta.author);
			bitmap.setProperty(DESCRIPTION_KEY, meta.description);
			bitmap.setProperty(COPYRIGHT_KEY, meta.copyright);
		}
		return bitmap;
	}
  
	/** Reads text metadata from the given JPEG file. */
	public static ImageMetadata readMetadata(File imageFile) {
		try {
			return readMetadata(new FileInputStream(imageFile));
		} catch (IOException ex) {
			return new ImageMetadata();
		}
	}
  
	/** Reads text metadata from the given JPEG stream.
	 *  The stream is closed whether any errors occur or not.
	 */
	public static ImageMetadata readMetadata(InputStream imageStream) {
		ImageMetadata meta = new ImageMetadata();
		DataInputStream input = new DataInputStream(imageStream);
		try {
			int marker = readUnsignedShort(input, true);  // Big endian
			if (marker != 0xffd8) throw new IOException();  // Not a JPEG file
			marker = readUnsignedShort(input, true);
			// One non-Exif APPn segment may precede Exif and is skipped; its length counts its own
			// two bytes.
			if (marker != 0xffe1 && (marker & 0xfff0) == 0xffe0) {
				int len = readUnsignedShort(input, true);
				input.skipBytes(len - 2);
				marker = readUnsignedShort(input, true);
			}
			if (marker == 0xffe1) {  // Found Exif segment
				// Subtracts the two length bytes and the six-byte Exif header, so data starts at
				// the TIFF header and tag offsets index it directly.
				int len = readUnsignedShort(input, true) - 8;
				if (len <= 0) throw new IOException();
				input.skipBytes(6);  // Skip Exif header words
				int n;
				byte[] data = new byte[len];
				// read may return fewer bytes than asked; at end of stream the rest of data stays
				// zero.
				for (int offset = 0; len > 0; offset += n, len -= n) if ((n = input.read(data, offset, len)) < 0) break;
				DataInputStream exifInput = new DataInputStream(new ByteArrayInputStream(data));
				int endianHeader = readUnsignedShort(exifInput, true);
				// "II" means little-endian, "MM" big-endian.
				if (endianHeader != 0x4949 && endianHeader != 0x4d4d) throw new IOException();
				boolean bigEndian = (endianHeader == 0x4d4d);
				// The first directory is read right after the 8-byte header; the stored directory
				// offset is not followed.
				exifInput.skipBytes(6);  // Skip version and offset from TIFF-style header
				int tagCount = readUnsignedShort(exifInput, bigEndian);
				// Each 12-byte entry holds tag id, type, value count and value or offset; only
				// this first directory is scanned.
				for (int i = 0; i < tagCount; i++) {
					int tagId = readUnsignedShort(exifInput, bigEndian);
					int tagType = readUnsignedShort(exifInput, bigEndian);
					int valueCount = readUnsignedInt(exifInput, bigEndian);
					int tagValue = readUnsignedInt(exifInput, bigEndian);
					switch (tagId) {
					case 0x010e:  // Description
						meta.description = readTiffString(data, tagType, tagValue, valueCount);
						break;
					case 0x013b:  // Author
						meta.author = readTiffString(data, tagType, tagValue, valueCount);
						break;
					case 0x8298:  // Copyright banner
						meta.copyright = readTiffString(data, tagType, tagValue, valueCount);
						break;
					}
				}
			}
		} catch (IOException ex) {
		}
		// Reached after success or any read error; fields found before an error are kept.
		try {
			imageStream.close();
		} catch (IOException ex) {
		}
		return meta;
	}
	
	/** Returns text data stored in an Exif entry. */
	private static String readTiffString(byte[] data, int tagType, int tagValue, int tagCount) {
		// Only ASCII type 2 with more than four bytes, stored at an offset inside data, is read;
		// shorter values are held inline and give an empty string.
		if (tagType != 2 || tagCount <= 4 || tagValue < 0 || tagValue + tagCount > data.length) return "";
		if (data[tagValue + tagCount - 1] == 0) tagCount--;
		return new String(data, tagValue, tagCount, StandardCharsets.UTF_8);
	}
	
	private static int readUnsignedShort(DataInputStream input, boolean bigEndian) throws IOException {
		short num = input.readShort();
		if (!bigEndian) num = Short.reverseBytes(num);
		return num & 0xffff;
	}
    
	private static int readUnsignedInt(DataInputStream input, boolean bigEndian) throws IOException {
		// Values of 2^31 and above come back negative, which readTiffString rejects as offsets.
		int num = input.readInt();
		return bigEndian ? num : Integer.reverseBytes(num);
	}  
}
