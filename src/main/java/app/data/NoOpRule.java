/*
 * Row visitor that leaves each visited record unchanged.
 */
package app.data;

public class NoOpRule extends RowVisitor {
  @Override
  public void visit(Tracker tracker, Record rec) {
  }
}
