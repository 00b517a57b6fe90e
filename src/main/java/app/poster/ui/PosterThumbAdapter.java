/*
 * Shows poster thumbnails in cards half the screen wide, each with a lock icon decided by position
 * and subscription state. A card tap reads that lock icon back. Unlocked posters go to
 * PosterCatActivity.requestTemplates, and locked ones go to selectCategory along with the
 * thumbnail URL. The hosting activity must be a PosterCatActivity for that cast.
 */
package app.poster.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.activity.PosterCatActivity;
import com.ixsara.banner.postermaker.pojoclass.PosterThumbFull;
import com.ixsara.banner.postermaker.utils.Configure;
import com.ixsara.banner.postermaker.utils.PreferenceClass;

import java.util.ArrayList;

public class PosterThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int catId;
    int screenWidth;
    String ratio;
    final int padding;
    private String tag = this.getClass().getSimpleName();
    private ArrayList<PosterThumbFull> posters;
    private Activity activity;
    private PreferenceClass prefs;
    /**
     * Caps the row count when positive. The constructor sets it to 0 and nothing here changes it,
     * so every poster is shown.
     */
    private int maxCount;
    int screenHeight;

    public PosterThumbAdapter(Activity activity, int catId, String ratio, ArrayList<PosterThumbFull> posters, int screenWidth, int screenHeight, int padding) {

        this.posters = posters;
        this.activity = activity;
        this.catId = catId;
        this.ratio = ratio;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.maxCount = 0;
        this.padding = padding;
        prefs = new PreferenceClass(activity);
    }

    @Override
    public int getItemCount() {
        int size = posters.size();
        if (maxCount > 0) {
            return Math.min(size, maxCount);
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PosterViewHolder holder = new PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_poster, parent, false));
        ViewGroup.LayoutParams mParams = holder.card.getLayoutParams();
        // Sets the card to half the screen width, e.g. 1080 px gives 540 px. The height is left as
        // the layout defines it.
        mParams.width = screenWidth / 2;
        holder.card.setLayoutParams(mParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PosterViewHolder posterHolder = (PosterViewHolder) holder;
        final PosterThumbFull poster = posters.get(position);
        Glide.with(activity).load(poster.getPost_thumb()).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.error_image).error(R.drawable.error_image)).into(posterHolder.thumb);
        // the first seven and every third poster are free; the rest are locked for non-subscribers
        if (position <= 6 || position % 3 == 0 || Configure.loadBoolSubcribe(this.activity)) {
            posterHolder.lockIcon.setVisibility(8);
        } else {
            posterHolder.lockIcon.setVisibility(0);
        }
        posterHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PosterCatActivity activity = (PosterCatActivity) PosterThumbAdapter.this.activity;
                // The visibility set at bind time decides the action, so the lock rule above and
                // this check must stay in step.
                if (posterHolder.lockIcon.getVisibility() == 8) {
                    activity.requestTemplates(poster.getPost_id(), PosterThumbAdapter.this.catId);
                } else {
                    activity.selectCategory(poster.getPost_id(), PosterThumbAdapter.this.catId, poster.getPost_thumb());
                }
            }
        });
    }

    public static class PosterViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        ImageView lockIcon;
        ProgressBar progress;
        ImageView rateBadge;
        ImageView thumb;

        public PosterViewHolder(View itemView) {
            super(itemView);
            this.thumb = (ImageView) itemView.findViewById(R.id.iv_image);
            this.rateBadge = (ImageView) itemView.findViewById(R.id.iv_rate_us);
            this.lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock);
            this.card = (CardView) itemView.findViewById(R.id.cv_image);
            this.progress = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
