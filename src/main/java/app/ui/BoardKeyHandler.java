/*
 * Routes activation, typed characters, key commands and mouse enter or leave from a BoardView to
 * its model. With no model, activation falls through to the inherited behaviour and every other
 * event is dropped. Key commands split three ways: three clipboard codes are handled here, one
 * code is first offered to consumesKey, and every other code goes straight to handleEvent.
 */
package app.ui;

import app.text.FeatureFlags;

class BoardKeyHandler extends InputController {
    final BoardView boardView;

    BoardKeyHandler(BoardView view) {
        super(view, true);
        this.boardView = view;
    }

    @Override
    public void setActive(boolean active) {
        if (this.boardView.model == null) {
            super.setActive(active);
        } else {
            // The model is told about entering or leaving before the inherited active state
            // changes.
            if (active) {
                this.boardView.model.enter(this.owner);
            } else {
                this.boardView.model.leave(this.owner);
            }

            super.setActive(active);
            // While the model is disabled, the owner's hover flag is set to match activation.
            if (!this.boardView.model.enabled) {
                this.owner.setHovered(active);
            }

        }
    }

    @Override
    public void typeChar(char ch) {
        if (this.boardView.model != null) {
            this.boardView.model.typeChar(this.owner, ch);
        }

    }

    @Override
    public void handleCommand(int keyCode, boolean shift, boolean control, boolean alt) {
        if (this.boardView.model != null) {
            switch (keyCode) {
                case 65793:
                    // handleEvent runs only when consumesKey claimed the key. Otherwise an empty hint
                    // is invalidated if neither alt nor control is held, or the view refreshes
                    // when the feature flag is on.
                    if (this.boardView.model.consumesKey(this.owner, keyCode, shift, control, alt)) {
                        this.boardView.model.handleEvent(this.owner, keyCode, shift, control, alt);
                    } else if (this.boardView.model.hint != null && this.boardView.model.hint.isEmpty() && !alt && !control) {
                        this.boardView.model.hint.invalidate();
                    } else if (FeatureFlags.isEnabled()) {
                        this.boardView.refresh();
                    }
                    break;
                default:
                    // Every other key goes to handleEvent without passing through consumesKey.
                    this.boardView.model.handleEvent(this.owner, keyCode, shift, control, alt);
                    break;
                // Copies the model's selected text to the clipboard without changing the model.
                case 260:
                    ClipboardUtil.setText(this.boardView.model.getSelectedText());
                    break;
                case 261:
                    // The clipboard text is trimmed, so an empty or whitespace-only paste leaves
                    // the model unchanged and skips the repaint.
                    String pasted = ClipboardUtil.getText().trim();
                    if (pasted.length() > 0) {
                        this.boardView.model.setText(pasted);
                        this.boardView.requestRepaint();
                    }
                    break;
                // Copies the selection, then replaces the model's text with an empty string and
                // repaints.
                case 262:
                    ClipboardUtil.setText(this.boardView.model.getSelectedText());
                    this.boardView.model.setText("");
                    this.boardView.requestRepaint();
                    break;
            }

        }
    }

    @Override
    public void onMouseChange(boolean entered) {
        if (this.boardView.model != null) {
            this.boardView.model.onMouse(this.owner, entered);
        }

    }
}
