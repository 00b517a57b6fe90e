/*
 * Callback contract for handing over a loaded BackgroundImage list and for reporting a selected
 * item.
 */
package listeners;

import com.ixsara.banner.postermaker.pojoclass.BackgroundImage;

import java.util.ArrayList;

public interface ColorChangeListener {
    void onImageListLoaded(ArrayList<BackgroundImage> list, int fromWhere, String categoryName);

    void onItemSelected(int position, int category, String path, String extra);
}
