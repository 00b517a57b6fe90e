/*
 * Lists drawable resource thumbnails from an int array and marks one as selected. The selection
 * lives in selectedPosition. A tap rebinds the old and new rows, and setSelectedPosition lets
 * outside code move the mark and rebind every row.
 */
package app.poster.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsara.banner.postermaker.R;

public class BgThumbAdapter extends RecyclerView.Adapter<BgThumbAdapter.BgThumbViewHolder> {

    Context context;
    /**
     * Starts at 500, so no row shows the mark before a tap or a setSelectedPosition call, unless
     * the array has more than 500 entries.
     */
    int selectedPosition = 500;
    int[] images;

    public BgThumbAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public BgThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BgThumbViewHolder holder = new BgThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_bg_adapter, parent, false));
        // The viewType equals the position here, so each item view's id is its position.
        holder.itemView.setId(viewType);
        // Turns focus off on the parent RecyclerView, repeated each time a holder is created.
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return holder;
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.images.length;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(BgThumbViewHolder bgThumbViewHolder, final int position) {
        Glide.with(this.context).load(this.images[position]).thumbnail(0.1f).apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image)).into(bgThumbViewHolder.thumb);
        // INVISIBLE rather than GONE keeps the mark's space, so rows keep their size when the
        // selection moves.
        bgThumbViewHolder.selectedMark.setVisibility(this.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        bgThumbViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notifies the old row first, then assigns the new position and notifies it. Those
                // two rows rebind and the mark moves from one to the other.
                BgThumbAdapter.this.notifyItemChanged(BgThumbAdapter.this.selectedPosition);
                BgThumbAdapter.this.notifyItemChanged(BgThumbAdapter.this.selectedPosition = position);
            }
        });
    }

    public static class BgThumbViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView selectedMark;
        ImageView thumb;

        public BgThumbViewHolder(View itemView) {
            super(itemView);
            this.thumb = (ImageView) itemView.findViewById(R.id.item_image);
            this.selectedMark = (ImageView) itemView.findViewById(R.id.view_image);
            this.container = (LinearLayout) itemView.findViewById(R.id.lay);
        }
    }
}
