/*
 * Takes the identifier result that DSMiitHelper forwards and records it through AdManager, using
 * the context given at construction. An error message is logged by LogUtil under the tag
 * "DeviceIdCallback".
 */
package app.ad.helper;

import android.content.Context;

import com.kc.openset.util.DSMiitHelper;

import app.ad.AdManager;

/**
 * Stores an available OAID as the device id with type "oaid", so obtainDeviceId returns it, and
 * logs errors.
 */
public class DeviceIdCallback implements DSMiitHelper.AppIdsUpdater {
    private final Context context;

    public DeviceIdCallback(Context context) {
        this.context = context;
    }

    @Override
    public void OnIdsAvailable(String oaid) {
        AdManager.setDeviceId(context, oaid);
        AdManager.setDeviceType(context, "oaid");
    }

    @Override
    public void OnError(String message) {
        LogUtil.log(DeviceIdCallback.class.getSimpleName(), message);
    }
}
