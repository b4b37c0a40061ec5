package app.designer.form;

import app.alerts.FormTable;
import app.alerts.FormWorker;
import app.alerts.PageRecord;
import app.alerts.Slot;
import app.alerts.TableState;
import app.data.ErrorReport;
import app.data.ModelException;
import app.data.RandomFiller;
import app.data.RecordLinkGroup;
import app.data.RowVisitor;
import app.data.Scope;
import app.list.ui.cell.CellFactory;
import app.ui.Drawable;
import app.ui2.ReportEntry;

import java.util.ArrayList;

/**
 * Builder utility for constructing layout sheets from form specifications.
 * Handles the generation of UI pages and data structures based on the
 * provided form definitions and field specifications.
 *
 * Private metadata
 *
 * sortKey : long
 * depth : int
 * spec : Form
 * evaluator : Scope
 * results : ArrayList
 * enabled : boolean
 * owner : FormLayout
 *
 * MASK_RUN : long
 * MASK_LINK : long
 * MASK_SCOPE : long
 * MASK_ALL : long
 * MASK_LOW : long
 * MASK_HIGH : long
 * MASK_BASE : long
 *
 * MAX_DEPTH : int
 * MAX_RETRY : int
 * MAX_ITEMS : int
 */

    public class SheetBuilder
{
    long sortKey;
    int depth;
    Form spec;
    Scope evaluator;
    ArrayList results;
    boolean enabled;
    FormLayout owner;

    static final long MASK_RUN = 1L;
    static final long MASK_LINK = (1L << 1);
    static final long MASK_SCOPE = MASK_RUN | MASK_LINK;
    static final long MASK_ALL = MASK_SCOPE;
    static final long MASK_LOW = 384307168202282321L;
    static final long MASK_HIGH = 768614336404564641L;
    static final long MASK_BASE = 1L;

    static final int MAX_DEPTH = 2;
    static final int MAX_RETRY = 4;
    static final int MAX_ITEMS = 25;

/**
 * Constructs a new sheet builder instance.
 */
    public SheetBuilder(FormLayout owner, Form spec)
    {
        this.owner = owner;
        this.spec = spec;
        sortKey = 0;
        depth = 0;
        enabled = true;
        results = new ArrayList();

        // A form with no fields gets no Scope, so run, applyTo and finish all do nothing for it.
        if (spec.fieldsList.size() > 0)
        {
            try
            {
                // Layout and name are trimmed before the Scope sees them. If this constructor
                // throws, evaluator stays null and the error is listed under the form's name.
                evaluator = new Scope(owner.settings,
                  spec.pageLayout.getValue().trim(),
                  spec.nameField.getValue().trim(),
                  spec.id);
                evaluator.setText(spec.captionField.getValue());
                evaluator.setSize(spec.accessField.getValue());
            }
            catch (ModelException me)
            {
                owner.errors.add(new ErrorReport(me.line,
                  me.code, spec.nameField.getValue()));
            }
        }
    }

// Add each column to the batch
/**
 * Executes the construction process by iterating through layout
 * elements, generating settings for valid items, and scheduling
 * background updates for list-type entries.
 */
    void run()
    {
        if (evaluator == null)
            return;

        ArrayList updatableFields = new ArrayList();
        // A failing field is reported and skipped, and the remaining fields are still built.
        for (FormElement fs : (Iterable<FormElement>) spec.fieldsList)
        {
            try
            {
                Slot result = fs.build(this, evaluator);
                if (result != null)
                {
                    results.add(result);
                    RowVisitor rv = result.createSorter();
                    // Slots with flag 0x10000000 set, or with no row visitor, are left out of
                    // random filling.
                    if (((result.getFlags() & 0x10000000) == 0)
                        && (rv != null))
                        updatableFields.add(rv);
                }
            }
            catch (ModelException me)
            {
                // With empty form and field names this is ".", of length 1, which is reported as
                // an empty name.
                String name = spec.nameField.getValue()
                  + "." + fs.nameField.getValue();

                owner.errors.add(new ErrorReport(me.line,
                  me.code, (name.length() > 1) ? name : ""));
            }
        }

        // Schedule the background updates.
        if (updatableFields.size() > 0)
            owner.settings.addListener(
              new RandomFiller(evaluator, updatableFields));
    }

/**
 * Applies the generated metadata and UI setting to the provided record
 * group within the renderer context.
 *
 * @param rlg the record link group to receive metadata and UI settings
 */
    void applyTo(RecordLinkGroup rlg)
    {
        // Does nothing when no Scope was built.
        if (evaluator != null)
        {
            rlg.setMeta(evaluator.getText());
            owner.renderer.addRecord(new PageRecord(spec.index,
              rlg, spec.styleSet.getImage()));
        }
    }

/**
 * Finalizes the construction process by binding the built results and
 * background updates to the form elements and notification filters
 * within the current evaluator context.
 */
    void finish()
    {
        if (evaluator != null)
        {
            // Expects run to have filled results. The same list goes to the cell factory, the
            // worker and the table state.
            Drawable icon = spec.styleSet.getImage();

            CellFactory cf = new CellFactory(evaluator,
              icon, results);
            owner.renderer.addCellFactory(cf);
            // Only pending tables whose scope is this very Scope instance, compared by identity,
            // get the new formatter.
            for (FormTable ft : (ArrayList<FormTable>) owner.pending)
                if (ft.getModel() == evaluator)
                    ft.setFormatter(cf);

            for (NoteElement f : (Iterable<NoteElement>) spec.filtersList)
                evaluator.addListener(f.createNotification(this));

            owner.renderer.addWorker(new FormWorker(owner.renderer, evaluator, icon, results));

            // Only a scope that is its own root gets a table state.
            if (evaluator.getRoot() == evaluator)
            {
                TableState tu = new TableState(owner.renderer,
                  evaluator, icon, spec.index, results);
                owner.renderer.addTable(tu);
                // The report entry needs both a root scope and enabled.
                if (enabled)
                    owner.renderer.addRow(new ReportEntry(owner.renderer, tu, icon));
            }
        }
    }
}
