/*
 * Holds four sets, empty at construction, for columns, rows, aliases and tables, plus a depth
 * counter starting at 0 and the given binding.
 */
package app.formula;

import app.data.Binding;
import java.util.HashSet;

public class DependencyTracker {
	
	public static final int FLAG_A = 1;
	public static final int FLAG_B = 2;
	
	public HashSet columns;
	public HashSet rows;
	public HashSet aliases;
	public HashSet tables;
	public int depth;
	public Binding binding;
	
	public DependencyTracker(Binding binding) {
		this.binding = binding;
        columns = new HashSet();
        rows = new HashSet();
        aliases = new HashSet();
        tables = new HashSet();
    }

}
