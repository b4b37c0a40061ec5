package app.ui;

import java.io.Serializable;

/**
 * Serializable key/value entry placed on the clipboard.
 */
class ClipboardEntry implements Serializable {
	static final long VERSION = 1;

	// key used to scope the entry
	String key;
	// stored value
	String value;

	/**
	 * getEntry matches key with equals; value may be any string.
	 */
	ClipboardEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
