/*
 * Runs the same online check, using the application context from PosterApplication.
 */
package network;

import com.ixsara.banner.postermaker.PosterApplication;

public class NetworkState {

    public static boolean isOnline() {
        return ConnectionUtils.isOnline(PosterApplication.getAppContext());
    }
}
