package app.designer.form;

import app.settings.StringSetting;

/**
 * The "$xyz" key of a form, field or filter. A new element gets a key that the document does not
 * use yet; a parsed one keeps the key from the text.
 */
public class KeyField extends StringSetting {
	public KeyField(FormDocument document, Element element) {
		super(element, "key");
		value = document.generateId();
	}

	public boolean matches(String key) {
		return value.equals(key);
	}
}
