/*
 * Stand-in for the identifier SDK, which no registry serves and which reads a device's vendor
 * services: this one takes the device's id from Settings.Secure.ANDROID_ID.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** 1008612 (device not supported) when there is no id; else the id goes to the listener and 1008614. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            return 1008612;
        }
        listener.OnSupport(true, () -> id);
        return 1008614;
    }
}
