/*
 * Rule that re-saves each target record persistently, which revalidates it and cascades through
 * the target's own reverse groups.
 */
package app.data;

class ValidateAction extends FlaggedRule {
  final Record record;
  private final Tracker context;

  ValidateAction(Record record, Tracker context) {
    this.record = record;
    this.context = context;
  }

  @Override
  public void apply(Record target) {
    target.saveInternal(context, true);
  }
}
