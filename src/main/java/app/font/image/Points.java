package app.font.image;

/**
 * Represents a dimension set for some type of document paper.
 */
public class Points {
    int xPt;
    int yPt;
    int zPt;

    /**
     * Inches are converted at 72 points per inch and truncated. 8.5 x 11 gives 612 x 792.
     */
    public Points(double xInches, double yInches, double zInches) {
        this.xPt = (int) (xInches * 72);
        this.yPt = (int) (yInches * 72);
        this.zPt = (int) (zInches * 72);
    }

    /** Takes values already in points, as the swapped copies below do. */
    private Points(int xPt, int yPt, int zPt) {
        this.xPt = xPt;
        this.yPt = yPt;
        this.zPt = zPt;
    }

    /**
     * Returns this point set if x is lower than y, else a new point set built from the swapped values.
     */
    public Points lowerFirst() {
        return (this.xPt < this.yPt) ? this : new Points(this.yPt, this.xPt, this.zPt);
    }

    public Points higherFirst() {
        return (this.xPt < this.yPt) ? new Points(this.yPt, this.xPt, this.zPt) : this;
    }
}
