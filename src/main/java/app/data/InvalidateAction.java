/*
 * Rule run on the records linked through reverse groups when a record is added: each target
 * re-evaluates the stored slot index through notifyAdd, which cascades further.
 */
package app.data;

class InvalidateAction extends FlaggedRule {
  final Record record;
  private final Tracker context;
  private final int index;

  InvalidateAction(Record record, Tracker context, int index) {
    this.record = record;
    this.context = context;
    this.index = index;
  }

  @Override
  public void apply(Record target) {
    target.notifyAdd(context, index);
  }
}
