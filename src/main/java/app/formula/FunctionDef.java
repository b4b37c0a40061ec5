/*
 * Base of formula function definitions: a name, a kind and one flag word per argument. Subclasses
 * implement create to build the node for a call.
 */
package app.formula;

import app.data.Sheet;

public abstract class FunctionDef
{
  String name;
  int kind;
  int[] argFlags;
  int position;

  /**
   * The short form gives kind 1.
   */
  FunctionDef(String name, int ... argFlags) {
    this(1, name, argFlags);
  }

  FunctionDef(int kind, String name, int ... argFlags) {
    this.kind = kind;
    this.name = name;
    this.argFlags = argFlags;
    this.position = 0;
  }

  // arguments flagged 0x1000 must be literal terms
  int validateArgs(Node[] args) {
    // Scans from the last argument back, returning 16394 at the first failure and -1 when all
    // arguments pass. argFlags must be at least as long as args.
    for (int i = args.length - 1; i >= 0; i--) {
      if ((this.argFlags[i] & 0x1000) != 0) {
        Node node = args[i].unwrap();
        if (!(node instanceof LiteralTerm))
          return 16394;
      }
    }
    return -1;
  }

  abstract Node create(Sheet sheet, Node[] args);
}
