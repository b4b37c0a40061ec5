/*
 * Base of aggregate nodes: it holds a kind that flags() reports, the argument nodes, and an id
 * drawn from a counter shared by all aggregates. It walks its arguments both when unwrapping and
 * when collecting dependencies.
 */
package app.formula;

public abstract class Aggregate
  extends Node
{
  int    kind;
  Node[] arguments;
  int[]  operators;
  int    id;

  /**
   * Ids start at 1 and rise by one per aggregate in creation order.
   */
  static int counter = 1;

  Aggregate(int kind, Node[] arguments) {
    this.kind = kind;
    this.arguments = arguments;
    this.id = (counter++);
  }

  public int getId() {
    return this.id;
  }

  public int flags() {
    return this.kind;
  }

  /**
   * Replaces each argument with its unwrapped form in place, then returns this aggregate itself.
   */
  public Node unwrap() {
    for (int i = 0; i < this.arguments.length; i++)
      this.arguments[i] = this.arguments[i].unwrap();
    return this;
  }

  void evaluateInto(DependencyTracker tracker, long units) {
    for (int i = 0; i < this.arguments.length; i++) {
      // Once an argument reports flags 64, bit 2 stays set in units for it and every later
      // argument. For argument flags 2, 64, 2, only the first argument gets units unchanged.
      if (this.arguments[i].flags() == 64)
        units |= 2L;
      this.arguments[i].evaluateInto(tracker, units);
    }
  }
}
