/*
 * Lists font files to choose from, drawing each row's label in its own typeface loaded from the
 * app assets and highlighting the selected row. setSelectedPosition moves the highlight and
 * redraws every row. Tapping a row reports its index and font path through the callback from
 * setSelectionCallback, which must be set before any tap.
 */
package app.poster.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.banner.postermaker.R;

import java.util.ArrayList;

import listeners.FileSelectCallback;

public class FontListAdapter extends BaseAdapter {

    Activity activity;
    String[] fonts;
    /**
     * Starts at 0, so the first font is highlighted at first.
     */
    int selectedPosition = 0;
    private FileSelectCallback<ArrayList<String>, Integer, String, Activity, String> callback;

    public FontListAdapter(Activity activity, String[] fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectionCallback(FileSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused. Its colors and click listener are reset below so
            // they carry nothing over from the previous row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_font, parent, false);
        }
        TextView fontText = (TextView) convertView.findViewById(R.id.txt_font);
        try {
            // Font entries are paths relative to the assets folder. A failed load is only logged,
            // and the row keeps whatever typeface it already had, which for a recycled view is the
            // previous row's font.
            fontText.setTypeface(Typeface.createFromAsset(activity.getAssets(), fonts[position]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        fontText.setBackgroundColor(selectedPosition == position ? Color.parseColor("#4149b6") : Color.TRANSPARENT);
        fontText.setTextColor(selectedPosition == position ? Color.WHITE : Color.BLACK);
        fontText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onSelected(null, position, fonts[position], activity, "");
            }
        });
        return convertView;
    }
}
