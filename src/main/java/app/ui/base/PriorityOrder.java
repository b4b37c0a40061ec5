/*
 * A comparator that puts higher task priorities first and compares equal priorities as 0;
 * LayoutPass.flush sorts its pending tasks with it before stepping them.
 */
package app.ui.base;

import java.util.Comparator;

/* sorts tasks by descending priority */
class PriorityOrder implements Comparator {
	final LayoutPass pass;
	PriorityOrder( LayoutPass PASS ) { pass = PASS; }
	public int compareTasks( Task task1, Task task2 ) {
		if ( task1.priority == task2.priority ) return 0;
		if ( task1.priority > task2.priority ) return -1;
		return 1;
	}
	@Override public int compare( Object o1, Object o2 ) { return compareTasks( (Task) o1,
			(Task) o2 ); }
}
