/*
 * Models one list column or cell item. It holds a font, an alignment, a label and a pixel width
 * kept in `spacing` and bounded by min and max lengths. Subclasses must supply `paint` and may
 * override the hooks that return null or zero here. Setters return `this` so calls chain.
 * `drawItem` lays out the font text, an optional sub drawable and an optional icon inside one
 * cell, and `handleAction` asks the grid to sort by this item.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.graphics.TextMetrics;
import app.ui.base.Length;
import app.ui.base.Predicate;
import app.text.Alignment;
import java.util.Comparator;

public abstract class AbstractItem {
  
  public AbstractItem(){
    this(null, Alignment.BEGIN);
  }
  
  public AbstractItem(TextItem font){
    this(font, Alignment.BEGIN);
  }

  /**
   * The shared default font is created by the first constructor call and reused by every item
   * built with a null font. The three lengths start at 0.2, 1.2 and 8.0 points, but `spacing`
   * starts from `AbstractView.scale(1.2)`, not from `preferredSize`.
   */
  public AbstractItem(TextItem f, Alignment alignment){
    if(defaultFont == null) defaultFont = new TextItem();
    
    this.label = "";
    this.font = (f == null ? defaultFont : f);
    this.alignment = alignment;
    this.minSize = Length.ofPoints(0.2);
    this.maxSize = Length.ofPoints(8.0);
    this.preferredSize = Length.ofPoints(1.2);
    
    this.spacing = AbstractView.scale(1.2);
  }

  public void onLayout(Theme theme){}

  public AbstractItem setLabel(final String name){
    this.label = name;
    return this;
  }
  public String getLabel(){
    return label;
  }
  /**
   * Pins min, preferred and max to one length, so any later `setValue` clamps back to that
   * length's pixel count.
   */
  public AbstractItem setSize(Length length){
    this.minSize = length;
    this.maxSize = length;
    this.preferredSize = length;
    this.spacing = length.pixels();
    return this;
  }
  /**
   * `spacing` is reset to the preferred length in pixels. Min and max only take effect later,
   * through `setValue`.
   */
  public AbstractItem setSizes(Length min, Length preferred, Length max){
    this.minSize = min;
    this.maxSize = max;
    this.preferredSize = preferred;
    this.spacing = preferred.pixels();
    return this;
  }

  public AbstractItem setFont(TextItem font){
    this.font = font;
    return this;
  }

  public TextItem getFont(){
    return font;
  }
  
  public TextItem getIcon(){
    return null;
  }
  
  public Drawable getSubItem(){
    return null;
  }

  public AbstractItem setAlignment(Alignment alignment){
    this.alignment = alignment;
    return this;
  }
  public Alignment getAlignment(){
    return alignment;
  }

  public int getSelectedIndex(){
    return selectedIndex;
  }
  public Comparator getComparator(){
    return null;
  }
  public Predicate predicateFor(final String filter){
    return null;
  }
  
  /**
   * The default width is the pixel width of this item's font text.
   */
  public int measure(TextMetrics m){
    return m.textWidth(font);
  }
  public int measure(Object item, TextMetrics m){
    return 0;
  }

  public int getValue(){
    return spacing;
  }
  /**
   * Clamps to the min and max pixel values. For example, with min 10 and max 80, 5 becomes 10 and
   * 100 becomes 80. The min check runs first, so if min exceeds max the result is max.
   */
  public void setValue(int value){
    if(value < this.minSize.pixels()) value = this.minSize.pixels();
    if(value > this.maxSize.pixels()) value = this.maxSize.pixels();
    this.spacing = value;
  }

  public void drawBackground(GraphicsPainter g, Theme theme, int x, int y, int w, int h){

  }

  public void drawItem(GraphicsPainter g, Theme theme, 
      int ix, int iy, int iw, int ih, boolean header, boolean active){

    // Header cells are always centred, whatever alignment the item has.
    Alignment align = header ? Alignment.CENTER : alignment;
    TextItem icon = getIcon();
    Drawable subItem = getSubItem();
    g.setStrokeColor(theme.textColor);

    // Active rows put the baseline at 60% of the cell height. Other rows centre ascent plus
    // descent: iy 0, ih 20, ascent 12 and descent 4 give y = 18.
    int y = active ? iy+(int)(ih*0.6) : iy + (ih + g.getAscent() + g.getDescent())/2;
    int x = ix, size = 0;
    int gap = g.getDescent();
    int w = g.textWidth(font);
    if (subItem == null){
      x += align.offset(iw, w);
    } else {
      size = g.getAscent() + gap;
      x += align.offset(iw, w + size + gap);
      int subX = x;
      if (Alignment.isReversed()) {
        subX=x;x+=size+gap;
      } else {
        subX = x+w+gap;
      }
      subItem.draw(g, subX, y-size, size, size);
    }
    g.setStrokeColor(theme.list.foreground);
    // The text is drawn one descent above y, so y acts as the bottom of the text block.
    g.drawText(font, x, y-gap);
    if (icon != null) {
      g.setColor(theme.hintColor);
      // The icon is aligned on its own across the full cell width and drawn one ascent below y.
      g.drawText(icon, ix + align.offset(iw, g.textWidth(icon)), y+g.getAscent());
    }
  }

  public abstract void paint(GraphicsPainter p, Theme t, int l, int t2, int w, int h, 
      Object o);
  
  /**
   * The cell bounds and pointer are ignored; only the column model matters.
   */
  public void handleAction(ColumnModel c, int x, int y, int w, int h, Point2 ptr){
    handleAction(c);
  }
  public void handleHover(ColumnModel c, int x, int y, int w, Point2 ptr){
    
  }

  /**
   * Does nothing when the column model has no grid.
   */
  public void handleAction(ColumnModel c){
    if(c.grid != null) c.grid.sortByColumn(this);
  }
  
  public SelectableRow createRow(Object o){
    return null;
  }

  String label;
  TextItem font;
  Length preferredSize, minSize, maxSize;
  Alignment alignment;
  /**
   * `spacing` is the current width in pixels, read by `getValue` and by ruler painting.
   */
  int spacing, selectedIndex;
  
  private static TextItem defaultFont;

}
