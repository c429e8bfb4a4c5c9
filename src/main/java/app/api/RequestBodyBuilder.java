package app.api;

import app.common.GsonHolder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The JSON body of a voice API call; null gives an empty object.
 */
public final class RequestBodyBuilder {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private RequestBodyBuilder() {
    }

    public static RequestBody build(Object params) {
        return RequestBody.create(JSON, params == null ? "{}" : GsonHolder.gson.toJson(params));
    }
}
