package app.settings;

// Builds indented text of keys, values, blocks and arrays.  writeKey,
// writeValue and the openers start a new line, with a comma after a
// value or closed block written before it, and closeBlock puts the
// closing bracket on a line of its own at the indent of its opener.
public class SourceWriter {
  protected StringBuilder buffer = new StringBuilder();
  protected String indent = "";
  protected BlockFrame frame;
  protected boolean needsSeparator = false;
  protected boolean afterKey = false;

  /**
   * Ends the previous line first, with a comma when a value or closed block stands before it.
   * Nothing is added before the very first line, so the text never starts with a line break.
   */
  protected void startLine() {
    if (buffer.length() > 0) {
      buffer.append(needsSeparator ? ",\n" : "\n");
    }
    buffer.append(indent);
    needsSeparator = false;
    afterKey = false;
  }

  // A key, written flat on a line, keeps its value close behind it.
  public void writeKey(String name) {
    startLine();
    buffer.append(name);
    buffer.append(" ");
    afterKey = true;
  }

  // Closes the innermost block or array on a line of its own.
  public void closeBlock() {
    // With no open block or array this does nothing.
    if (frame != null) {
      // Going back to the opener's indent first lines the closer up with its opener. Example: an
      // opener at "\t" has its contents at "\t\t" and its closer at "\t".
      indent = frame.indent;
      buffer.append("\n");
      buffer.append(indent);
      buffer.append(frame.closer);
      // A closed block counts as a value, so whatever follows it gets a comma.
      needsSeparator = true;
      afterKey = false;
      frame = frame.parent;
    }
  }

  // Opens a block, tagged with !kind when a kind is given.
  public void openBlock(String kind) {
    // Right after a key the brace stays on the key's line.
    if (afterKey) {
      afterKey = false;
      needsSeparator = false;
    } else {
      startLine();
    }
    if (kind != null && kind.length() > 0) {
      buffer.append("!");
      buffer.append(kind);
      buffer.append(" ");
    }
    buffer.append("{");
    // The frame keeps the opener's indent so that closeBlock can return to it.
    frame = new BlockFrame(frame, '}', indent);
    indent = indent + "\t";
  }

  public void openArray() {
    if (afterKey) {
      afterKey = false;
      needsSeparator = false;
    } else {
      startLine();
    }
    buffer.append("[");
    frame = new BlockFrame(frame, ']', indent);
    indent = indent + "\t";
  }

  // A value on a line of its own.
  public void writeValue(String value) {
    startLine();
    buffer.append(value);
    needsSeparator = true;
    afterKey = false;
  }

  // Writes "= value" on the current line.
  public void writeAssignment(String value) {
    // No new line is started, so the value follows the key on the key's line.
    buffer.append("= ");
    buffer.append(value);
    needsSeparator = true;
    afterKey = false;
  }

  public String getText()
  {
    return buffer.toString();
  }
  
  // Puts a string in double quotes, escaping backslashes, quotes, tabs
  // and line breaks and dropping other control characters.
  public static String quote(String text) {
    StringBuilder result = new StringBuilder();
    result.append('"');
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
      case '\\':
        result.append("\\\\");
        break;
      case '"':
        result.append("\\\"");
        break;
      // Single quotes are escaped as well.
      case '\'':
        result.append("\\'");
        break;
      case '\n':
        result.append("\\n");
        break;
      case '\r':
        result.append("\\r");
        break;
      case '\t':
        result.append("\\t");
        break;
      default:
        // Characters below a space that were not escaped above are dropped.
        if (c >= ' ') {
          result.append(c);
        }
      }
    }
    result.append('"');
    return result.toString();
  }
}
