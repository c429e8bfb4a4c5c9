package app.text;

/**
 * Formats text the way {@link String#format(String, Object...)} does.
 */
public final class StringFormat {
  private StringFormat() {
  }

  public static String format(String format, Object... args) {
    return String.format(format, args);
  }
}
