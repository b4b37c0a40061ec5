/*
 * Holds two text items and shows the first when auto layout is on, otherwise the second. Length
 * and emptiness follow the shown text, while the version sums both items, so a change to either
 * one is noticed.
 */
package app.graphics;

import app.text.AppSettings;

public class TextPair extends TextItem {
	
	TextItem first, second;
	
	public TextPair(String t1, String t2) {
		this(new TextItem(t1),new TextItem(t2));
	}
	
	public TextPair(TextItem t1, TextItem t2) {
		first = t1 != null ? t1 : new TextItem();
		second = t2 != null ? t2 : new TextItem();
	}
	
	@Override
	public int length() {
		return getText().length();
	}
	
	@Override
	public boolean isEmpty() {
		if (getText().length() == 0)
			return true;
		return false;
	}
	
	@Override
	public String getText() {
		return AppSettings.isAutoLayout() ? first.getText() : second.getText();
	}

	@Override
	public int version() {
		return first.version() + second.version();
	}
	
	@Override
	public boolean isWide() {
		if (first.isWide() && second.isWide())
			return true;
		return false;
	}
}
