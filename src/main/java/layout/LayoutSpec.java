package layout;

import style.ItemStyle;

/**
 * Sizes of a row of indicator items, in pixels, as Measurer reads them.
 */
public class LayoutSpec {
    public int count;
    public int radius;
    public int stroke;
    public int padding;
    public int offsetX;
    public int offsetY;
    private final ItemStyle style;
    private final Orientation orientation;

    public LayoutSpec(ItemStyle style, Orientation orientation) {
        this.style = style;
        this.orientation = orientation;
    }

    public ItemStyle getStyle() {
        return style;
    }

    public Orientation getOrientation() {
        return orientation;
    }
}
