/*
 * Common contract for slider scales: conversion between values and 0..1 axis fractions, snapping,
 * stepping by keys, text formatting and drawing. `SliderControl` calls these methods.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;

public abstract class ScaleBase {

    /**
     * When false, the slider skips painting and ignores `setValue` and `setText`; subclasses also
     * clear it when their input is unusable.
     */
    boolean enabled = true;

    public void disable() {
        enabled = false;
    }

    ScaleBase() {
    }

    public abstract double getValue();

    public abstract double clampValue(double v);

    public abstract double nextPosition(double x);

    public abstract double previousPosition(double x);

    public abstract String formatValue(double v);

    public abstract double valueAt(double fraction);

    public abstract double fractionOf(double value);

    /**
     * By default no tick has a label to hit.
     */
    public TextItem labelFor(double x) {
        return null;
    }

    public abstract void draw(GraphicsPainter g, Theme t, int x, int y, int w, int h, double fraction, String value, boolean selected, boolean pSelected);
}
