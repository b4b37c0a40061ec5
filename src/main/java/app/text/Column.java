/*
 * Maps one named field between a row object and its string form; the name is never null.
 */
package app.text;

public abstract class Column {
	protected String name;

	public Column() {
		name = "";
	}

	public Column(String n) {
		name = n == null ? "" : n;
	}

	public String getName() {
		return name;
	}

	public abstract void setValue(Object row, String value);

	public abstract String getValue(Object row);
}
