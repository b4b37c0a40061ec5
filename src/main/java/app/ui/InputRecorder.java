package app.ui;

import app.graphics.Point2;

/**
 * Hears the pointer input that CanvasMouseHandler passes to a window's panes. Points are relative
 * to the window's content area.
 */
interface InputRecorder {

	void click(Point2 point);

	void rightClick(Point2 point);

	// rotation is the wheel's step count, negative upwards
	void wheel(Point2 point, int rotation);
}
