/*
 * Scans a date string left to right, keeping one character of lookahead in current. It reads
 * numbers separated by optional spaces and at most one '.', ':', '/' or '-' each.
 */
package app.ui;

class DateParser
{
	String text;
	int pos;
	char current;
	
	DateParser(String text)
	{
		this.text= text;
		pos= 0;
		current= ' ';
		
		while (current == ' ')
		{
			advance();
		}
	}
	
	void advance()
	{
		// Past the end of the text, current becomes char 0, which is what atEnd checks.
		current= (pos < text.length()) ? text.charAt(pos++) : (char) 0;
	}
	
	boolean atEnd()
	{
		return (current == (char) 0);
	}
	
	int readNumber()
	{
		int result= 0;
		int cnt= 0;
		
		while ((current >= '0') && (current <= '9'))
		{
			result= result * 10 + (current - '0');
			++cnt;
			advance();
		}
		
		while (current == ' ')
		{
			advance();
		}
		
		if ((current == '.')
				|| (current == ':')
				|| (current == '/')
				|| (current == '-'))
		{
			advance();
			
			while (current == ' ')
			{
				advance();
			}
		}
		
		// Returns -1 when no digit was read; for example, "/5" gives -1 first, then 5.
		return (cnt == 0) ? -1 : result;
	}
}
