/*
 * Holds a color as four float channels, converting from and to packed 32-bit ARGB ints. Unpacking
 * scales each byte by INV_255, and packing clamps each channel to 0..1 before scaling back to a
 * byte. subtract and scale return new instances rather than changing this one.
 */
package app.imaging;

public class ArgbColor
{
	/**
	 * Approximates 1/255, so byte 255 unpacks to about 1.0 and byte 0 to 0.
	 */
	private static final float INV_255 = 0.003921568F;

	public float alpha;
	public float red;
	public float green;
	public float blue;

	public ArgbColor(ArgbColor color)
	{
		this.alpha = color.alpha;
		this.red = color.red;
		this.green = color.green;
		this.blue = color.blue;
	}

	public ArgbColor(float alpha, float red, float green, float blue)
	{
		this.alpha = alpha;
		this.red   = red;
		this.green = green;
		this.blue  = blue;
	}

	public ArgbColor(float red, float green, float blue)
	{
		this.alpha = 1;
		this.red   = red;
		this.green = green;
		this.blue  = blue;
	}

	public ArgbColor(int argb)
	{
		alpha = (argb >> 24 & 0x000000FF) * INV_255;
		red   = (argb >> 16 & 0x000000FF) * INV_255;
		green = (argb >> 8  & 0x000000FF) * INV_255;
		blue  = (argb       & 0x000000FF) * INV_255;
	}

	public int toArgb()
	{
		// Channels at or below 0 pack as 0 and channels at or above 1 pack as 255. Others are
		// truncated, so red 0.5 becomes (int)127.5 = 127.
		return ((alpha <= 0) ? 0 : (alpha >= 1) ? 0xFF : (int)(255*alpha)) << 24
				| ((red <= 0) ? 0 : (red >= 1) ? 0xFF : (int)(255*red)) << 16
				| ((green <= 0) ? 0 : (green >= 1) ? 0xFF : (int)(255*green)) << 8
				| ((blue <= 0) ? 0 : (blue >= 1) ? 0xFF : (int)(255*blue));
	}

	public ArgbColor subtract(ArgbColor color)
	{
		return new ArgbColor(alpha - color.alpha, red - color.red, green - color.green, blue - color.blue);
	}

	public ArgbColor scale(float scalar)
	{
		// Alpha is not scaled.
		return new ArgbColor(alpha, red*scalar, green*scalar, blue*scalar);
	}
}
