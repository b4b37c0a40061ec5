package app.imaging;

/**
* FilterChain applies a series of filters in order, stopping once a filter returns a buffer without pixels.
*/
public class FilterChain extends app.imaging.Filter {
	Filter filters[];
	
	public FilterChain(Filter ... f) {filters = f;}
	
	public PixelBuffer apply(PixelBuffer b) {
		if (b.hasPixels()) {
			for (app.imaging.Filter f : filters) {
				// Each filter receives the previous filter's output, which may be a different
				// object, such as EdgeFilter's new buffer.
				if (b.hasPixels()) b = f.apply(b);
				else return b;
			}
			return b;
		}
		else return b;
	}
}
