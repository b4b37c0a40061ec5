/*
 * Plain record of one print service's name, description, default flag, and colour and duplex
 * support.
 */
package app.graphics;

public class PrinterEntry {

	String name;
	String description;
	boolean isDefault;
	boolean colorSupported;
	boolean duplexSupported;
	
	PrinterEntry(String s, boolean dflt) {
		name = s;
		isDefault = dflt;
		colorSupported = false;
		duplexSupported = false;
	}
	
}
