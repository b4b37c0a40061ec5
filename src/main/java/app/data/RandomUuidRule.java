/*
 * Writes a random title from RandomText into the target text column of each visited record.
 */
package app.data;

import app.text.RandomText;

public class RandomUuidRule extends RowVisitor {
  TextColumn target;

  public RandomUuidRule(TextColumn target) {
    this.target = target;
  }

  @Override
  public void visit(Tracker tracker, Record rec) {
    target.setText(rec, RandomText.randomTitle());
  }
}
