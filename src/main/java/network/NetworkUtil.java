/*
 * Runs the same online check without a Context argument, using PosterApplication's context.
 */
package network;

import com.ixsara.banner.postermaker.PosterApplication;

public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        return ConnectionUtils.isOnline(PosterApplication.getAppContext());
    }
}
