/*
 * Lists drawable resource thumbnails from an int array, inflated from rv_adapter, and marks one as
 * selected. The selected index is held in selectedPosition and read on every bind. A tap rebinds
 * the previously selected row and the tapped one.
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

public class ImageThumbAdapter extends RecyclerView.Adapter<ImageThumbAdapter.ImageThumbViewHolder> {

    /**
     * Starts at 500, so no row shows the mark before the first tap unless the array has more than
     * 500 entries.
     */
    int selectedPosition = 500;

    Context context;

    int[] images;

    public ImageThumbAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ImageThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageThumbViewHolder holder = new ImageThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_adapter, parent, false));
        // The viewType is the position, so each item view's id becomes its position.
        holder.itemView.setId(viewType);
        // Disables focus on the parent RecyclerView each time a holder is created.
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return holder;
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
        // One view type per position means holders are reused only for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(ImageThumbViewHolder imageThumbViewHolder, final int position) {
        Glide.with(this.context).load(this.images[position]).thumbnail(0.1f).apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image)).into(imageThumbViewHolder.thumb);
        // INVISIBLE keeps the mark's space reserved, so row layout stays the same whichever row is
        // selected.
        imageThumbViewHolder.selectedMark.setVisibility(this.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        imageThumbViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinds the old selection first, then stores the tapped position and rebinds it,
                // clearing one mark and drawing the other.
                ImageThumbAdapter.this.notifyItemChanged(ImageThumbAdapter.this.selectedPosition);
                ImageThumbAdapter.this.notifyItemChanged(ImageThumbAdapter.this.selectedPosition = position);
            }
        });
    }

    public static class ImageThumbViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView selectedMark;
        ImageView thumb;

        public ImageThumbViewHolder(View itemView) {
            super(itemView);
            this.thumb = (ImageView) itemView.findViewById(R.id.item_image);
            this.selectedMark = (ImageView) itemView.findViewById(R.id.view_image);
            this.container = (LinearLayout) itemView.findViewById(R.id.lay);
        }
    }
}
