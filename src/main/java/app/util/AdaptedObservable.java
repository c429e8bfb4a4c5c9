package app.util;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import app.api.ApiError;
import app.api.ApiSubscriber;
import app.api.StringCallback;
import app.common.GsonHolder;
import app.stream.ApiObservable;

/**
 * What a voice API call gives its caller: subscribing makes the call. A StringCallback gets the
 * raw body; an ApiSubscriber gets the data of the {code, msg, data} envelope, or an ApiError with
 * the envelope's code and message when the code is not a success.
 */
public class AdaptedObservable<T> {
    private final ApiObservable<T> source;

    public AdaptedObservable(ApiObservable<T> source) {
        this.source = source;
    }

    public void subscribe(StringCallback callback) {
        source.subscribe(callback);
    }

    public void subscribe(final ApiSubscriber<T> subscriber) {
        source.subscribe(new StringCallback() {
            @Override
            public void handleResponse(String body) {
                HttpResponse<T> response;
                try {
                    response = GsonHolder.gson.fromJson(body,
                        TypeToken.getParameterized(HttpResponse.class, source.dataType).getType());
                } catch (JsonParseException e) {
                    subscriber.onError(new ApiError(VoiceConstant.PARSE_ERROR_CODE, e.getMessage()));
                    return;
                }
                if (response.getCode() == VoiceConstant.SUCCESS_CODE) {
                    subscriber.onSuccess(response.getData());
                } else {
                    subscriber.onError(new ApiError(response.getCode(), response.getMsg()));
                }
            }

            @Override
            public void handleError(ApiError apiError) {
                subscriber.onError(apiError);
            }
        });
    }
}
