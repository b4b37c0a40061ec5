/*
 * Groups a Sheet with a schema TextItem, a rule list and an alias map; applyRules runs each rule
 * on a Record in list order, and resolveAlias maps a cell name through the aliases.
 */
package app.data;

import app.graphics.TextItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Column-wide grouping aid.
 *
 */

    public class ColumnGroup
{
    Sheet table;
    TextItem schema;
    ArrayList rules;
    HashMap aliases;
    int count;

    public ColumnGroup(Sheet table, String schema)
    {
        this.table = table;
        this.schema = new TextItem(schema);
        rules = new ArrayList();
        aliases = new HashMap();
        count = 0;
    }

    public Sheet getTable() { return table; }
    public TextItem getSchema() { return schema; }
    public List getRules() { return rules; }

    public void applyRules(Record r)
    {
        // Every element of rules must be an Attribute2, or the cast throws ClassCastException.
        for (Attribute2 rule : (ArrayList<Attribute2>)rules)
            rule.apply(r);
    }

    public String resolveAlias(String oldCell)
    {
        String alias = (String)aliases.get(oldCell);

        // A name with no alias comes back unchanged, so "A1" with no entry returns "A1".
        return (alias == null) ? oldCell : alias;
    }
}
