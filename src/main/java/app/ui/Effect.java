/*
 * Base of a timed animation: life starts at the given value and each tick takes 40 off it.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;

abstract class Effect {
	
	Effect(Point2 position, int life) {
		this.position = position;
		this.life = life;
	}

	Point2 position;
	int life;

	void tick() {
		life -= 40;
	}

	abstract boolean isDone();
	abstract void draw(GraphicsPainter g, int width, int height);
}
