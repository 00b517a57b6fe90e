package listeners;

import com.ixsara.banner.postermaker.pojoclass.BackgroundImage;

import java.util.ArrayList;

public interface ColorChangeListener {
    void onImageListLoaded(ArrayList<BackgroundImage> list, int fromWhere, String divider);

    void onFontSelected(int position, int category, String path, String extra);
}
