package app.ui.base;

import app.text.Alignment;

public class Style
    {
    public ColorSource colorSource;
    public ColorFilter colorFilter;

    public Alignment anchor;
    public Aligner border;
    public Length alpha;

    /**
     * Defaults are slot A colour, LengthColor filter, BEGIN anchor, CenterAligner border and
     * zero-point alpha.
     */
    public Style()
        {
        this.colorSource=new SlotAColorSource();
        this.colorFilter=new LengthColor();
        this.anchor=Alignment.BEGIN;
        this.border=new CenterAligner();
        this.alpha=Length.ofPoints(0);
        }

    /**
     * Shallow copy: the source, filter, border and alpha objects are shared with src.
     */
    public Style(Style src)
        {
        colorSource=src.colorSource;
        colorFilter=src.colorFilter;
        anchor=src.anchor;
        border=src.border;
        alpha=src.alpha;
        }

    public Style(Alignment anchor)
        {
        this.colorSource=new SlotAColorSource();
        this.colorFilter=new LengthColor();
        this.anchor=anchor;
        this.border=new CenterAligner();
        alpha=Length.ofPoints(0);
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

    public Style withAlpha(Length alpha)
        {
        Style s=new Style(this);
        s.alpha=alpha;
        return s;
        }

    /**
     * Shortcut for withAlpha(Length.ofPoints(points)).
     */
    public Style withAlphaValue(double points)
        {
        Style s=new Style(this);
        s.alpha=Length.ofPoints(points);
        return s;
        }
    }
