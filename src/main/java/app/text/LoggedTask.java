package app.text;

/**
 * Generic logging wrapper for a runnable task.
 *
 */
public abstract class LoggedTask {

    String tag;
    String message;
    int code;

    public abstract void run ();

    public void logFailure () {
        // Unset fields are sent as null or 0.
        CrashHandler.submitReport("stack", tag, code, message);
    }
}
