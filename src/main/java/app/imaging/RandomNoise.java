/*
 * Draws values from Math.random(); seed() ignores its argument.
 */
package app.imaging;

public class RandomNoise extends NoiseSource {
	public void seed(int x) {}	
	public double next() {return Math.random();}
}
