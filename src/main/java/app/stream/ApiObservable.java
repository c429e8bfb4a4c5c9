package app.stream;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import java.io.IOException;
import java.lang.reflect.Type;

import app.api.ApiError;
import app.api.StringCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One voice API call not yet made: its HTTP call and the type of the data its answer carries.
 */
public class ApiObservable<T> {
    public final Call call;
    public final Type dataType;

    public ApiObservable(Call call, Type dataType) {
        this.call = call;
        this.dataType = dataType;
    }

    /**
     * Makes the call; the callback hears the raw body, or a network or HTTP error, on the main
     * thread.
     */
    public void subscribe(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.handleError(new ApiError(VoiceConstant.NET_ERROR_CODE, e.toString())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    main.post(() -> callback.handleResponse(body));
                } else {
                    main.post(() -> callback.handleError(new ApiError(response.code(), body)));
                }
            }
        });
    }
}
