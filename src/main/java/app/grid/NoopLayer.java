/*
 * A layer whose draw does nothing, shared through one instance that getInstance creates lazily.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

public class NoopLayer extends Layer {
    static NoopLayer instance;

    @Override
    public void draw(AbstractView canvas) {
    }

    public static NoopLayer getInstance() {
        if (instance == null) {
            instance = new NoopLayer();
        }
        return instance;
    }
}
