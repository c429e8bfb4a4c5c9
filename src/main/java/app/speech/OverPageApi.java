/*
 * Fetches over-page data for a log id and parses the raw JSON string itself. Gson reads the body
 * as an HttpResponse envelope holding an OverPageResult. The raw body is attached to the result
 * before it reaches the callback.
 */
package app.speech;

import app.api.ApiError;
import app.api.DataCallback;
import app.api.RequestBodyBuilder;
import app.api.StringCallback;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.client.ApiClient;
import app.common.GsonHolder;
import app.reflect.TypeReference;

public class OverPageApi {
    /**
     * Requests the over-page data for one log id. The callback gets the parsed result, or the
     * network, parse or server error.
     */
    public void requestOverPage(String logId, DataCallback<OverPageResult> callback) {
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        HashMap map = new HashMap();
        map.put("logId", logId);
        // fromPage is fixed at 3 for every request made here.
        map.put("fromPage", 3);
        apiClient.service.getOverPage(RequestBodyBuilder.build(map)).subscribe(new StringCallback() {
            @Override
            public void handleError(ApiError apiError) {
                // The network error is printed, then handed to the callback unchanged.
                apiError.printStackTrace();
                callback.onError(apiError);
            }

            @Override
            public void handleResponse(String body) {
                Type type = new TypeReference<HttpResponse<OverPageResult>>() {}.getType();
                HttpResponse<OverPageResult> httpResponse;
                // If parsing throws, the callback hears a parse error.
                try {
                    httpResponse = GsonHolder.gson.fromJson(body, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(new ApiError(VoiceConstant.PARSE_ERROR_CODE, e.getMessage()));
                    return;
                }
                // When Gson yields no envelope, as it does for an empty body, neither onSuccess
                // nor onError is called.
                if (httpResponse != null) {
                    OverPageResult overPageResult = httpResponse.getData();
                    // An envelope without data hands on its code and message as the error.
                    if (overPageResult == null) {
                        callback.onError(new ApiError(httpResponse.getCode(), httpResponse.getMsg()));
                        return;
                    }
                    // The unparsed JSON text is stored on the result alongside the parsed fields.
                    overPageResult.setRawData(body);
                    callback.onSuccess(overPageResult);
                }
            }
        });
    }
}
