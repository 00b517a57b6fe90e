/*
 * Feeds a grid of square template thumbnails from a list of TemplateInfo. Each cell is sized to
 * itemWidth on both sides when it is first inflated. Each bind loads the thumbnail from a local
 * file path through Glide.
 */
package app.poster.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;

import java.io.File;
import java.util.ArrayList;

public class TemplateAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<TemplateInfo> templates;
    /**
     * Side length in pixels of each square cell.
     */
    int itemWidth;

    public TemplateAdapter(Activity activity, ArrayList<TemplateInfo> templates, String type, int itemWidth) {
        this.activity = activity;
        this.templates = templates;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not follow its item if the list changes
        // order.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The size is set only on freshly inflated views. A recycled convertView keeps the size it
        // was given.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_template, parent, false);
            // Inflating with the parent, without attaching, gives the view layout params from that
            // parent, so params is not null here.
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            convertView.setLayoutParams(params);
        }
        ImageView thumb = (ImageView) convertView.findViewById(R.id.iv_template);
        // THUMB_URI is read as a file path, not parsed as a URI. These images bypass Glide's
        // memory cache. no_image is shown while loading and when the load fails.
        Glide.with(activity).load(new File(templates.get(position).getTHUMB_URI())).apply(new RequestOptions().dontAnimate().fitCenter().skipMemoryCache(true).placeholder(R.drawable.no_image).error(R.drawable.no_image)).into(thumb);
        return convertView;
    }
}
