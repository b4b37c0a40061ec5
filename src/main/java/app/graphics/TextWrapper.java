package app.graphics;

import java.util.ArrayList;

/** The TextWrapper class provides an iterator interface for formatting a
    piece of text that includes embedded line breaks.
    <p>
    The text is represented as a String, and new text can be assigned
    to a TextWrapper object using the setText() method. Lines of text are
    returned one by one using the nextLine() and nextJustifiedLine()
    methods. The position in the text can be shifted using the rewind()
    method. Other methods are provided that return information about the
    current position. 
    <p> 
    The rendering of the text is controlled by the formatting that it
    has been assigned via the reset() method which accepts a TextFont
    object holding this information. The new style is applied
    immediately and all previous position information is reset by the
    reset() method.
 */

public class TextWrapper {

/** The text that has been set for this TextWrapper.
 */

   String text;

/** The TextMetrics object used by this TextWrapper.
 */

   TextMetrics measurer;

/** The current position in the text.
 */

   int position;

/** The length of the text assigned to this TextWrapper.
 */

   int length;

/** The number of the line we are currently dealing with.
 */

   int lineNumber;

/** A flag that is set if the last line ended with a paragraph break.
 */

   boolean afterBreak;

/** Width of one six-per-em space character for the current font
    style. Used when justifying text.
 */

   double spaceWidth;

/** Width of one hair space character for the current font style.
    Used when justifying text.
 */

   double spaceLimit;

//----------------------------------------------------------------------

/** Construct a new TextWrapper with a specified string and using a 
    supplied TextMetrics object for measuring character and line widths.
 */

   public TextWrapper(String input, TextMetrics metrics) {
      measurer = metrics;
      spaceWidth = -1;
      setText(input);
   }

/** Construct a new TextWrapper associated with a given String object.
    This constructor creates a new TextMetrics object to control the
    character widths and baseline offsets.
 */

   public TextWrapper(String input, TextFont style) {
      reset(input, style);
   }

/** Reset the TextWrapper to use the specified String and TextFont
    object and set the character pointer to the first character.
 */

   public void reset(String input, TextFont style) {
      if (measurer == null)
         measurer = new TextMetrics(style);
      else measurer.setStyle(style);
      spaceWidth = -1;
      setText(input);
   }

/** Replace the current text with a new text string.
 */

   public void setText(String input) {
      StringBuilder temp = new StringBuilder();
      afterBreak = false;
      for (int i = 0; i < input.length(); i++) {
         char c = input.charAt(i);
         switch (c) {

/** Treat CR by itself as a line break.
 */

            case '\r':
               temp.append('\n');
               break;

/** Handle CR/LF pairs as a single line break.
 */

            case '\n':
               if (! afterBreak) temp.append('\n');
               break;

/** Expand tabs to 4 spaces.
 */

            case '\t':
               temp.append("    ");
               break;
            default:
               temp.append(c);
          }
          afterBreak = (c == '\r');
      }
      text = temp.toString();
      length = text.length();
      rewind();
   }

/** Move the character pointer back to the start of the text.
 */

   public void rewind() {
      position = 0;
      lineNumber = 1;
      afterBreak = false;
   }

/** Determine if we have reached the end of the text yet.
 */

   public boolean isAtEnd() {
      if (position >= length)
         return true;
      return false;
   }

/** Return true if the text associated with this TextWrapper is empty.
 */

   public boolean isEmpty() {
      if (length == 0)
         return true;
      return false;
   }

/** Return the number of the line we are currently dealing with.
 */

   public int getLineNumber() {
      return lineNumber;
   }

/** Return the current width of a space character for the current
    font style. This is the same as the TextMetrics ascent.
 */

   public int getSpaceWidth() {
      return measurer.getAscent();
   }

/** Return the current line height that was set for this object.
 */

   public int getLineHeight() {
      return measurer.getDescent();
   }

/** Return a flag indicating if the last line of text ended with a
    newline character. This is set to true if there was never any text
    at all and also after reaching the end of the text.
 */

   public boolean isAfterBreak() {
      return afterBreak;
   }

/** Return the next line of text that fits within a width given in
    pixels. The line will break at a word boundary if possible or in
    the middle of a very long word if it cannot fit on a line.
    <p>
    The line returned by this method never includes a line break or
    trailing spaces.
 */

   public String nextLine(int maxWidth) {
      if (position < length) {
         if (afterBreak) {
            lineNumber++;
            afterBreak = false;
         }
         String result = null;
         int endPoint = position;
         int nonSpacePos = position;
         String word;
         while (true) {
            char test = '\0';
            while (nonSpacePos < length) {
               test = text.charAt(nonSpacePos);

/** Scan for non-space characters.
 */

               if (test != ' ' && test != '\n') {
                  nonSpacePos++;
                  test = '\0';
               }
               else break;
            }
            word = text.substring(position, nonSpacePos);

/** Stop once the text up to this word no longer fits.
 */

            if (measurer.stringWidth(word) >= maxWidth)
               break;
            while (test == ' ') {
               nonSpacePos++;
               test = (nonSpacePos < length)? text.charAt(nonSpacePos) : '\0';
            }

/** If we reached a line end or the end of the text we return the
    text up to that point as the rest of the line.
 */

            if (test == '\n' || test == '\0') {
               position = nonSpacePos + 1;

/** Skip past the end-of-line character unless at end of text.
 */

               afterBreak = true;
               return word;
            }
            endPoint = nonSpacePos;

/** Remember the text that fits so far.
 */

            result = word;
         }

/** If not even the first word fits, return as much of it as will
    fit on the line.
 */

         if (result == null) {
            if (length - position <= 2) {
               position = length;
               return word;
            }
            endPoint = position + 2;
            while (endPoint < length &&
                   measurer.stringWidth(text.substring(position, endPoint)) < maxWidth)
               endPoint++;
            String temp = text.substring(position, endPoint - 1);
            position = endPoint - 1;
            return temp;
         }
         position = endPoint;
         return result;
      }

/** Nothing is left, so flag a break and return null.
 */

      afterBreak = true;
      return null;
   }

/** Retrieve all remaining lines and return them as an array of
    Strings. The list can be empty if we are already at the end.
 */

   public String[] getAllLines(int maxWidth) {
      ArrayList<String> result = new ArrayList<String>();
      String temp;
      while ((temp = nextLine(maxWidth)) != null) {
         result.add(temp);
      }
      return result.toArray(new String[result.size()]);
   }

/** Return the next line of text with any extra space needed to fill
    the specified width distributed between the word spaces. We use a
    combination of full space and thin-space characters if necessary
    to achieve this.
 */

   public String nextJustifiedLine(int maxWidth) {
      if (spaceWidth < 0) {
         spaceWidth = measurer.stringWidth("\u2006\u2006\u2006\u2006\u2006\u2006\u2006\u2006\u2006\u2006") / 10.0f;
         spaceLimit = measurer.stringWidth("\u200a\u200a\u200a\u200a\u200a\u200a\u200a\u200a\u200a\u200a") / 10.0f;
      }
      String result = nextLine(maxWidth);
      if (result == null || afterBreak)
         return result;
      int len = result.length();
      int bonusBlanks = 0;
      for (int i = 0; i < len; i++) {
         if (result.charAt(i) == ' ') bonusBlanks++;
      }
      if (bonusBlanks < 1)
         return result;
      double increment = (double)(maxWidth - measurer.stringWidth(result)) / bonusBlanks;
      if (increment < spaceWidth / 10 || increment > spaceWidth * 12)
         return result;
      StringBuilder temp = new StringBuilder();
      double use = 0.0;
      for (int i = 0; i < len; i++) {
         char character = result.charAt(i);
         temp.append(character);
         if (character == ' ') {
            for (use += increment; use > spaceWidth; use -= spaceWidth)
               temp.append('\u2006');
            if (spaceLimit > 0.9 && use > spaceLimit) {
               use -= spaceLimit;
               temp.append('\u200A');
            }
         }
      }
      return temp.toString();
   }

/** Retrieve all remaining lines of text and return them as an array
    of Strings. The list can be empty if we are already at the end. 
    The lines are justified using thin spaces to the specified width.
 */

   public String[] getAllJustifiedLines(int maxWidth) {
      ArrayList<String> result = new ArrayList<String>();
      String temp;
      while ((temp = nextJustifiedLine(maxWidth)) != null) {
         result.add(temp);
      }
      return result.toArray(new String[result.size()]);
   }

}
