/*
 * Wrong-format notification error that carries the key core_notify_obsolete_app_version.
 */
package app.notify;

public class ObsoleteVersionException extends WrongFormatException {
	private static final long serialVersionUID = 1L;

	public ObsoleteVersionException() {
		super("core_notify_obsolete_app_version");
	}
}
