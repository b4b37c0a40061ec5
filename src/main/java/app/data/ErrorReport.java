package app.data;

import app.text.Messages;

/**
 * One error found while compiling a schema: the element (line) it belongs to, the editor (column)
 * that holds the text, the position in that text (offset is its line and length its column, both
 * from one) and the message.
 */
public class ErrorReport
{
	public int line;
	public int column;
	public int offset;
	public int length;
	int code;
	String detail;

	public ErrorReport(int line, int code, Object detail)
	{
		this.line = line;
		this.code = code;
		this.detail = nameOf(detail);
	}

	public ErrorReport(int line, ModelException exc, Object name)
	{
		this(line, exc.code, exc.detail);
		this.offset = exc.startPos;
		this.length = exc.endPos;
		String s = nameOf(name);
		if (s.length() > 0)
			this.detail = (detail == null || detail.length() == 0) ? s : s + ": " + detail;
	}

	static String nameOf(Object item)
	{
		if (item instanceof AbstractAttribute)
			return ((AbstractAttribute)item).getLabel();
		return (item == null) ? "" : item.toString();
	}

	public ErrorReport setColumn(int column)
	{
		this.column = column;
		return this;
	}

	public int getCode()
	{
		return code;
	}

	/** Message text with the name and, for formula errors, the position in the formula. */
	public String getMessage()
	{
		StringBuilder sb = new StringBuilder(Messages.getOrCreate("error_" + Integer.toHexString(code), textOf(code)).getText());
		if (detail != null && detail.length() > 0)
			sb.append(" (").append(detail).append(')');
		if (offset > 0)
			sb.append(", ").append(offset).append(':').append(length);
		return sb.toString();
	}

	static String textOf(int code)
	{
		switch (code) {
		case 0x1001: return "The name is already used";
		case 0x1002: return "The name or alias is already used";
		case 0x1003: return "The name is not valid";
		case 0x1004: return "The name is empty or a reserved word";
		case 0x1005: return "Too many tables";
		case 0x1006: return "Tables are nested too deep";
		case 0x1007: return "Circular reference between tables";
		case 0x1008: return "The table already has an owner link";
		case 0x1009: return "The link does not match the other links to the table";
		case 0x4001: return "Syntax error in the formula";
		case 0x4002: return "Wrong type of operand";
		case 0x4003: return "Unknown function or wrong arguments";
		case 0x4004: return "The values cannot be compared";
		case 0x4005: return "Unknown name";
		case 0x4006: return "Table sets are nested too deep";
		case 0x4007: return "The function cannot be used here";
		case 0x4008: return "The formula gives the wrong type of value";
		case 0x4009: return "Misplaced symbol";
		case 0x400A: return "The argument must be a constant";
		case 0x5001: return "The calculated field depends on itself";
		case 0x5002: return "Calculated fields depend on each other too deeply";
		default: return "Error " + code;
		}
	}
}
