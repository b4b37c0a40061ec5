package app.imaging;

/**
* IdentityFilter returns the input image unchanged.
*/

public class IdentityFilter extends app.imaging.Filter {
	public IdentityFilter() {super();}	
	/**
	 * The same object is returned, so changing the result changes the input.
	 */
	public PixelBuffer apply(PixelBuffer b) {return b;}
}
