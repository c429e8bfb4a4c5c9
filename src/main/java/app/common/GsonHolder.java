/*
 * One shared Gson instance, which AdaptedObservable uses to parse API envelopes.
 */
package app.common;

import com.google.gson.Gson;

public final class GsonHolder {
    public static final Gson gson = new Gson();

    private GsonHolder() {
    }
}
