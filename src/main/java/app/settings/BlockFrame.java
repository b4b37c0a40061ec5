package app.settings;

// An open block or array: the enclosing one, its closing character and
// the indent to go back to when it is closed.
class BlockFrame {
  /**
   * Null for the outermost block.
   */
  BlockFrame parent;
  char closer;
  String indent;

  BlockFrame(BlockFrame parent, char closer, String indent) {
    this.parent = parent;
    this.closer = closer;
    this.indent = indent;
  }
}
