/*
 * Drawing strategy for a connector: it gets the built curve plus both screen endpoints and their
 * signed direction lengths.
 */
package app.designer;

import app.graphics.GraphicsPainter;
import app.graphics.Outline;
import app.ui.Theme;

abstract class ConnectorStyle {
	abstract void draw(GraphicsPainter g, Theme t, Outline p, int x1, int y1, int startDir, int x2, int y2, int endDir);

}
