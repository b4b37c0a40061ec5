/*
 * Base for path visitors that write commands into one space-separated string; subclasses call
 * these append methods from their callbacks, and build() returns the text.
 */
package app.graphics;

public abstract class PathStringBuilder extends PathVisitor {
	StringBuilder  buffer = new StringBuilder();
	
	public void appendCommand (String cmd) {
		if (buffer.length() > 0)
			buffer.append(' ');
		
		buffer.append(cmd);
	}
	
	public void appendPoint (Point2 p) {
		if (buffer.length() > 0)
			buffer.append(' ');
		
		appendNumber (p.x);
		buffer.append(' ');
		appendNumber (p.y);
	}
	
	public void appendPoints (String sep, Point2... p) {
		for (int i = 0; i < p.length; i++) {
			if (i > 0)
				buffer.append(sep);

			if (buffer.length() > 0)
				buffer.append(' ');

			appendNumber (p[i].x);
			buffer.append(' ');
			appendNumber (p[i].y);
		}
	}
	
	public void appendNumber(double v) {
		if (v > -0.001 && v < 0.001) // handle almost zero numbers
			buffer.append("0");
		else {
			String s   = Double.toString(v);
			int  decP = s.indexOf('.');
			
			// Digits are cut without rounding, so 3.14159 becomes 3.14.
			if (decP >= 0 && decP < s.length() - 4) // too many decimal places, cut
				s = s.substring(0,decP+3);
			
			buffer.append(s);
		}
	}
	
	public String build () {
		return buffer.toString();
	}
}
