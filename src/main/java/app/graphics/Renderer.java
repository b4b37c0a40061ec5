package app.graphics;

/**
 * Use for rendering in a method passed on from some external object (that provides the renderer).
 * 
 */
public interface Renderer {
	/**
	 * The implementer draws with gp; w and h are passed through from the caller.
	 */
	void render (GraphicsPainter gp, int w, int h);
}
