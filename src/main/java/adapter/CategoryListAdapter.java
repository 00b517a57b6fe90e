/*
 * Shows a vertical list of poster category rows, each with a title, a "more" link and a nested
 * horizontal grid of poster thumbnails. The constructor reads the screen size once.
 * onBindViewHolder takes the PosterSnap at the row's position, sets that row's grid size from the
 * matching spanSizes entry and passes the thumbnails to PosterThumbAdapter. Tapping "more" sends
 * the row's thumbnails, category id, title and ratio to the hosting PosterCatActivity.
 */
package adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.activity.PosterCatActivity;
import com.ixsara.banner.postermaker.pojoclass.PosterSnap;

import java.util.ArrayList;

import app.poster.ui.PosterThumbAdapter;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.SectionViewHolder> {

    Activity activity;
    ArrayList<Object> sections;
    /**
     * Row count of each nested grid, indexed by section position. It needs at least as many
     * entries as there are sections, or binding throws ArrayIndexOutOfBoundsException.
     */
    int[] spanSizes;
    int screenWidth;
    int screenHeight;

    public CategoryListAdapter(Activity activity, ArrayList<Object> sections, int[] spanSizes) {
        this.activity = activity;
        this.sections = sections;
        this.spanSizes = spanSizes;
        // The screen size in pixels is read only here, so later rotation or resizing does not
        // change what the thumbnail adapters receive.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        // Every element of sections must be a PosterSnap, or this cast fails.
        final PosterSnap snap = (PosterSnap) sections.get(position);
        holder.titleText.setText(snap.getText());
        // A horizontal grid with span count N lays thumbnails out in N rows that scroll sideways;
        // for example, spanSizes[position] = 2 gives two rows.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, spanSizes[position], GridLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(new PosterThumbAdapter(activity, snap.getCat_id(), snap.getRatio(), snap.getPosterThumbFulls(), screenWidth, screenHeight, 0));
        // The click casts the constructor's activity, so that activity must be a
        // PosterCatActivity.
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PosterCatActivity) activity).showCategoryFragment(snap.getPosterThumbFulls(), snap.getCat_id(), snap.getText(), snap.getRatio());
            }
        });
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView moreText;
        RecyclerView recyclerView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.txt_category_title);
            this.moreText = (TextView) itemView.findViewById(R.id.txt_more);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_category_row);
        }
    }
}
