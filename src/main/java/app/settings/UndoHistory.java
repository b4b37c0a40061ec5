package app.settings;

import java.util.ArrayList;
import java.util.List;

public class UndoHistory {
  /**
   * Shared by all histories, so each history gets the next number.
   */
  private static int nextId = 1;

  private int limit;
  private int id;
  private List current;
  private List undoStack;
  private List redoStack;
  private boolean modified;

  public UndoHistory() {
    // Keeps ten steps by default.
    this(10);
  }

  public UndoHistory(int limit) {
    this.limit = limit;
    this.id = nextId ++;
    this.undoStack = new ArrayList();
    this.redoStack = new ArrayList();
    this.modified = false;
  }

  // A number unique to each history, counted from 1.
  public int getId() {
    return this.id;
  }

  // True while steps are recorded or the history was marked modified.
  public boolean canUndo() {
    return this.modified || this.undoStack.size() > 0;
  }

  // Directs the following actions into one step that is undone and
  // redone together.
  public void beginGroup() {
    this.current = new ArrayList();
  }

  public void record(UndoableAction action) {
    // The action is applied before it is kept, so record itself performs the change.
    action.redo();
    if (this.current == null) {
      // An action outside a group stands as a step on its own.
      this.current = new ArrayList();
      this.current.add(action);
      endGroup();
    } else {
      this.current.add(action);
    }
  }

  // Closes the group, putting its actions onto the undo stack.
  public void endGroup() {
    // An empty group is not pushed and stays open, so later actions still join it.
    if (this.current != null && this.current.size() > 0) {
      this.undoStack.add(this.current);
      this.current = null;
      // Example: with limit 10, pushing the 11th step drops the oldest one.
      if (this.undoStack.size() > this.limit) {
        this.undoStack.remove(0);
        // Losing a step means undo can no longer return to the start, so canUndo stays true.
        this.modified = true;
      }
      // A new step discards everything that could be redone.
      this.redoStack.clear();
    }
  }

  // Forgets all steps and the modified mark.
  public void clear() {
    this.undoStack.clear();
    this.redoStack.clear();
    // An open group is dropped without undoing its actions.
    this.current = null;
    this.modified = false;
  }

  // Marks the history modified without recording a step.
  public void markModified() {
    this.modified = true;
  }

  private void undoGroup(List actions) {
    // Undone newest first, so each action sees the state it was applied to.
    for (int i = actions.size() - 1; i >= 0; i --) {
      ((UndoableAction)actions.get(i)).undo();
    }
    this.redoStack.add(actions);
  }

  // Takes back the open step, or the last recorded one if none is open.
  public void undo() {
    if (this.current != null && this.current.size() > 0) {
      // An open group is undone and moved to the redo stack without being pushed first.
      undoGroup(this.current);
      this.current = null;
    } else if (this.undoStack.size() > 0) {
      undoGroup((List)this.undoStack.remove(this.undoStack.size() - 1));
    }
  }

  // Puts the last undone step back in place.
  public void redo() {
    if (this.redoStack.size() > 0) {
      List actions = (List)this.redoStack.remove(this.redoStack.size() - 1);
      // Redone in recorded order.
      for (UndoableAction action : (List<UndoableAction>)actions) {
        action.redo();
      }
      this.undoStack.add(actions);
    }
  }
}
