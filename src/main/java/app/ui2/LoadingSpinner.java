/*
 * Widget that paints a wheel image with a ring of eleven dots over it. start and stop switch the
 * widget on and off and create or drop its single SpinnerTimer. That timer advances phase, which
 * drives the dot sizes.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.text.ScheduledTask;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.Layer;

public class LoadingSpinner extends ContainerWidget
{
	static final double SPIN_STEP = 0.02;
	Drawable wheel;
	double phase;
	ScheduledTask timer;
	
	LoadingSpinner(final MainScreen2 host, final Layer layer, final Drawable wheel)
	{
		super(host,layer);
		this.drawing = true;
		this.wheel = wheel;
	}
	void start()
	{
		setActive(true);
		// Each start picks a random starting phase, and repeated start calls reuse the existing
		// timer instead of adding a second one.
		this.phase = Math.random();
		if (this.timer==null)
		{	this.timer = new SpinnerTimer(this,host.getCache(),20, true);
		}
	}
	void stop()
	{
		setActive(false);
		if (this.timer!=null)
		{	this.timer.unlink();
			this.timer = null;
		}
	}
	@Override
	public void onPaint(final GraphicsPainter renderer, final int w, final int h)
	{
		this.wheel.draw(renderer, 0 ,0, w, h);
		final int cx = w/2;
		final int cy = h/2;
		final double rad = scale(0.5);
		final double size = scale(0.13);
		final double step = 0.5711415444226243;
		// each dot shrinks as its phase advances; dots too small to see are skipped
		for (int x=0; x<11; x++)
		{
			final Point2 p = new Point2(cx+rad*Math.cos(step*x),cy-rad*Math.sin(step*x));
			final double t = this.phase + x*0.0909;
			// sizeFactor is one minus the fractional part of t, so it stays in (0, 1] however
			// large phase grows. For phase 0.3 and dot 2, t is 0.4818 and the factor is 0.5182. At
			// 0.02 per tick, each dot returns to full size every 50 ticks.
			final double sizeFactor = 1 - t + Math.floor(t);
			final double s = sizeFactor * size;
			if (s>2)
			{
				renderer.setFillColor(0x80ffffff);
				renderer.drawCircleAt(p, s);
				renderer.setFillColor(0xc0000000);
				renderer.drawCircleAt(p, s*0.8);
			}
		}
	}
}
