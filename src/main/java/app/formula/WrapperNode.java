package app.formula;

/**
 * A top level expression used for a derived text variable. It presents the inner value as text
 * whether it is a number, a date or a string.
 */
class WrapperNode extends Node {

    Node inner;

    WrapperNode(Node inner) {
       this.inner = inner;
    }

    @Override
    public StringExpr toStringExpr() {
        StringExpr result = inner.toStringExpr();

        if (inner.hasFlag(16)) {
            result = new ToStringNode(inner.toLongExpr());
        }

        if (inner.hasFlag(2)) {
            result = new DecimalFormatNode(inner.toDoubleExpr());
        }

        if (inner.hasFlag(4)) {
            result = new DateFormatNode(inner.toLongExpr());
        }
        return result;
    }

    @Override
    public int flags() {
        return 8;
    }

    @Override
      public Node unwrap() {
          inner = inner.unwrap();
        return this;
    }

    @Override
    void evaluateInto(DependencyTracker tracker, long flags) {
        inner.evaluateInto(tracker, flags);
    }

}
