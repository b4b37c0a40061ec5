/*
 * Empty class with only a no-argument constructor and no state.
 */
package app.export;

public class Marker {

	public Marker() {
		
	}
}
