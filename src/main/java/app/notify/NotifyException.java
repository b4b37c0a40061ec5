/*
 * IOException whose only data is a lookup key, read through getKey; the constructor sets no
 * exception message.
 */
package app.notify;

import java.io.IOException;

public class NotifyException extends IOException{
	private static final long serialVersionUID = 1L;
	String key;
	public NotifyException(String key){this.key = key;} 
	public String getKey(){return key;}
}
