/*
 * Base for named widgets with a position, an index and a focus flag; subclasses supply measuring,
 * painting and enter and exit hooks. An unnamed widget takes its name from a static counter shared
 * by all widgets.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;

public abstract class Widget {
	static int nextId = 1;
	
	String name;
	
	int x;
	int y;
	int index;
	
	boolean focused;
	
	public Widget(){
		this(null);
	}
	
	public Widget(String name){
		// The first unnamed widget is named "1 [Bread.Crumbs.Default]" and moves the counter to 2.
		this.name = name == null ? Integer.toString(nextId++) + " [Bread.Crumbs.Default]" : name;
		focused = false;
	}
	
	public void setFocused(boolean focus){
		focused = focus;
	}
	
	public abstract int measure(TextMetrics m, Theme t);
	
	/**
	 * The parameters take y before x.
	 */
	public abstract void paint(GraphicsPainter g, Theme ct, int y, int x, int w, int h, boolean highlighted);
	
	public abstract void onEnter();
	
	public abstract void onExit();
	
	public void onUpdate(){}
	
	public String getName(){
		return name;
	}
}
