/*
 * Reads the advertise data held in AllConstants and calls the listener only when that data exists
 * and its update or shut-down value is non-empty.
 */
package com.ixsara.banner.postermaker.utils;

import com.ixsara.banner.postermaker.pojoclass.Advertise;

public class ForceUpdateChecker {

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl, String version, String forceFlag);
    }

    public static void check(OnUpdateNeededListener listener) {
        Advertise advertise = AllConstants.advertise;
        if (advertise == null) {
            return;
        }
        String appUpdate = advertise.getIsAppUpdate() == null ? "" : advertise.getIsAppUpdate();
        String shutDown = advertise.getIsShutDown() == null ? "" : advertise.getIsShutDown();
        String newAppLink = advertise.getNewAppLink() == null ? "" : advertise.getNewAppLink();
        // Null values were turned into empty text above. The listener receives the new app link,
        // then the shut-down value in the version slot, then the update value as forceFlag.
        if (!appUpdate.isEmpty() || !shutDown.isEmpty()) {
            listener.onUpdateNeeded(newAppLink, shutDown, appUpdate);
        }
    }
}
