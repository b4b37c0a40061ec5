/*
 * Evaluates a chain of comparisons between consecutive operands and returns 1 when every link
 * holds, 0 otherwise. Operator i relates operand i-1 to operand i, so operators[0] is never read.
 * Operands after a failing link are never evaluated.
 */
package app.formula;

class CompareAllCondition
  extends Expr
{
  int[] operators;
  Expression[] operands;

  CompareAllCondition(int[] operators, Expression[] operands)
  {
    this.operators = operators;
    this.operands = operands;
  }

  // operators below 128 compare exactly, 128..255 with the source's precision,
  // from 256 on with tie-breaking by the long and int values
  public long evaluate(EvalContext ctx) {
    // Any NaN or infinite operand makes the whole chain 0.
    double d1 = this.operands[0].evaluate(ctx);
    if (!Double.isFinite(d1)) return 0L;

    for (int i = 1; i < this.operators.length; i++) {
      int j = this.operators[i];
      double d2 = this.operands[i].evaluate(ctx);

      if (!Double.isFinite(d2)) return 0L;

      // Orders the pair by double value, then by evaluateLong, then by evaluateInt. A pair that is
      // equal on all three fails every operator in this range.
      if (j >= 256) {
        int k;
        if (d1 == d2) {
          long l1 = this.operands[(i - 1)].evaluateLong(ctx);
          long l2 = this.operands[i].evaluateLong(ctx);
          if (l1 == l2) {
            int m = this.operands[(i - 1)].evaluateInt(ctx);
            int n = this.operands[i].evaluateInt(ctx);

            if (m == n)
              return 0L;k = m < n ? -1 : 1;
          }
          else
          {
            k = l1 < l2 ? -1 : 1; } } else {
          k = d1 < d2 ? -1 : 1;
        }
        // 263 fails when the left side is greater and 264 when it is smaller. Other codes from 256
        // on pass unless the pair is fully equal.
        if (((j == 263) && (k > 0)) || ((j == 264) && (k < 0)))
          return 0L;
      } else if (j < 128) {
        // 17 is equal, 18 not equal, 35 less, 36 at most, 37 greater and 38 at least; unknown
        // codes pass. For operators 0, 35, 36 and operands 1, 2, 2, both links hold and the result
        // is 1.
        switch (j) {
        case 17:
          if (d1 != d2) return 0L; break;
        case 18:
          if (d1 == d2) return 0L; break;
        case 35:
          if (d1 >= d2) return 0L; break;
        case 36:
          if (d1 > d2) return 0L; break;
        case 37:
          if (d1 <= d2) return 0L; break;
        case 38:
          if (d1 < d2)
            return 0L;
        }
      } else {
        // Codes 129 to 134 apply the same six relations, in the same order, to the sign of this
        // precision-aware comparison.
        int cmp = NumberUtil.compareWithPrecision(d1, d2, ctx.source.getMode());
        switch (j) {
        case 129:
          if (cmp != 0) return 0L; break;
        case 130:
          if (cmp == 0)
            return 0L; break;
        case 131:
          if (cmp >= 0) return 0L; break;
        case 132:
          if (cmp > 0) return 0L; break;
        case 133:
          if (cmp <= 0) return 0L; break;
        case 134:
          if (cmp < 0) {
            return 0L;
          }
        }
      }
      // The right operand becomes the left operand of the next link, so evaluate is called once
      // per operand.
      d1 = d2;
    }

    return 1L;
  }
}
