package app.imaging;

/**
* AnimatedPixelBuffer is a pixel buffer whose generated pattern can be animated by shifting its phase.
*/
public abstract class AnimatedPixelBuffer extends PixelBuffer {
	protected NoiseSource source;
	
	public AnimatedPixelBuffer(int width, int height, NoiseSource source) {
		// A null source is replaced, so subclasses can always call source.next().
		super(width, height); this.source = (source != null)? source : new RandomNoise();
	}
	
	/**
	* Shifts the phase of the pattern by de; a negative value moves it back.
	*/
	public abstract void setPhase(double de);
}
