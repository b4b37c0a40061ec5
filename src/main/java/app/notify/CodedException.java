/*
 * Checked exception that holds a source, a numeric code and detail text, and builds its message as
 * "source [code] detail", with "?" in place of a null source.
 */
package app.notify;

public class CodedException extends Exception {
	private static final long serialVersionUID = 1L;

	String source;
	String detail;
	int code;

	public CodedException() {
		detail = "";
		source = "";
	}

	public CodedException(String source, int code, String detail) {
		// For example, source "net", code 5 and detail "x" give the message "net [5] x".
		super((source == null ? "? [" : source + " [") + Integer.toString(code)
				+ "] " + detail);
		this.source = source;
		this.code = code;
		this.detail = detail;
	}

	public String getSource() {
		return source;
	}

	public int getCode() {
		return code;
	}

	public String getDetail() {
		return detail;
	}
}
