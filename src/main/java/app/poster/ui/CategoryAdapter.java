/*
 * Builds a vertical list of background image categories. Each row has a title, a "more" link and a
 * horizontal strip of images from the nested ImageAdapter. Rows are appended with addItem. When a
 * row is bound, each image tap goes through ImageAdapter's callback to
 * BGImageActivity.onItemSelected along with the row position, and the "more" tap goes to
 * BGImageActivity.openCategory.
 */
package app.poster.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.activity.BGImageActivity;
import com.ixsara.banner.postermaker.pojoclass.BackgroundImage;
import com.ixsara.banner.postermaker.pojoclass.Snap;
import com.ixsara.banner.postermaker.utils.AllConstants;

import java.util.ArrayList;

import listeners.FileSelectCallback;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    Activity activity;
    /**
     * The adapter owns this list, and only addItem grows it.
     */
    private ArrayList<Snap> snaps = new ArrayList<>();

    public CategoryAdapter(Activity activity, int type) {
        this.activity = activity;
    }

    /**
     * Appends at the end and notifies only that one insertion, so positions already captured by
     * bound rows stay valid; for example, with three snaps, adding a fourth notifies position 3.
     */
    public void addItem(Snap snap) {
        snaps.add(snap);
        notifyItemInserted(snaps.size() - 1);
    }

    @Override
    public int getItemCount() {
        return snaps.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        // The listeners below capture position, so a tap reports the row index from bind time.
        final Snap snap = snaps.get(position);
        holder.titleText.setText(snap.getText());
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // A new ImageAdapter is built on each bind, sized to the logo_image_size dimension in
        // pixels, so a recycled row never keeps another category's images.
        ImageAdapter imageAdapter = new ImageAdapter(activity, snap.getApps(), activity.getResources().getDimensionPixelSize(R.dimen.logo_image_size));
        // The activity passed in by ImageAdapter is cast to BGImageActivity, so the host must be
        // one. The call passes the image index within the row, this row's index, the full URL and
        // the stored image name.
        imageAdapter.setCallback(new FileSelectCallback<ArrayList<String>, Integer, String, Activity, String>() {
            @Override
            public void onSelected(ArrayList<String> list, Integer imagePosition, String url, Activity activity, String name) {
                ((BGImageActivity) activity).onItemSelected(imagePosition, position, url, name);
            }
        });
        holder.recyclerView.setAdapter(imageAdapter);
        // Tapping "more" asks the activity to open the whole category, using the row index and
        // title.
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BGImageActivity) activity).openCategory(position, snap.getText());
            }
        });
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView moreText;
        RecyclerView recyclerView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.txt_category_title);
            this.moreText = (TextView) itemView.findViewById(R.id.txt_more);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_category_row);
        }
    }

    /**
     * Horizontal strip of square images for one category. Clicks call the callback directly, so
     * setCallback must run before any image is tapped.
     */
    public static class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

        Activity activity;
        ArrayList<BackgroundImage> images;
        private int itemSize;
        private FileSelectCallback<ArrayList<String>, Integer, String, Activity, String> callback;

        public ImageAdapter(Activity activity, ArrayList<BackgroundImage> images, int itemSize) {
            this.activity = activity;
            this.images = images;
            this.itemSize = itemSize;
        }

        public void setCallback(FileSelectCallback<ArrayList<String>, Integer, String, Activity, String> callback) {
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The size is set once, when the holder is created, and all holders share one
            // itemSize; for example, an itemSize of 200 px makes every image 200 by 200.
            ImageViewHolder holder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_image, parent, false));
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            holder.image.setLayoutParams(params);
            return holder;
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, final int position) {
            // The URL is the background base URL, then "background/Sticker/", then the image's
            // stored path. The click later reports this same string.
            final String url = AllConstants.BASE_URL_BG + "background/Sticker/" + images.get(position).getImage_url();
            // A thumbnail at one tenth of full size appears first. The no_image drawable covers
            // both loading and failed loads, and the image is center-cropped without animation.
            Glide.with(activity).load(url).thumbnail(0.1f).apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image)).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list argument is always null here, and the last argument is the raw
                    // stored path rather than the full URL.
                    callback.onSelected(null, position, url, activity, images.get(position).getImage_url());
                }
            });
        }

        public static class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public ImageViewHolder(View itemView) {
                super(itemView);
                this.image = (ImageView) itemView.findViewById(R.id.item_image);
            }
        }
    }
}
