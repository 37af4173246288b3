/*
 * Exercises AdManager under Robolectric against a MockWebServer created fresh for each test:
 * device-id creation and storage, OAID setup through the identifier stub, tracking GETs, the JSON
 * POST, and the stored-value and pixel helpers. Tracking calls target an absolute URL on a host
 * that is never resolved; the report test routes plain HTTP through the mock server as a proxy
 * instead, so the server sees the full URL in the request line.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static final String CLICK_URL = "http://track.tracking.example/track/event/click";
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws IOException {
        // Four queued "ok" bodies cover the most requests any one test sends, which is three in
        // the report test.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("ok"));
        }
        server.start();
    }

    @After
    public void stopServer() throws IOException {
        // Proxy settings are JVM-wide system properties, so they are cleared here; otherwise later
        // tests' requests would also go through this proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    @Test
    public void obtainDeviceIdBuildsMillisPlusLettersAndKeepsIt() {
        String id = AdManager.obtainDeviceId(context);
        // Thirteen digits match the current time in milliseconds, followed by three lowercase
        // letters; the second call must return the same stored id rather than a new one.
        assertTrue(id, id.matches("\\d{13}[a-z]{3}"));
        assertEquals(id, AdManager.obtainDeviceId(context));
    }

    @Test
    public void initOaidStoresAndroidIdAsOaidDeviceId() {
        // The identifier stub reads ANDROID_ID and calls the listener before InitSdk returns, so
        // the stored values can be checked right after initOaid.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AdManager.initOaid(context);
        assertEquals("a1b2c3", AdManager.getDeviceId(context));
        assertEquals("oaid", AdManager.getDeviceType(context));
        assertEquals("a1b2c3", AdManager.obtainDeviceId(context));
    }

    @Test
    public void initOaidWithoutAndroidIdLogsUnsupportedAndStoresNothing() {
        // An empty ANDROID_ID makes the stub return its not-supported code without calling the
        // listener; the test still expects the unsupported message under the DeviceIdCallback tag
        // and an empty stored id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        AdManager.initOaid(context);
        assertEquals("不支持的设备", ShadowLog.getLogsForTag("DeviceIdCallback").get(0).msg);
        assertEquals("", AdManager.getDeviceId(context));
    }

    private HttpUrl takeTrackingRequest() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("YOUR_API_TOKEN", request.getHeader("token"));
        return HttpUrl.get(request.getRequestLine().split(" ")[1]);
    }

    @Test
    public void reportEventSendsAClickOncePerRequestIdButAdTypeFiveEveryTime() throws Exception {
        // OkHttp's default proxy selector honours these properties, so the click URL's host is
        // never looked up and the request goes to the mock server.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        AdManager.appId = "app1";
        AdManager.setDeviceId(context, "dev1");
        AdManager.reportEvent(CLICK_URL, context, "req1", "spot1", 1, "");
        HttpUrl url = takeTrackingRequest();
        assertEquals("track.tracking.example", url.host());
        assertEquals("req1", url.queryParameter("requestId"));
        assertEquals("spot1", url.queryParameter("adSpotId"));
        assertEquals("1", url.queryParameter("adType"));
        assertEquals("dev1", url.queryParameter("deviceId"));
        assertEquals("app1", url.queryParameter("appId"));
        assertFalse(url.queryParameterNames().contains("plat"));

        // Repeating the click with the same requestId must send nothing; no request within 500 ms
        // is taken as proof.
        AdManager.reportEvent(CLICK_URL, context, "req1", "spot1", 1, "");
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));

        // Ad type 5 is sent on every call, even with a repeated requestId: the first request
        // carries plat "p", and the second is checked for adType 5.
        AdManager.reportEvent(CLICK_URL, context, "req2", "spot1", 5, "p");
        AdManager.reportEvent(CLICK_URL, context, "req2", "spot1", 5, "p");
        assertEquals("p", takeTrackingRequest().queryParameter("plat"));
        assertEquals("5", takeTrackingRequest().queryParameter("adType"));

        // Responses are handled on OkHttp's threads, so this polls up to 50 times at 100 ms until
        // three TrackCallback logs exist; the mock server answers 200 by default.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("TrackCallback").size() < 3; i++) {
            Thread.sleep(100);
        }
        assertEquals("response code: 200", ShadowLog.getLogsForTag("TrackCallback").get(2).msg);
    }

    @Test
    public void postJsonPostsCallerValuesWithDeviceIdAndHandsOnTheResponse() throws Exception {
        AdManager.setDeviceId(context, "dev1");
        Map<String, Object> map = new HashMap<>();
        map.put("name", "value");
        CompletableFuture<String> body = new CompletableFuture<>();
        AdManager.postJson(context, server.url("/post").toString(), map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                body.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body.complete(response.body().string());
            }
        });
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("YOUR_API_TOKEN", request.getHeader("token"));
        JSONObject json = new JSONObject(request.getBody().readUtf8());
        assertEquals("value", json.getString("name"));
        // The posted JSON holds the caller's map entries plus the stored deviceId.
        assertEquals("dev1", json.getString("deviceId"));
        assertEquals("ok", body.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void adxValueReadsBackAndMissingKeyReadsEmpty() {
        AdManager.putAdxValue(context, "key", "value");
        assertEquals("value", AdManager.getAdxValue(context, "key"));
        assertEquals("", AdManager.getAdxValue(context, "missing"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void pxToDpRoundsAtDensityTwo() {
        // xhdpi gives density 2, so 301 px is 150.5 dp, which rounds up to 151.
        assertEquals(151, AdManager.pxToDp(context, 301f));
    }
}
