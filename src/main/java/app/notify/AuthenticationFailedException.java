/*
 * Notification error that carries the fixed key core_notify_authentication_failed up to
 * NotifyException.
 */
package app.notify;

public class AuthenticationFailedException extends NotifyException {
	private static final long serialVersionUID = 1L;

	public AuthenticationFailedException() {
		super("core_notify_authentication_failed");
	}
}
