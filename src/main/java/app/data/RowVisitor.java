package app.data;

/**
 * Class with a method to visit rows.
 *
 *
 */

    public abstract class RowVisitor
{
/**
 * Visit a row.
 *
 * @param owner parent Tracker object.
 * @param row the row to visit.
 *
 */
    public abstract void visit(Tracker owner, Record row);
}
