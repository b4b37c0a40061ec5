/*
 * Groups text styling: a font source, a color filter, a horizontal anchor, a vertical aligner and
 * an inset. Each with-method builds a new Style through the copy constructor and replaces one
 * field, leaving the receiver as it was. The fields are public, though, so assigning one directly
 * changes the style for everyone holding that object.
 */
package app.ui.base;

import app.text.Alignment;

public class Style
    {
    public ColorSource colorSource;
    public ColorFilter colorFilter;

    public Alignment anchor;
    public Aligner verticalAlign;
    public Length inset;

    /**
     * Defaults are slot A font, LengthColor filter, BEGIN anchor, CenterAligner verticalAlign and
     * zero-point inset.
     */
    public Style()
        {
        this.colorSource=new SlotAColorSource();
        this.colorFilter=new LengthColor();
        this.anchor=Alignment.BEGIN;
        this.verticalAlign=new CenterAligner();
        this.inset=Length.ofPoints(0);
        }

    /**
     * Shallow copy: the source, filter, verticalAlign and inset objects are shared with src.
     */
    public Style(Style src)
        {
        colorSource=src.colorSource;
        colorFilter=src.colorFilter;
        anchor=src.anchor;
        verticalAlign=src.verticalAlign;
        inset=src.inset;
        }

    /**
     * Repeats the no-argument defaults except for the anchor, so a change to the defaults has to
     * be made in both constructors.
     */
    public Style(Alignment anchor)
        {
        this.colorSource=new SlotAColorSource();
        this.colorFilter=new LengthColor();
        this.anchor=anchor;
        this.verticalAlign=new CenterAligner();
        inset=Length.ofPoints(0);
        }

    /**
     * Like every with-method, returns a new Style whose other fields still point at this style's
     * objects.
     */
    public Style withColorSource(ColorSource src)
        {
        Style s=new Style(this);
        s.colorSource=src;
        return s;
        }

    public Style withColorFilter(ColorFilter filt)
        {
        Style s=new Style(this);
        s.colorFilter=filt;
        return s;
        }

    public Style withAnchor(Alignment anchor)
        {
        Style s=new Style(this);
        s.anchor=anchor;
        return s;
        }

    public Style withVerticalAlign(Aligner verticalAlign)
        {
        Style s=new Style(this);
        s.verticalAlign=verticalAlign;
        return s;
        }

    public Style withInset(Length inset)
        {
        Style s=new Style(this);
        s.inset=inset;
        return s;
        }

    /**
     * Shortcut for withInset(Length.ofPoints(points)).
     */
    public Style withInsetValue(double points)
        {
        // Builds a fresh Length on each call instead of sharing one.
        Style s=new Style(this);
        s.inset=Length.ofPoints(points);
        return s;
        }
    }
