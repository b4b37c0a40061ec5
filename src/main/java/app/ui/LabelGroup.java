/*
 * Holds a title and a row of drawable items, measured and painted on one line at the theme's font
 * size.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;

public class LabelGroup {
  
  public TextItem getTitle(){
    return this.title;
  }
  public Drawable[] getItems(){
    return this.items;
  }
  
  /**
   * A null text clears the title. The items array is stored as passed.
   */
  public void setContent(String text, Drawable ... items){
    this.title = text == null ? null : new TextItem(text);
    this.items = items;
  }
  
  /**
   * Sums the title text width and one ascent-plus-descent step per item; either part counts zero
   * when absent.
   */
  public int getPreferredHeight(GraphicsPainter g, Theme theme){
    TextItem title = getTitle();
    Drawable[] items = getItems();
    g.setColor(theme.fonts.size.pixels());
    return (title == null ? 0 : g.textWidth(title)) +
        (items == null ? 0 : items.length*(g.getAscent()+g.getDescent()));
  }
  
  public void paintGroup(GraphicsPainter g, Theme theme, int p, int t, int w, int b){
    TextItem title = getTitle();
    Drawable[] items = getItems();
    g.setColor(theme.fonts.size.pixels());
    // The baseline comes from `measureRange` over t..b. Items are squares with side ascent, spaced
    // one ascent plus descent apart. The title starts where the last step left p.
    int base = g.measureRange(t, b);
    int top = base - g.getAscent() + g.getDescent()/2;
    int s = g.getAscent();
    int step = s + g.getDescent();
    if (items != null) {
      for(int i = 0; i < items.length; i++){
        items[i].draw(g, p, top, s, s);
        p += step;
      }
    }
    if(title != null){
      g.setStrokeColor(theme.list.foreground);
      g.drawText(title, p, base);
    }
  }

  TextItem title;
  Drawable[] items;
  
}
