package app.export;

/**
 * What a source asks for before it opens: nothing, a password, or a user name and a password.
 */
public enum AccessMode {
	NONE, PASSWORD, USER
}
