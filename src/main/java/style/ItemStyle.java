package style;

/**
 * How an indicator item is drawn.
 */
public enum ItemStyle {
    CIRCLE,
    DROP
}
