/*
 * Wrong-format notification error that carries the key core_notify_integrity_error.
 */
package app.notify;

public class IntegrityException extends WrongFormatException {
	private static final long serialVersionUID = 1L;

	public IntegrityException() {
		super("core_notify_integrity_error");
	}
}
