/*
 * Holds a byte array, either taken as given or read in full from a stream; the stream constructor
 * closes the stream, and a null stream gives an empty array.
 */
package app.export;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteData {
	
	public ByteData(byte[] data) {
		this.data = data;
	}
	
	ByteData(InputStream input) throws IOException {
		if (input != null) {			
	    	ByteArrayOutputStream dataCache = new ByteArrayOutputStream(10000);
	    	byte[] buffer = new byte[4000];
	    	int len;
	    	try {
	    		// read returns -1 at end of stream, which ends the loop, and the finally block
	    		// closes the stream even when a read throws.
	    		while ((len = input.read(buffer)) >= 0)  
	    			dataCache.write(buffer, 0, len);
	    	} finally {
	    		input.close();
	    	}
	        this.data = dataCache.toByteArray();
		} else {
			this.data = new byte[0];
		}
	}

	public byte[] data; 
}
