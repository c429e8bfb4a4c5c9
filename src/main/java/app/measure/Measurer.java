package app.measure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import style.ItemStyle;
import layout.LayoutSpec;
import layout.Orientation;

/**
 * This is a utility class that can be used to compute layout dimensions
 */
public class Measurer {

    /**
     * Offset of the item at the given position along the main axis.
     */
    public static int itemOffset(@NonNull LayoutSpec spec, int position) {
        // Each item spans stroke/2 + radius before its center and radius + padding + stroke/2
        // after it, using integer division. Example: radius 10, stroke 4, padding 6 puts item 0 at
        // 12, item 1 at 42 and item 2 at 72.
        int count = spec.count;
        int radius = spec.radius;
        int stroke = spec.stroke;
        int padding = spec.padding;
        int offset = 0;
        for (int a = 0; a < count; a++) {
            //start of item at position a
            offset += stroke / 2 + radius;

            //check if this is the item that we need
            if (position == a) {
                return offset;
            }

            //end of item at position a
            offset += radius + padding + stroke / 2;
        }

        // Drop items take three times their radius along the main axis.
        if (spec.getStyle() == ItemStyle.DROP) {
            // Reached only when position is outside 0..count-1. The result is then the total
            // length, e.g. 90 for the example above, or 110 for DROP.
            offset += 2 * radius;
        }

        return offset;
    }

    /**
     * Finds the horizontal coordinate of the given item
     */
    public static int xCoordinate(@Nullable LayoutSpec spec, int position) {
        // A null spec yields 0 for every position.
        if (spec == null) {
            return 0;
        }
        int coordinate;
        if (spec.getOrientation() == Orientation.HORIZONTAL) {
            coordinate = itemOffset(spec, position);
        } else {
            // The cross axis uses the radius, tripled for DROP: radius 10 gives 10, or 30.
            coordinate = spec.radius;
            if (spec.getStyle() == ItemStyle.DROP) {
                coordinate *= 3;
            }
        }
        return coordinate + spec.offsetX;
    }

    /**
     * Finds the vertical coordinate of the given item
     */
    public static int yCoordinate(@Nullable LayoutSpec spec, int position) {
        if (spec == null) {
            return 0;
        }
        int coordinate;
        if (spec.getOrientation() == Orientation.HORIZONTAL) {
            coordinate = spec.radius;
            if (spec.getStyle() == ItemStyle.DROP) {
                coordinate *= 3;
            }
        } else {
            coordinate = itemOffset(spec, position);
        }
        return coordinate + spec.offsetY;
    }

    /**
     * Finds the coordinate of an item, horizontal or vertical depending on
     * the orientation
     */
    public static int itemPosition(@Nullable LayoutSpec spec, int position) {
        if (spec == null) {
            return 0;
        }
        // Horizontal layouts return the x coordinate, vertical ones the y coordinate.
        if (spec.getOrientation() == Orientation.HORIZONTAL) {
            return xCoordinate(spec, position);
        } else {
            return yCoordinate(spec, position);
        }
    }
}
