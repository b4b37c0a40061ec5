/*
 * Layer that, when drawn, passes the view to drawArea with the fixed rectangle
 * ListWidget.showInRect chose for the popup list.
 */
package app.ui;

class ListOverlay extends Layer {

    final ListWidget list;
    private final int x, y, width, height;

    ListOverlay(ListWidget list, int x, int y, int width, int height) {
        super();
        this.list = list;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(AbstractView viewPort) {
        this.drawArea(viewPort, x, y, width, height);
    }
}
