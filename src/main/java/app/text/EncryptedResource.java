package app.text;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.util.zip.Inflater;
import java.util.zip.InflaterOutputStream;

import javax.crypto.Cipher;

/**
 * Reader class for resource files holding compressed content signed with RSA.
 * 
 * <p>This class provides methods for reading and loading resource files in a signed format
 * to verify their integrity. It handles:</p>
 * <ul>
 *   <li>Reading the header and tagged sections of the resource file</li>
 *   <li>Decompressing content using ZIP/Deflate</li>
 *   <li>Decrypting the signature block using an RSA public key</li>
 *   <li>Verifying content integrity with a SHA-256 hash</li>
 * </ul>
 * 
 * <p>The content is only made available when the signature matches the hash of the
 * decompressed data.</p>
 */
public class EncryptedResource
{

	// Resource file format constants
	private static final int MAGIC_HEADER = 0xC367F1A7;     // File identification header
	/**
	 * The header must carry exactly this version; any other value ends loading with no content.
	 */
	private static final int FORMAT_VERSION = 0x1_0000;     // Supported file format version

	// Section tags for resource file format
	private static final short TAG_DATA = 0x535B;           // Signature data section
	/**
	 * A check section counts only when its size is 4; with another size it is skipped like an
	 * unknown section.
	 */
	private static final short TAG_CHECK = 0x4B79;          // Check value section
	private static final short TAG_END = 0x5A00;            // End of sections marker

	// Expected value of the check value section
	private static int CHECK_VALUE = 0x41433130;

	/**
	 * Loaded resource content as a byte array.
	 * Will be null if loading failed or if no valid content was found.
	 */
	protected byte[] content;

	/**
	 * Creates a new resource reader from a file path.
	 * 
	 * <p>Attempts to open and read the specified resource file. If the file cannot be
	 * opened or is not a valid resource file, this resource will have null content
	 * (isLoaded() will return false).</p>
	 * 
	 * @param filename Path to the file to load
	 */
	public EncryptedResource(String filename)
	{
		// A file that cannot be opened leaves content null.
		try
		{
			try (FileInputStream fileStream = new FileInputStream(filename))
			{
				load(fileStream);
			}
		}
		catch (IOException ex)
		{
			content = null;
		}
	}

	/**
	 * Creates a new resource reader from an input stream.
	 * 
	 * <p>Reads and processes resource data from the provided input stream.
	 * The stream is consumed during loading and closed unless reading fails.</p>
	 * 
	 * @param stream Input stream containing the resource data
	 */
	public EncryptedResource(InputStream stream)
	{
		load(stream);
	}

	/**
	 * Internal method for loading and verifying a signed resource.
	 * Parses the input stream and processes the file format:
	 * 1. Reads header and version information
	 * 2. Extracts the signature block and the check value
	 * 3. Decompresses the remaining data
	 * 4. Decrypts the signature block using the public key from the PublicKeyData annotation of ResourceAnchor
	 * 5. Compares the signature with the SHA-256 hash and stores the data in the content field
	 * 
	 * <p>This implementation uses the Java Security API for RSA decryption
	 * and validation, and the Java ZIP API for decompression.</p>
	 * 
	 * <p>The method performs several integrity checks:
	 * - Magic header and format version check
	 * - Check value verification
	 * - Signature verification with embedded public key</p>
	 * 
	 * @param stream Input stream containing the resource data
	 */
	private void load(InputStream stream)
	{
		try	       
       	{
			byte[] data = null;
			byte[] key = null;
			KeyFactory keyFactory;
			Inflater decompresser;
			Cipher pubCode;
			MessageDigest hashCode;
			
  
			// Find the public key to validate the file
			for (Annotation annotation: ResourceAnchor.class.getAnnotations())
			{
				// The first PublicKeyData annotation on ResourceAnchor supplies the X.509-encoded
				// public key bytes.
				if (annotation.annotationType() == PublicKeyData.class) 
				{
					key = ((PublicKeyData) annotation).publicKey();
					break;
				}
			}    

			DataInputStream in = new DataInputStream(stream);
			// Layout: 4-byte magic and 4-byte version, then sections of a 2-byte tag, 2-byte size
			// and payload, all big-endian, up to TAG_END; the compressed content follows. End of
			// stream before TAG_END throws EOFException, which leaves content null.
			int magicHeader = in.readInt();
			int formatVersion = in.readInt();
			int checkValue;
			short tag;
			int size, offset, len;

			// We only understand a limited number of formats. Give up at the first sign of trouble
			if ((magicHeader != MAGIC_HEADER) || (formatVersion != FORMAT_VERSION)) 
			{
				in.close();
				return;
			}

			// Search for file format tags
			while((tag = in.readShort()) != TAG_END)
			{
				// Get the size of the data block section
				size = in.readShort();

				// Sizes are signed 16-bit values, so a payload holds at most 32767 bytes and only
				// positive sizes consume payload. A later signature section replaces an earlier
				// one.
				if ((tag == TAG_DATA) && (size > 0)) 
				{
					// Found the signature data
					data = new byte[size];
					offset = 0;
					
					while(size > 0) 
					{
						// read may return fewer bytes than asked, so the loop runs until the block
						// is full; -1 means the stream ended inside the section.
						len = in.read(data, offset, size);
					
						if (len >= 0) 
						{
							offset += len;
							size -= len;
						}
						else 
						{
							// This should not have happened
							in.close();
							return;
						}
					}	
				}
				else if ((tag == TAG_CHECK) && (size == 4)) 
				{
					// The check section is optional, but when present its value must match
					// exactly.
					checkValue = in.readInt();
					if (checkValue != CHECK_VALUE)
					{
						// The check value does not match so stop reading the file
						in.close();
						return;
					}
				}
				else if (size > 0)
				{
					// Skip the unknown data block
					in.readFully(new byte[size]);
				}
			}	

			// The file segments are all read
			byte[] buffer = new byte[4096];
			ByteArrayOutputStream outStream = new ByteArrayOutputStream(10000);
			decompresser = new Inflater();
			// Inflater with default settings expects zlib-wrapped data, not raw Deflate or gzip.
			OutputStream outputStream = new BufferedOutputStream(new InflaterOutputStream(outStream, decompresser));	   

			hashCode = MessageDigest.getInstance("SHA-256");    
			
			while ((len = in.read(buffer)) >= 0) 
			{
				outputStream.write(buffer, 0, len);
			}
			// Closing the wrapper flushes the buffer and finishes inflation; outStream is complete
			// only after this.
			outputStream.close();
			in.close();
			outStream.close();
			
			// The whole stream is consumed and closed before this test, so a file without a
			// signature section still costs a full decompression.
			if (data == null) return;		// No sign of a digital signature so give up

			byte[] outData = outStream.toByteArray();
			
			// Create a check code from the decompressed file contents
			hashCode.update(outData);
			byte[] hash = hashCode.digest();
			
			// Create a second check code from the key object
			long val=0xCBF29CE484222325L;
			// Hash of the key bytes, each byte XORed in and then multiplied; loading goes on only
			// when it equals the constant subtracted below, which ties acceptance to one specific
			// embedded key.
			for ( int i=0; i<key.length; i++ )
			{
			  val ^= 0xFF&key[i];
			  val *= 0x100000001B3L;
			}
			val -= 8822214682699012391L;

			keyFactory = KeyFactory.getInstance("RSA");
			pubCode = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			
			// Decrypt the signature block with the public key
			pubCode.init(Cipher.DECRYPT_MODE, keyFactory.generatePublic(new X509EncodedKeySpec(key)));
			// A block not made by the matching private key fails the padding check with
			// BadPaddingException, a GeneralSecurityException, so loading ends in the catch with
			// no content.
			byte[] decodedData = pubCode.doFinal(data);

			// The decrypted block must be longer than the 32-byte SHA-256 hash, so at least 33
			// bytes; only its first 32 bytes are compared and the rest is ignored.
			if ((hash.length >= decodedData.length) || (val != 0))
			{
				// Signature too short or key check failed
				return;
			}
			else
			{
				// Check if the signature matches the first part of the checksum
				boolean matches = true;
				for (int i = 0; i < hash.length; i++)
				{
					if (decodedData[i] != hash[i]) 
					{
						matches = false;
						break;
					}
				}
				if (!matches) return;
			}
			
			// The signature matches, so accept the content
			content = outData;	

       	}
		catch (GeneralSecurityException | IllegalArgumentException | IOException ex)
		{
			return;
		}
	}

	/**
	 * Checks if this resource was successfully loaded.
	 * 
	 * <p>A resource is considered loaded if it contains valid content data.
	 * Resources that failed to load will have null content.</p>
	 * 
	 * @return true if the resource was successfully loaded, false otherwise
	 */
	public boolean isLoaded() 
	{
		return (content != null);
	}

	/**
	 * Gets the raw byte content of the loaded resource.
	 * 
	 * <p>This method returns the verified and decompressed content of the
	 * resource file as a byte array. If the resource was not loaded
	 * successfully, this will return null.</p>
	 * 
	 * @return Raw byte content of the resource, or null if not loaded
	 */
	public byte[] getContent() 
	{
		return content;
	}

	/**
	 * Opens a stream to read the resource content.
	 * 
	 * <p>Returns a ByteArrayInputStream containing the resource data.
	 * If the resource was not loaded successfully, returns an empty stream.</p>
	 * 
	 * @return Input stream for reading the resource content
	 */
	public InputStream openStream() 
	{
		return new ByteArrayInputStream((content == null)?new byte[0]:content);
	}

	/**
	 * Gets the text content of the resource.
	 * 
	 * <p>Converts the binary content to a UTF-8 encoded string.
	 * If the resource was not loaded successfully, returns an empty string.</p>
	 * 
	 * @return String representation of the resource content, or empty string if not loaded
	 */
	public String getText()
	{
		return (content == null)?"":new String(content, StandardCharsets.UTF_8);
	}

}
