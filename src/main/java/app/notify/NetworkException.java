/*
 * Notification error that carries the fixed key core_notify_network_error.
 */
package app.notify;

public class NetworkException extends NotifyException {
	private static final long serialVersionUID = 1L;

	public NetworkException() {
		super("core_notify_network_error");
	}
}
