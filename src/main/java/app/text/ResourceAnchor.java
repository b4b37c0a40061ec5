package app.text;

/**
 * Placeholder class to attach resource data to the code.
 * The EncryptedResource class searches the annotations of this class for
 * PublicKeyData to obtain the key for verifying resources.
 * The constructor is private to prevent instantiation of this utility class.
 */
class ResourceAnchor
{
	/**
	 * Never instantiated; only its annotations are read.
	 */
	private ResourceAnchor() {}
}
