package app.formula;

public abstract class Node {
  public static final int NONE = 0;
  public static final int FLAG_1 = 1;
  public static final int FLAG_2 = 2;
  public static final int FLAG_4 = 4;
  public static final int FLAG_8 = 8;
  public static final int FLAG_16 = 16;
  public static final int FLAG_32 = 32;
  public static final int FLAG_64 = 64;
  public static final int FLAG_128 = 128;
  /**
   * Equals 24, the FLAG_8 and FLAG_16 bits together.
   */
  public static final int MASK_DOUBLE = (FLAG_8 | FLAG_16);
  /**
   * 0x1E is FLAG_2 | FLAG_4 | FLAG_8 | FLAG_16, which is 30.
   */
  public static final int MASK_ALL = 0x1E;
  static final int FLAG_DEFERRED = 4096;
  static final int MODE_NONE = 0;
  static final int MODE_ONE = 1;
  static final int MODE_TWO = 2;

  public abstract int flags();

  public abstract Node unwrap();

  abstract void evaluateInto(DependencyTracker tracker, long flags);

  public void evaluateInto(DependencyTracker tracker) {
    evaluateInto(tracker, 0L);
  }

  boolean hasFlag(int flag) {
    if ((flags() & flag) != 0) {
      return true;
    }
    return false;
  }

  public Expression toDoubleExpr() {
    return new NaNNode();
  }

  public Expr toLongExpr() {
    return new NullExpr();
  }

  public StringExpr toStringExpr() {
    return new EmptyStringNode();
  }

  public Accessor toAggregateExpr() {
    return new EmptyAccessor();
  }

  public FunctionRegistry toSolver() {
    return new NoOpStep();
  }

  // flags shared by all given nodes
  static int combineFlags(Node... nodes) {
    // An empty call returns 0 rather than the 0xffff starting mask.
    if (nodes.length == 0) {
      return 0;
    }
    // Starting at 0xffff keeps only the low 16 bits, so FLAG_DEFERRED (4096) can survive but
    // higher bits are dropped. Example: flags 6 and 12 give 4.
    int result = 0xffff;
    for (Node node : nodes) {
      result &= node.flags();
    }
    return result;
  }
}
