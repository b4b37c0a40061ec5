/*
 * Wrong-format notification error that carries the key core_notify_obsolete_format.
 */
package app.notify;

public class ObsoleteFormatException extends WrongFormatException {
	private static final long serialVersionUID = 1L;

	public ObsoleteFormatException() {
		super("core_notify_obsolete_format");
	}
}
