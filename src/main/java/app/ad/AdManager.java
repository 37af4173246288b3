/*
 * Keeps a per-install device id and ad-event bookkeeping in SharedPreferences and sends tracking
 * and JSON requests with OkHttp. obtainDeviceId reads or creates the id through the
 * getDeviceId/setDeviceId and getDeviceType/setDeviceType pair, which share one preferences file
 * per package. postJson and reportEvent attach that stored id to each request, so an id should be
 * stored before they run. reportEvent builds a parameter map and hands it to sendGetRequest, which
 * adds the static appId and sends the request asynchronously.
 */
package app.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.kc.openset.util.DSMiitHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.ad.helper.DeviceIdCallback;
import app.text.StringUtil;

public class AdManager {
    /**
     * Read by sendGetRequest and sent as the appId query parameter on every tracking request.
     */
    public static String appId;
    public static int retryCount;
    public static int initState;
    public static Context appContext;

    /**
     * A stored id is reused while a device type is stored with it. Otherwise a new id is built
     * from the current millis plus three random lowercase letters, e.g. 123456 gives "123456qzk".
     * It is saved with type "custom", so later calls return the same id.
     */
    public static String obtainDeviceId(Context context) {
        String savedDeviceId = getDeviceId(context);
        // An id alone is not enough: a type must also be stored, or a fresh id replaces it.
        if (!savedDeviceId.equals("") && !getDeviceType(context).equals("")) {
            return getDeviceId(context);
        }
        String newPhoneDeviceId = "" + System.currentTimeMillis();
        String letters = "";
        for (int i = 0; i < 3; i++) {
            // 97 is 'a' and Math.random() times 26 truncates to 0 to 25, so each step adds one of
            // 'a' to 'z'.
            letters += (char) (97 + (int) (Math.random() * 26.0D));
        }
        // 自定义
        newPhoneDeviceId = newPhoneDeviceId + letters;
        setDeviceId(context, newPhoneDeviceId);
        setDeviceType(context, "custom");
        return newPhoneDeviceId;
    }


    public static void initOaid(Context context) {
        DSMiitHelper helper = new DSMiitHelper(new DeviceIdCallback(context));
        // Builds the helper around a DeviceIdCallback and passes it to InitSdk; the returned code
        // picks one branch below.
        int ret = MdidSdkHelper.InitSdk(context, true, helper);
        // Four of the five checked codes pass a message to OnError, guarded by a null check on the
        // updater; 1008614 takes no action, and other codes match no branch.
        if (ret == 1008612) {
            if (null != helper.appIdsUpdater) {
                helper.appIdsUpdater.OnError("不支持的设备");
            }
        } else if (ret == 1008613) {
            if (null != helper.appIdsUpdater) {
                helper.appIdsUpdater.OnError("加载配置文件出错");
            }
        } else if (ret == 1008611) {
            if (null != helper.appIdsUpdater) {
                helper.appIdsUpdater.OnError("不支持的设备厂商");
            }
        } else if (ret == 1008614) {

        } else if (ret == 1008615) {
            if (null != helper.appIdsUpdater) {
                helper.appIdsUpdater.OnError("反射调用出错");
            }
        }
        // The return code is logged for every outcome, under the helper class's simple name as the
        // tag.
        String message = StringUtil.startBuilder("return value: ").append(String.valueOf(ret)).toString();
        Log.d(DSMiitHelper.class.getSimpleName(), message);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest dp: 45 px at density 2 gives 22.5 +
        // 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getAdxValue(Context context, String key) {
        // Preferences file name is "adxintegration" plus the package name; a missing key returns
        // "", which callers treat as not yet set.
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringUtil.startBuilder("adxintegration").append(context.getPackageName()).toString(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static void putAdxValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringUtil.startBuilder("adxintegration").append(context.getPackageName()).toString(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so a value put here is visible to the next getAdxValue
        // call.
        editor.commit();
    }

    public static void postJson(Context context, String url, Map<String, Object> map,Callback callback) {
        // Only the connect timeout is set to 2 seconds; a new client is built on every call.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(2, TimeUnit.SECONDS).build();
        // Adds deviceId to the caller's map itself, overwriting any deviceId key it already held.
        map.put("deviceId", AdManager.getDeviceId(context));
        JSONObject postJsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postJsonObject.toString());
        Request request = new Request.Builder().url(url).post(body).addHeader("token", "YOUR_API_TOKEN").build();
        // enqueue returns at once; the result or failure reaches the callback on OkHttp's worker
        // thread.
        client.newCall(request).enqueue(callback);
    }

    public static void reportEvent(String url, Context context, String requestId, String adSpotId, int adType, String plat) {

        // click events are reported only once per request id
        if (url.equals("http://track.tracking.example/track/event/click") && adType != 5) {
            String adxValue = AdManager.getAdxValue(context, requestId + "click");
            if (!adxValue.equals("")) {
                return;
            }
            // The marker is saved before the request is sent, so a later call with this request id
            // returns early even if this send fails.
            AdManager.putAdxValue(context, requestId + "click", "1111");
        }
        Map<String, String> map = new HashMap<>();
        map.put("requestId", requestId);
        map.put("adSpotId", adSpotId);

        // An empty plat is left out of the query rather than sent as an empty value.
        if (!plat.equals("")) {
            map.put("plat", plat);
        }
        // Stored as a String because sendGetRequest casts every map value to String.
        map.put("adType", "" + adType);
        map.put("deviceId", AdManager.getDeviceId(context));
        sendGetRequest(url, map);
    }

    public static void sendGetRequest(String url, Map map) {
        // Mutates the given map; the URL must not already carry a query, since the first pair is
        // appended with "?".
        map.put("appId", appId);
        Iterator keys = map.keySet().iterator();
        int count = 0;
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = (String) map.get(key);
            // The first key gets "?" and the rest "&"; {a=1, b=2} gives url?a=1&b=2, in whatever
            // order the map iterates.
            if (count == 0) {
                url = url + "?" + key + "=" + value;
            } else {
                url = url + "&" + key + "=" + value;
            }
            count++;
        }
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(2, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).addHeader("token", "YOUR_API_TOKEN").get().build();
        client.newCall(request).enqueue(new TrackCallback());
    }

    public static String getDeviceId(Context context) {
        // The device id, the device type, and setDeviceId's string-concatenated name all open the
        // same "openset_deviceId" file for this package.
        SharedPreferences mPrefs = context.getSharedPreferences(StringUtil.startBuilder("openset_deviceId").append(context.getPackageName()).toString(), Context.MODE_PRIVATE);
        return mPrefs.getString("DeviceId", "");
    }

    public static void setDeviceId(Context context, String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("openset_deviceId" + context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DeviceId", deviceId);
        editor.commit();

    }

    public static String getDeviceType(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(StringUtil.startBuilder("openset_deviceId").append(context.getPackageName()).toString(), Context.MODE_PRIVATE);
        return mPrefs.getString("DeviceType", "");
    }

    public static void setDeviceType(Context context, String deviceType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringUtil.startBuilder("openset_deviceId").append(context.getPackageName()).toString(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DeviceType", deviceType);
        editor.commit();
    }
}
