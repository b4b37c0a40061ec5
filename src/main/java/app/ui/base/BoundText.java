/*
 * TextItem that rereads its text from a PrefStore key on each call and reports the store's
 * modification count as its version.
 */
package app.ui.base;

import app.graphics.TextItem;

class BoundText extends TextItem
  {
  final PrefStore source;
  private final String key;

  BoundText(PrefStore source, String key)
    { this.source=source; this.key=key; }

  @Override
  public String getText()
    { return source.getStringOrEmpty(key); }

  @Override
  public int version()
    { return source.modCount; }
  }
