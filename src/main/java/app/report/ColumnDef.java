package app.report;

import app.data.ModelException;
import app.data.Scope;
import app.data.TextColumn;
import app.formula.Expression;
import app.formula.StringExpr;

class ColumnDef{
    
    final Aggregate owner;
    int index;
    TextColumn column;
    Expression sortKey;
    String expressionText;
    StringExpr aggregator;

    ColumnDef(Aggregate owner, Scope scope, String name, String mask, 
        String text, int col) throws ModelException{
        this.owner = owner;
        this.index = col;
        // The summary column lives in the destination scope at the given column number. Its
        // expression text is kept in expressionText and parsed later by collect.
        this.column = new TextColumn(scope, name, "", 100, col);
        this.column.setFormat(mask);
        this.expressionText = text;
    }

}
