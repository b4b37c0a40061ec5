/*
 * Solver holding a scope, which it reports as its result type, and a long weight expression. On
 * transform it wraps the incoming state in an AggregateRunner, may feed that runner the buffered
 * records, runs one step, and returns the same state object.
 */
package app.formula;

import app.data.Record;
import app.data.Scope;

public class EdgeRelaxSolver extends FunctionRegistry {
  Scope graph;
  Expr weight;

  public EdgeRelaxSolver(Scope graph, Expr weight) {
    this.graph = graph;
    this.weight = weight;
  }

  @Override
  AggregateState transform(AggregateState state) {
    AggregateRunner runner = new AggregateRunner(state, weight);
    if (state.ctx.buffer != null && runner.isComplete()) {
      // feed records until the runner asks to stop
      for (Record record : (java.util.List<Record>)state.ctx.buffer.entries) {
        runner.apply(record);
        if (runner.isActive()) {
          break;
        }
      }
    }
    // runStep is reached whether or not any records were fed, including when the context has no
    // buffer.
    runner.runStep();
    return state;
  }

  @Override
  Scope getResultType() {
    return graph;
  }
}
