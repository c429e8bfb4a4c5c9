package app.api;

/**
 * A failed call to the voice API: the server's code and message, the network error code of
 * VoiceConstant, or the parse failure's text.
 */
public class ApiError extends Exception {
    public final int code;
    public final String message;

    public ApiError(int code, String message) {
        super(code + ": " + message);
        this.code = code;
        this.message = message;
    }
}
