/*
 * View that wraps a `PasswordField` model. Its setters write to the field under the view lock and
 * return `this` for chaining; `setText` also requests a repaint. `getText` reads without the lock.
 */
package app.ui;

import app.graphics.TextItem;
import app.ui.base.Trigger;

public class PasswordInput extends BoardView {
  
  public PasswordInput(ContainerWidget parent, Layer layoutOwner){
    super(parent,layoutOwner,new PasswordField());
  }
  
  public PasswordInput setListener(ElementVisitor listener){
    synchronized(getLock()){ this.field.setListener(listener); }
    return this;
  }
  
  public PasswordInput setListener(Trigger submit){
    synchronized(getLock()){ this.field.submit = submit; }
    return this;
  }

  public PasswordInput setFont(TextItem font){
    synchronized(getLock()){ this.field.setLabel(font); }
    return this;
  }

  public String getText(){
    return this.field.getText();
  }
  public void setText(String t){
    synchronized(getLock()){ this.field.setText(t); }
    // The repaint is requested after the lock is released.
    this.requestRepaint();
  }
  
  /**
   * Field initializers run after the super constructor, so model must already hold the PasswordField
   * passed there.
   */
  PasswordField field = (PasswordField) model;
  
}
