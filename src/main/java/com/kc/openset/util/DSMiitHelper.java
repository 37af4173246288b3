/*
 * Bridges the identifier SDK's listener to the app's AppIdsUpdater: the support flag alone decides
 * which callback runs, and the supplier is read only when support is reported. appIdsUpdater is
 * public, so it can be replaced or cleared after construction, and a null updater drops the result
 * without any callback.
 */
package com.kc.openset.util;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Listener handed to MdidSdkHelper.InitSdk: passes the OAID, or an error when the device is not
 * supported, to appIdsUpdater when one is set.
 */
public class DSMiitHelper implements IIdentifierListener {
    public AppIdsUpdater appIdsUpdater;

    public DSMiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (appIdsUpdater == null) {
            return;
        }
        if (isSupport) {
            appIdsUpdater.OnIdsAvailable(supplier.getOAID());
        } else {
            appIdsUpdater.OnError("不支持的设备");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvailable(String oaid);

        void OnError(String message);
    }
}
