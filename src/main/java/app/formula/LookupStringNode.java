/*
 * Looks the evaluated key up in Messages and returns its text, or an empty string when the key is
 * absent or its text is null.
 */
package app.formula;

import app.text.Messages;

class LookupStringNode extends StringExpr {
	
	StringExpr key;
	
	LookupStringNode(StringExpr key) {
		this.key = key;
	}
	
	@Override
	public String evaluateString(EvalContext c) {
		String k = key.evaluateString(c);
		String r = Messages.hasKey(k) ? Messages.get(k).getText() : null;
		return r == null ? "" : r;
	}
	
}
