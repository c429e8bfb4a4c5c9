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
        int s = spec.count;
        int c = spec.radius;
        int i = spec.stroke;
        int p = spec.padding;
        int offset = 0;
        for (int a = 0; a < s; a++) {
            //start of item at position a
            offset += i / 2 + c;

            //check if this is the item that we need
            if (position == a) {
                return offset;
            }

            //end of item at position a
            offset += c + p + i / 2;
        }

        // Drop items take three times their radius along the main axis.
        if (spec.getStyle() == ItemStyle.DROP) {
            // Reached only when position is outside 0..count-1. The result is then the total
            // length, e.g. 90 for the example above, or 110 for DROP.
            offset += 2 * c;
        }

        return offset;
    }

    /**
     * Finds the horizontal coordinate of the given item
     */
    public static int leadingEdge(@Nullable LayoutSpec spec, int position) {
        // A null spec yields 0 for every position.
        if (spec == null) {
            return 0;
        }
        int leadingEdge;
        if (spec.getOrientation() == Orientation.HORIZONTAL) {
            leadingEdge = itemOffset(spec, position);
        } else {
            // The cross axis uses the radius, tripled for DROP: radius 10 gives 10, or 30.
            leadingEdge = spec.radius;
            if (spec.getStyle() == ItemStyle.DROP) {
                leadingEdge *= 3;
            }
        }
        return leadingEdge + spec.offsetX;
    }

    /**
     * Finds the vertical coordinate of the given item
     */
    public static int trailingEdge(@Nullable LayoutSpec spec, int position) {
        if (spec == null) {
            return 0;
        }
        int trailingEdge;
        if (spec.getOrientation() == Orientation.HORIZONTAL) {
            trailingEdge = spec.radius;
            if (spec.getStyle() == ItemStyle.DROP) {
                trailingEdge *= 3;
            }
        } else {
            trailingEdge = itemOffset(spec, position);
        }
        return trailingEdge + spec.offsetY;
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
            return leadingEdge(spec, position);
        } else {
            return trailingEdge(spec, position);
        }
    }
}
