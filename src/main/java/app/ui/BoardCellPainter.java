/*
 * Turns pointer events on a BoardView into calls on its SelectableRow model. Each call gets the
 * event position and the view's content rectangle, which is the view bounds inset on every side by
 * the padding in pixels. Every handler does nothing while the owner has no model, and press and
 * click also need the key handler to report an enabled state.
 */
package app.ui;

import app.graphics.Point2;

class BoardCellPainter extends InputHandler {
    final BoardView owner;

    BoardCellPainter(BoardView view) {
        super(view);
        this.owner = view;
    }

    @Override
    public void onPress(Point2 pos) {
        if (this.owner.model != null && this.owner.keyHandler.isEnabledState()) {
            // A press on a selectable model takes keyboard focus, unless hasModifiers reports true
            // for the owner.
            if (this.owner.model.selectable && !this.owner.hasModifiers()) {
                this.owner.requestFocus();
            }

            int gap = this.owner.padding.pixels();
            // With width 100, height 40 and padding 3, the model gets the rectangle x=3, y=3, 94
            // by 34; each handler here computes it the same way.
            this.owner.model.pressAt(this.parent, pos, gap, gap, this.owner.getWidth() - 2 * gap, this.owner.getHeight() - 2 * gap);
        }

    }

    @Override
    public void onMove(Point2 pos) {
        if (this.owner.model != null) {
            int gap = this.owner.padding.pixels();
            this.owner.model.hoverAt(this.parent, pos, gap, gap, this.owner.getWidth() - 2 * gap, this.owner.getHeight() - 2 * gap);
        }

    }

    @Override
    public void onClick(Point2 pos) {
        if (this.owner.model != null && this.owner.keyHandler.isEnabledState()) {
            int gap = this.owner.padding.pixels();
            this.owner.model.focusAt(this.parent, pos, gap, gap, this.owner.getWidth() - 2 * gap, this.owner.getHeight() - 2 * gap);
        }

    }

    @Override
    public void onDrag(Point2 start, Point2 end) {
        if (this.owner.model != null) {
            int gap = this.owner.padding.pixels();
            // Only the start point of the drag reaches the model; end is not passed on.
            this.owner.model.dragAt(this.parent, start, gap, gap, this.owner.getWidth() - 2 * gap, this.owner.getHeight() - 2 * gap);
        }

    }

    @Override
    public void onRelease(Point2 pos) {
        if (this.owner.model != null) {
            int gap = this.owner.padding.pixels();
            this.owner.model.releaseAt(this.parent, pos, gap, gap, this.owner.getWidth() - 2 * gap, this.owner.getHeight() - 2 * gap);
        }

    }

    @Override
    public void onReset() {
        if (this.owner.model != null) {
            this.owner.model.clearHover(this.parent);
        }

    }

    @Override
    public void drawTooltip(Point2 pos, TooltipInfo tooltip) {
        // The model draws the tooltip only when the tooltip is shown; otherwise the inherited
        // drawing runs.
        if (this.owner.model != null && tooltip.isShown()) {
            this.owner.model.tooltipAt(this.parent, pos, tooltip.content());
        } else {
            super.drawTooltip(pos, tooltip);
        }

    }
}
