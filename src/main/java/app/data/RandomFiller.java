package app.data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fills a Scope with random rows.
 *
 * Private constants
 *
 * ROW_COUNTS: int[]
 *
 * Private state
 *
 * model: Scope
 * visitors: ArrayList
 *
 */

    public class RandomFiller
{
    Scope model;
    ArrayList visitors;

    static final int[] ROW_COUNTS
      = { 150, 250, 750, 1000 };

/**
 * Constructs a new RandomFiller.
 *
 * @param model the Scope to fill with random data.
 * @param visitors list containing the visitors that set
 *        random values on the rows.
 *
 */
    public RandomFiller(Scope model, ArrayList visitors)
    {
        this.model = model;
        this.visitors = visitors;
    }

/**
 * Derive the depth of a Scope.
 * The higher the nesting depth, the more rows are created.
 *
 * @param m the Scope to derive the depth of.
 *
 */
    int depthOf(Scope m)
    {
        for (AbstractAttribute f : (Iterable<AbstractAttribute>) m.fields)
        {
            // Only the first reverse link in each scope is followed, and depth counts the reverse
            // links along that chain.
            if ((f instanceof RecordLink)
              && (((RecordLink)f).group.reverse))
                return depthOf(((RecordLink)f).node) + 1;
        }
        return 0;
    }

/**
 * Populate the model with random rows.
 *
 * @param owner the parent Tracker object.
 *
 */
    public void populate(Tracker owner)
    {
        synchronized (owner)
        {
            // A scope without a valid bucket index gets no rows.
            if ((model.index < 0)
              || (model.index >= owner.buckets.length))
                return;

            int depth = depthOf(model);
            // Depth picks the base count, clamped to the last entry: depth 0 gives 150, and depth
            // 3 or more gives 1000.
            int nr = ROW_COUNTS[(depth < ROW_COUNTS.length)
              ? depth : ROW_COUNTS.length - 1];
            // Adds up to half again, so a base of 150 gives 150 to 224 rows.
            int n = nr + (int)((Math.random() * nr) / 2.0);

            for (int i = 0; i < n; ++i)
            {
                Record r = new Record(model, owner.getNextId());
                owner.addRow(r);
            }
        }
    }

/**
 * Visit the rows in the model and set random values for each column.
 *
 * @param owner the Tracker to apply the rows to.
 *
 */
    public void visitRows(Tracker owner)
    {
        if ((model.index < 0)
          || (model.index >= owner.buckets.length))
            return;

        for (Iterator i = owner.buckets[model.index].iterator();
          i.hasNext(); )
        {
            Record row = (Record)i.next();

            for (RowVisitor rv : (ArrayList<RowVisitor>) visitors)
            {
                // Each visitor skips about 3% of rows, leaving those cells unset.
                if (Math.random() < 0.97)
                    rv.visit(owner, row);
            }
        }
    }
}
