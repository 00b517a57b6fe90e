/*
 * Shows a vertical list of background art categories. Each row holds a title, a "more" link and a
 * horizontal strip built by BackgroundAdapter. One callback, set with setCallback, handles both
 * kinds of tap: the strip adapter gets it for image taps, and the "more" link calls it with an
 * empty url and the row's title. InnerBackgroundFragment tells the two apart by checking for the
 * empty url.
 */
package app.poster.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.Snap;

import java.util.ArrayList;

import listeners.FileSelectCallback;

public class MainArtAdapter extends RecyclerView.Adapter<MainArtAdapter.ArtViewHolder> {

    Activity activity;
    private ArrayList<Snap> snaps = new ArrayList<>();
    private FileSelectCallback<ArrayList<String>, Integer, String, Activity, String> callback;

    public MainArtAdapter(Activity activity, int type) {
        this.activity = activity;
    }

    /**
     * Appends one row and notifies only that insertion.
     */
    public void addSnap(Snap snap) {
        snaps.add(snap);
        notifyItemInserted(snaps.size() - 1);
    }

    public void setCallback(FileSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return snaps.size();
    }

    @Override
    public ArtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ArtViewHolder holder, final int position) {
        final Snap snap = snaps.get(position);
        holder.titleText.setText(snap.getText());
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The strip adapter is rebuilt on each bind, taking its item size and padding from
        // dimension resources plus the row title.
        BackgroundAdapter imageAdapter = new BackgroundAdapter(activity, snap.getApps(),
                activity.getResources().getDimensionPixelSize(R.dimen.logo_image_size),
                activity.getResources().getDimensionPixelSize(R.dimen.image_padding),
                snap.getText());
        // The callback reference is read when the row binds, so setCallback must run before rows
        // bind. Rows bound earlier keep the old value.
        imageAdapter.setCallback(callback);
        holder.recyclerView.setAdapter(imageAdapter);
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty url, together with the row position and title, marks a "more" tap.
                callback.onSelected(null, position, "", activity, snap.getText());
            }
        });
    }

    public static class ArtViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView moreText;
        RecyclerView recyclerView;

        public ArtViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.txt_category_title);
            this.moreText = (TextView) itemView.findViewById(R.id.txt_more);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_category_row);
        }
    }
}
