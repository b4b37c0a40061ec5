/*
 * Turns AWT key events on a pane's content component into calls on the owning pane's key handler.
 * Printable typed characters go to typeChar, while other typed characters can move focus or
 * trigger refresh. Shift, control and alt presses and releases update both the handler and the
 * tracker's flags, which ModifierTracker clears again on focus changes. Other pressed keys are
 * mapped to integer codes, first by modifier-specific tables and then by a general table, and are
 * sent with the event's modifier state. Every keyHandler call runs while holding the tree lock of
 * the listened component.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import app.text.SystemUtils;

class KeyForwarder extends KeyAdapter {

    final ModifierTracker tracker;
    private final Component component;

    KeyForwarder(ModifierTracker tracker, Component component) {
        this.tracker = tracker;
        this.component = component;
    }

    @Override
    public void keyTyped(KeyEvent event) {
        // Typed characters are dropped entirely until the owner has both a key handler and a host.
        if (this.tracker.owner.keyHandler != null && this.tracker.owner.host != null) {
            char ch = event.getKeyChar();
            // Characters from 32 upward, other than 127, typed without alt or control go to
            // typeChar; anything else, such as a letter typed with control held, takes the else
            // branch.
            if (ch >= 32 && ch != 127 && !event.isAltDown() && !event.isControlDown()) {
                synchronized (this.component.getTreeLock()) {
                    this.tracker.owner.keyHandler.typeChar(event.getKeyChar());
                }
            } else {
                // Focus moves on only while canEdit is false, as ComponentPane returns by default;
                // an override returning true leaves this key unhandled here.
                if (ch == InputController.FOCUS_NEXT_KEY && !this.tracker.owner.canEdit()) {
                    this.tracker.owner.host.focusNextIn(this.tracker.owner);
                }
                // Tested separately from the focus check above; the owner's refresh is what
                // ComponentPane implements as host.focusNext.
                if (ch == InputController.REFRESH_KEY) {
                    this.tracker.owner.refresh();
                }
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {
        // Only four key codes are handled. The modifier cases clear the handler flag first and the
        // tracker flag second, and only when a handler exists, so the tracker never records a
        // release it did not pass on.
        switch (event.getKeyCode()) {
            case 16:
                if (this.tracker.owner.keyHandler != null) {
                    synchronized (this.component.getTreeLock()) {
                        this.tracker.owner.keyHandler.setShiftDown(false);
                    }
                    this.tracker.shiftDown = false;
                }
                break;
            case 17:
                if (this.tracker.owner.keyHandler != null) {
                    synchronized (this.component.getTreeLock()) {
                        this.tracker.owner.keyHandler.setControlDown(false);
                    }
                    this.tracker.controlDown = false;
                }
                break;
            case 18:
                if (this.tracker.owner.keyHandler != null) {
                    synchronized (this.component.getTreeLock()) {
                        this.tracker.owner.keyHandler.setAltDown(false);
                    }
                    this.tracker.altDown = false;
                }
                break;
            // The lock state is re-read from SystemUtils on each release rather than toggled, so
            // the handler always receives the current state.
            case 20:
                synchronized (this.component.getTreeLock()) {
                    this.tracker.owner.keyHandler.setCapsLock(SystemUtils.isCapsLockOn());
                }
                break;
        }
    }

    @Override
    public void keyPressed(KeyEvent event) {
        // Stays 0 when no table matches; only positive codes are sent, so unmatched keys are
        // ignored.
        int encoded = 0;

        // Modifier presses only update state and send no code.
        switch (event.getKeyCode()) {
            case KeyEvent.VK_SHIFT:
                if (this.tracker.owner.keyHandler != null) {
                    synchronized (this.component.getTreeLock()) {
                        this.tracker.owner.keyHandler.setShiftDown(true);
                    }
                    this.tracker.shiftDown = true;
                }
                break;
            case KeyEvent.VK_CONTROL:
                if (this.tracker.owner.keyHandler != null) {
                    synchronized (this.component.getTreeLock()) {
                        this.tracker.owner.keyHandler.setControlDown(true);
                    }
                    this.tracker.controlDown = true;
                }
                break;
            case KeyEvent.VK_ALT:
                if (this.tracker.owner.keyHandler != null) {
                    synchronized (this.component.getTreeLock()) {
                        this.tracker.owner.keyHandler.setAltDown(true);
                    }
                    this.tracker.altDown = true;
                }
                break;
            default:
                // The first pass picks codes that depend on modifiers: shift alone, control
                // without alt or shift, or alt alone. Shift together with control matches neither
                // table and falls through to the general table below.
                if (!event.isAltDown()) {
                    if (event.isShiftDown()) {
                        if (!event.isControlDown()) {
                            // Only Shift+Insert is mapped here, to the same value as Ctrl+V.
                            switch (event.getKeyCode()) {
                                case KeyEvent.VK_INSERT:
                                    encoded = 261;
                                    break;
                            }
                        }
                    } else if (event.isControlDown()) {
                        // Several keys share a code: Ctrl+C and Ctrl+Insert both give 260, Ctrl+A
                        // and Ctrl+Multiply both give 1287, and Ctrl+Z gives 263, the same as
                        // Alt+Backspace below.
                        switch (event.getKeyCode()) {
                            case KeyEvent.VK_S:
                                encoded = 1283;
                                break;
                            case KeyEvent.VK_SPACE:
                                encoded = 2049;
                                break;
                            case KeyEvent.VK_N:
                                encoded = 1281;
                                break;
                            case KeyEvent.VK_O:
                                encoded = 1282;
                                break;
                            case KeyEvent.VK_P:
                                encoded = 1285;
                                break;
                            case KeyEvent.VK_F:
                                encoded = 1286;
                                break;
                            case KeyEvent.VK_A:
                                encoded = 1287;
                                break;
                            case KeyEvent.VK_W:
                                encoded = 1284;
                                break;
                            case KeyEvent.VK_INSERT:
                                encoded = 260;
                                break;
                            case KeyEvent.VK_C:
                                encoded = 260;
                                break;
                            case KeyEvent.VK_V:
                                encoded = 261;
                                break;
                            case KeyEvent.VK_X:
                                encoded = 262;
                                break;
                            case KeyEvent.VK_Z:
                                encoded = 263;
                                break;
                            case KeyEvent.VK_Y:
                                encoded = 264;
                                break;
                            case KeyEvent.VK_MULTIPLY:
                                encoded = 1287;
                                break;
                            case KeyEvent.VK_ADD:
                                encoded = 779;
                                break;
                            case KeyEvent.VK_HOME:
                                encoded = 777;
                                break;
                            case KeyEvent.VK_END:
                                encoded = 778;
                                break;
                            case KeyEvent.VK_SUBTRACT:
                                encoded = 780;
                                break;
                        }
                    }
                } else if (!event.isShiftDown() && !event.isControlDown()) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.VK_BACK_SPACE:
                            encoded = 263;
                            break;
                        case KeyEvent.VK_RIGHT:
                            encoded = 1289;
                            break;
                        case KeyEvent.VK_DOWN:
                            encoded = 1290;
                            break;
                    }
                }

                // The general table applies with any modifiers held, since the modifier flags
                // still go to sendKey. For example, Shift+Enter becomes 65793 with shift true, and
                // Ctrl+Left, absent from the control table, becomes 66307 with control true, while
                // Ctrl+Home keeps 777.
                if (encoded == 0) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.VK_INSERT:
                            encoded = 66049;
                            break;
                        case KeyEvent.VK_ENTER:
                            encoded = 65793;
                            break;
                        case KeyEvent.VK_DELETE:
                            encoded = 65794;
                            break;
                        case KeyEvent.VK_BACK_SPACE:
                            encoded = 65795;
                            break;
                        case KeyEvent.VK_HOME:
                            encoded = 66305;
                            break;
                        case KeyEvent.VK_END:
                            encoded = 66306;
                            break;
                        case KeyEvent.VK_PAGE_UP:
                            encoded = 66311;
                            break;
                        case KeyEvent.VK_PAGE_DOWN:
                            encoded = 66312;
                            break;
                        case KeyEvent.VK_UP:
                            encoded = 66309;
                            break;
                        case KeyEvent.VK_DOWN:
                            encoded = 66310;
                            break;
                        case KeyEvent.VK_LEFT:
                            encoded = 66307;
                            break;
                        case KeyEvent.VK_RIGHT:
                            encoded = 66308;
                            break;
                        case KeyEvent.VK_CONTEXT_MENU:
                            encoded = 66824;
                            break;
                        case KeyEvent.VK_F1:
                            encoded = 66561;
                            break;
                        case KeyEvent.VK_F2:
                            encoded = 66562;
                            break;
                        case KeyEvent.VK_F3:
                            encoded = 66563;
                            break;
                        case KeyEvent.VK_F4:
                            encoded = 66564;
                            break;
                        case KeyEvent.VK_F5:
                            encoded = 66565;
                            break;
                        case KeyEvent.VK_F6:
                            encoded = 66566;
                            break;
                        case KeyEvent.VK_F7:
                            encoded = 66567;
                            break;
                        case KeyEvent.VK_F8:
                            encoded = 66568;
                            break;
                        case KeyEvent.VK_F9:
                            encoded = 66569;
                            break;
                        case KeyEvent.VK_F10:
                            encoded = 66570;
                            break;
                        case KeyEvent.VK_F11:
                            encoded = 66571;
                            break;
                        case KeyEvent.VK_F12:
                            encoded = 66572;
                            break;
                        default:
                            // Three key-code ranges map onto two blocks by offset. Codes 65 to 90
                            // start at 67072, so key 67 yields 67074. Codes 48 to 57 and 96 to 105
                            // both start at 67328, so keys 50 and 98 both yield 67330. Any other
                            // code stays 0.
                            int key = event.getKeyCode();
                            if (key >= 65 && key <= 90) {
                                encoded = 67072 + (key - 65);
                            } else if (key >= 48 && key <= 57) {
                                encoded = 67328 + (key - 48);
                            } else if (key >= 96 && key <= 105) {
                                encoded = 67328 + (key - 96);
                            }
                            break;
                    }
                }

                // The handler receives the event's own modifier state, not the tracker's flags.
                if (this.tracker.owner.keyHandler != null && encoded > 0) {
                    synchronized (this.component.getTreeLock()) {
                        this.tracker.owner.keyHandler.sendKey(encoded, event.isShiftDown(), event.isControlDown(), event.isAltDown());
                    }
                }
                break;
        }
    }
}
