/*
 * One entry of a linked clip stack: the clip to restore when popped, and an area narrowed by the
 * previous entry's area.
 */
package app.graphics;

import java.awt.Shape;
import java.awt.geom.Area;

class ClipNode {
    public ClipNode previous;
    public Shape savedClip;
    public Area area;

    public ClipNode(ClipNode previous, Shape savedClip, Area area) {
        this.previous = previous;
        this.savedClip = savedClip;
        this.area = area;

        if (previous != null) {
            area.intersect(previous.area);
        }
    }
}
