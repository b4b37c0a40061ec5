package app.text;

/**
 * Annotation used to embed a public key in the application.
 * This annotation is applied to a class to provide the binary data of a public key
 * which is used by the EncryptedResource class to verify resource files.
 */
@interface PublicKeyData 
{
	/**
	 * Returns the binary data of the public key.
	 * The key is stored as a byte array and is used for cryptographic operations
	 * such as signature verification.
	 * 
	 * @return the public key data as a byte array
	 */
    byte[] publicKey();
}
