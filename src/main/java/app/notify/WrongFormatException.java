/*
 * Base for format notification errors: subclasses pass their own key, and the public constructor
 * uses core_notify_wrong_format.
 */
package app.notify;

public class WrongFormatException extends NotifyException {
	private static final long serialVersionUID = 1L;

	WrongFormatException(String key) {
		super(key);
	}

	public WrongFormatException() {
		super("core_notify_wrong_format");
	}
}
