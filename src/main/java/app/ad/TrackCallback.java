/*
 * Logs how a tracking request ended under the tag "TrackCallback": the exception text on failure,
 * or "response code: " plus the status code on success.
 */
package app.ad;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.text.StringUtil;

/**
 * Logs how each tracking request ended and closes its response.
 */
public class TrackCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        StringUtil.logMessage(StringUtil.startBuilder("request failed: "), String.valueOf(e), TrackCallback.class.getSimpleName());
    }

    @Override
    public void onResponse(Call call, Response response) {
        StringUtil.logMessage(StringUtil.startBuilder("response code: "), String.valueOf(response.code()), TrackCallback.class.getSimpleName());
        // The body is never read, so closing the response is what frees its connection for OkHttp
        // to reuse.
        response.close();
    }
}
