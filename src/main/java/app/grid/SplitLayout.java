/*
 * Lays out a top header, a bottom header, two side panes and a center area within its bounds.
 * SplitSection objects hold each region's size and rectangle. onLayout writes the rectangles and
 * each region's layer draws from them, so drawing relies on an earlier onLayout. separatorLayer
 * draws the center from splitOffset and centerWidth. When a BooleanRule is given and inactive,
 * leftPane and rightPane swap sides.
 */
package app.grid;

import app.ui.BoundedElement;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public class SplitLayout extends BoundedElement {
    SplitSection topHeader;
    SplitSection bottomHeader;
    SplitSection leftPane;
    SplitSection rightPane;

    BooleanRule rule;
    Length horizontalGap;
    Length verticalGap;
    Layer separatorLayer;
    /**
     * Left x of the center area, set in onLayout.
     */
    int splitOffset;
    int centerWidth;

    public SplitLayout(ContainerWidget owner) {
        this(owner, null, null);
    }

    public SplitLayout(ContainerWidget owner, BooleanRule rule) {
        this(owner, null, rule);
    }

    public SplitLayout(ContainerWidget owner, Layer layer) {
        this(owner, layer, null);
    }

    public SplitLayout(ContainerWidget owner, Layer layer, BooleanRule rule) {
        super(owner, layer);
        this.rule = rule;
        this.leftPane = new SplitSection(this);
        this.rightPane = new SplitSection(this);
        // The headers are SplitTopSection instances, whose default layer covers only the part
        // above the center.
        this.topHeader = new SplitTopSection(this);
        this.bottomHeader = new SplitTopSection(this);
        this.horizontalGap = Length.none();
        this.verticalGap = Length.none();
        this.separatorLayer = new SplitSeparator(this);
    }

    public SplitLayout setHorizontalGap(Length horizontalGap) {
        this.horizontalGap = horizontalGap;
        requestRefresh();
        return this;
    }

    public SplitLayout setVerticalGap(Length verticalGap) {
        this.verticalGap = verticalGap;
        requestRefresh();
        return this;
    }

    public SplitLayout setGaps(Length horizontal, Length vertical) {
        this.horizontalGap = horizontal;
        this.verticalGap = vertical;
        requestRefresh();
        return this;
    }

    @Override
    public void onLayout() {
        if (this.rightPane != null) {
            int hGap = this.horizontalGap.pixels();
            int vGap = this.verticalGap.pixels();

            // horizontalGap insets every region from the layout's own edges, top and bottom
            // included; verticalGap separates neighbouring regions.
            topHeader.sectionWidth = bottomHeader.sectionWidth = width - (hGap * 2);
            topHeader.sectionLeft = bottomHeader.sectionLeft = this.x + hGap;
            // Header heights and pane widths come from each section's gap, or are 0 while the
            // section is disabled.
            topHeader.sectionHeight = topHeader.effectiveGap();
            topHeader.sectionTop = this.y + hGap;
            bottomHeader.sectionHeight = bottomHeader.effectiveGap();
            bottomHeader.sectionTop = ((this.y + height) - bottomHeader.sectionHeight) - hGap;

            // The vGap after a header is added only when the header has height, so a collapsed
            // header leaves no gap. Example: y 0, hGap 4, header 30 and vGap 2 give pane top 36.
            leftPane.sectionTop = rightPane.sectionTop = topHeader.sectionHeight > 0 ? (topHeader.sectionTop +
                topHeader.sectionHeight) + vGap : topHeader.sectionTop;
            leftPane.sectionHeight = rightPane.sectionHeight = bottomHeader.sectionHeight > 0 ?
                (bottomHeader.sectionTop - leftPane.sectionTop) - vGap : bottomHeader.sectionTop -
                    leftPane.sectionTop;
            leftPane.sectionWidth = leftPane.effectiveGap();
            rightPane.sectionWidth = rightPane.effectiveGap();

            // centerWidth is the width left for the center. Example: width 300, hGap 4, vGap 2 and
            // panes of 50 and 60 give 300-50-60-8-2-2 = 178.
            this.centerWidth = (((this.width - leftPane.sectionWidth) - rightPane.sectionWidth) - (hGap * 2)) -
                (leftPane.sectionWidth > 0 ? vGap : 0) - (rightPane.sectionWidth > 0 ? vGap : 0);
            // With no rule or an active rule, leftPane sits on the left. Otherwise the panes swap
            // sides and the center starts after rightPane.
            if (this.rule == null || this.rule.isActive()) {
                leftPane.sectionLeft = this.x + hGap;
                rightPane.sectionLeft = ((this.x + width) - rightPane.effectiveGap()) - hGap;
                // Example: x 0, hGap 4, left pane 50 and vGap 2 give splitOffset 56; with a
                // zero-width pane it is just 4.
                splitOffset = leftPane.sectionWidth > 0 ? leftPane.sectionLeft + leftPane.sectionWidth + vGap :
                    leftPane.sectionLeft;
            } else {
                rightPane.sectionLeft = this.x + hGap;
                leftPane.sectionLeft = ((this.x + width) - leftPane.effectiveGap()) - hGap;
                splitOffset = rightPane.sectionWidth > 0 ? rightPane.sectionLeft + rightPane.sectionWidth + vGap :
                    rightPane.sectionLeft;
            }
        }
    }

    public Layer getSeparatorLayer() {
        return separatorLayer;
    }

    public SplitSection getLeftPane() {
        return leftPane;
    }

    public SplitSection getRightPane() {
        return rightPane;
    }

    public SplitSection getTopHeader() {
        return topHeader;
    }

    public SplitSection getBottomHeader() {
        return bottomHeader;
    }
}
