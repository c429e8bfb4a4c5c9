package t0;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.concurrent.FutureTask;

import app.ads.request.AdRequest;
import app.ads.util.TaskExecutor;
import app.sdk.SdkConfig;

/**
 * Fetches this app's SDK config from the ad server and keeps it under "config" in the SDK's
 * preferences.
 */
public class ConfigLoader {
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("adalliancesdk", Context.MODE_PRIVATE);
        TaskExecutor.execute(new FutureTask<Void>(() -> {
            String config = AdRequest.post("/config", Collections.singletonMap("appId", SdkConfig.getAppId()));
            preferences.edit().putString("config", config).apply();
            return null;
        }));
    }
}
