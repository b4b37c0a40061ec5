package app.ui.base;

import app.text.Alignment;

public class Style
    {
    public ColorSource colorSource;
    public ColorFilter colorFilter;

    public Alignment anchor;
    public Aligner border;
    public Length inset;

    /**
     * Defaults are slot A colour, LengthColor filter, BEGIN anchor, CenterAligner border and
     * zero-point inset.
     */
    public Style()
        {
        this.colorSource=new SlotAColorSource();
        this.colorFilter=new LengthColor();
        this.anchor=Alignment.BEGIN;
        this.border=new CenterAligner();
        this.inset=Length.ofPoints(0);
        }

    /**
     * Shallow copy: the source, filter, border and inset objects are shared with src.
     */
    public Style(Style src)
        {
        colorSource=src.colorSource;
        colorFilter=src.colorFilter;
        anchor=src.anchor;
        border=src.border;
        inset=src.inset;
        }

    public Style(Alignment anchor)
        {
        this.colorSource=new SlotAColorSource();
        this.colorFilter=new LengthColor();
        this.anchor=anchor;
        this.border=new CenterAligner();
        inset=Length.ofPoints(0);
        }

    /**
     * Each with method copies this style and changes one field. The receiver is left unchanged.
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

    public Style withBorder(Aligner border)
        {
        Style s=new Style(this);
        s.border=border;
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
        Style s=new Style(this);
        s.inset=Length.ofPoints(points);
        return s;
        }
    }
