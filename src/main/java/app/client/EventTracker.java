/*
 * Wraps the event name and its parameter map in one request body and posts it through the shared
 * ApiClient; callers never see the outcome.
 */
package app.client;

import java.util.HashMap;
import java.util.Map;

import app.api.RequestBodyBuilder;
import app.api.ResponseCallback;

/**
 * Sends a named tracking event, with its parameters, to the voice server.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String event) {
        track(event, null);
    }

    public static void track(String event, Map<String, ?> params) {
        Map<String, Object> body = new HashMap<>();
        body.put("event", event);
        // The one-argument track leaves "params" null here.
        body.put("params", params);
        ApiClient.ApiClientHolder.instance.service.track(RequestBodyBuilder.build(body)).subscribe(new ResponseCallback<>());
    }
}
