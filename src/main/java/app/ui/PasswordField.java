/*
 * Row model for password entry. It holds at most `MAX_LENGTH` characters, edits them from typed
 * characters and key codes, and notifies the listener after each edit. It paints masked dots with
 * a caret unless `sideButton.pending` is set, when the plain text is drawn. Every edit or toggle
 * clears pending, so the text returns to masked. `showing` follows focus or caps lock and adds the
 * shift glyph while masked.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.text.SystemUtils;
import app.ui.base.Trigger;

public class PasswordField extends SelectableRow {

  public PasswordField(){
    super(false, true);
    this.sideButton = new InsetElement(new TextLabel(SHOW_PASSWORD_LABEL, KeyGlyphs.GLYPH_CIRCLE)).withoutBorder();
  }
  
  public PasswordField setListener(ElementVisitor listener){
    this.listener = listener;
    return this;
  }

  @Override
  public boolean isChecked(){
    // True only while the text is empty.
    return text.length() == 0;
  }

  @Override
  public void typeChar(ComponentPane p, char c){
    // Characters past `MAX_LENGTH` are dropped without notice.
    if (text.length() < MAX_LENGTH) setTextAndNotify(p,text + c);
    if(this.sideButton.pending){
      this.sideButton.pending = false;
      p.requestRepaint();
    }
  }
  @Override
  public boolean consumesKey(ComponentPane p, int key, boolean shift, boolean control, boolean alt){
    // Only key 65793 is claimed, and only while a submit trigger is set.
    return key == 65793 && submit != null;
  }
  @Override
  public void handleEvent(ComponentPane p, int key, boolean shift, boolean control, boolean alt){
    switch(key){
    // 65793 runs submit, 65794 clears the text and 65795 deletes the last character. Any other
    // code only resets pending.
    case 65793:
      submit.act();
      break;
    case 65794:
      setTextAndNotify(p, "");
      break;
    case 65795:
      if(text.length() > 0) setTextAndNotify(p,text.substring(0,text.length()-1));
      break;
    }
    if(this.sideButton.pending){
      this.sideButton.pending = false;
      p.requestRepaint();
    }
  }

  @Override
  public void setFocused(ComponentPane p, boolean focused){
    // Repaints only when the value changes.
    if(this.showing != focused){
      showing = focused;
      p.requestRepaint();
    }
  }
  
  @Override
  public void paint(GraphicsPainter g, Theme theme, boolean leftAligned,
      int ip, int itop, int iw, int ih, int y, boolean f, boolean show) {
    int top = y - g.getAscent()/2;
    // While sideButton.pending is false, the text is drawn as masked circles. Otherwise it is drawn
    // in plain text.
    if(!this.sideButton.pending){
      if(f && showing){
        g.setStrokeColor(theme.accentStyle.accent);
        g.setColor(theme.iconColor);
        TextItem inputIcon = theme.glyphs.getGlyph(KeyGlyphs.GLYPH_SHIFT);
        g.drawText(inputIcon,leftAligned ? ip+iw-g.textWidth(inputIcon) : ip,y);
      }

      int h = leftAligned ? ip : ip + iw;
      // Dot pitch is twice 30% of ascent, truncated, and dot size is 40% of the pitch: ascent 20
      // gives pitch 12 and size 4. Right-aligned text uses a negative pitch, so dots run leftwards
      // from the right edge.
      int offset = (int)(g.getAscent()*0.3)*2;
      int size = (int)(offset*0.4);
      offset = leftAligned ? offset : -offset;
      int len = text.length();
      g.setFillColor(f ? theme.activeStyle.foreground : theme.inactiveStyle.foreground);
      int d = h + offset/2;
      for(int i = 0; i < len; i++, d += offset){
        // An extra half pitch comes before dots 5, 10, 15 and so on (zero-based), which splits the
        // dots into groups of five.
        if(i>2 && i%5==0) d+=offset/2;
        g.drawCircle(d, top, size);
      }
      // The caret sits half a pitch past the last dot; with empty text it sits at the start edge
      // h.
      int caret = d - offset/2;
      
      if(show){
        g.setScale((double) theme.sizes.frame);
        g.setStrokeColor(theme.inactiveStyle.accent);
        g.drawLine(caret, caretTop(g, y), caret, caretBottom(g, y));
      }
      return;
    }
    g.setFillColor(f ? theme.activeStyle.foreground : theme.inactiveStyle.foreground);
    g.setStrokeColor(theme.textColor);
    // Right-aligned plain text starts at its string width from the right edge.
    int d = leftAligned ? ip : ip + iw - g.stringWidth(text);
    g.drawText(text, d, y);
  }
  
  void setTextAndNotify(ComponentPane p, String t){
    text = t;
    // The listener sees the new text before the repaint is requested.
    if(listener != null) listener.visit(this);
    this.sideButton.pending = false;
    p.requestRepaint();
  }
  
  public String getText(){
    return text;
  }
  public void setText(String t){
    // Null becomes empty and longer text is cut to `MAX_LENGTH`. No listener call or repaint
    // happens here.
    text = t == null ? "" : (t.length() > MAX_LENGTH ? t.substring(0, MAX_LENGTH) : t);
    this.sideButton.pending = false;
  }

  @Override
  public void toggleShowing(ComponentPane p){
    // `showing` takes the current caps-lock state rather than flipping.
    this.showing = SystemUtils.isCapsLockOn();
    this.sideButton.pending = false;
    p.requestRepaint();
  }
  
  
  public String getHint2(){
    return null;
  }
  
  public void setValue(String t){
    this.setText(t);
  }
  
  ElementVisitor listener;
  // Run by the Enter key
  Trigger submit;
  boolean showing;

  String text = ""; 
  
  public static final String SHOW_PASSWORD_LABEL = "GUI.Password.Show";

  static final int MAX_LENGTH = 50;
  
}
