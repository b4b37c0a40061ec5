/*
 * Gathers change bits: a name sets bit 1, a style bit 2 and an item list bit 4. The arguments are
 * ignored, and reset and release leave flags unchanged.
 */
package app.ui;

import app.graphics.Bitmap;
import java.util.List;

public class DirtyFlags {
    int flags;

    public void reset() {
    }

    public void release() {
    }

    public void addName(String item) {
        flags |= 1;
    }

    public void addStyle(Bitmap style) {
        flags |= 2;
    }

    public void addItems(@SuppressWarnings("rawtypes") List items) {
        flags |= 4;
    }
}
