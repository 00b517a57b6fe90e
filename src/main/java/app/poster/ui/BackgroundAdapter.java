/*
 * Shows a grid of downloadable background images for one category, each cell a fixed square. Each
 * bind builds the remote URL from AllConstants.BASE_URL_BG and a local path under the sdcardPath
 * preference, then shows either the file already on disk or the remote image with a download
 * button. The download button starts one PRDownloader job at a time, guarded by the shared ready
 * flag. When that job finishes or fails, the whole list is rebound so the cell picks up the new
 * file. Tapping a cell whose file is on disk hands its path to the FileSelectCallback.
 */
package app.poster.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.BackgroundImage;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.PreferenceClass;

import java.io.File;
import java.util.ArrayList;

import listeners.FileSelectCallback;
import com.downloader.PRDownloader;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import network.NetworkUtil;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

    Activity activity;
    /**
     * True while no download is running. The download button clears it and both download outcomes
     * set it back, so a tap in between only shows a toast.
     */
    private boolean ready = true;
    private FileSelectCallback<ArrayList<String>, Integer, String, Activity, String> callback;
    ArrayList<BackgroundImage> backgrounds;
    private PreferenceClass prefs;
    /**
     * Caps the row count when positive. The constructor sets it to 0 and nothing in this class
     * changes it, so getItemCount returns the full list size.
     */
    private int itemCount;
    private final int itemSize;
    String categoryName;
    private int padding;
    int selectedIndex = 0;

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        RelativeLayout contentLayout;
        RelativeLayout downloadContainer;
        TextView nameText;
        ProgressBar progressBar;
        ImageView thumb;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            this.card = (CardView) itemView.findViewById(R.id.cv_image);

            this.thumb = (ImageView) itemView.findViewById(R.id.item_image);
            this.downloadContainer = (RelativeLayout) itemView.findViewById(R.id.imgDownload);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.contentLayout = (RelativeLayout) itemView.findViewById(R.id.lay);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.downloadProgress);
        }
    }

    public static String getFileName(String urlString) {
        String fileName = urlString.substring(urlString.lastIndexOf('/') + 1);
        String[] parts = fileName.split("\\?");
        return parts[0].split("#")[0];
    }

    /**
     * Must be set before a downloaded cell is tapped, because the cell click calls it directly.
     */
    public void setCallback(FileSelectCallback callback) {
        this.callback = callback;
    }

    public BackgroundAdapter(Activity activity, ArrayList<BackgroundImage> backgrounds, int itemSize, int padding, String categoryName) {
        this.activity = activity;
        prefs = new PreferenceClass(activity);
        this.backgrounds = backgrounds;
        this.itemSize = itemSize;
        this.padding = padding;
        this.itemCount = 0;
        this.categoryName = categoryName;
    }

    @Override
    public int getItemCount() {
        int size = backgrounds.size();
        return itemCount > 0 ? Math.min(size, itemCount) : size;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(final BackgroundViewHolder holder, final int position) {
        final BackgroundImage image = backgrounds.get(position);
        String url = AllConstants.BASE_URL_BG + "background/Sticker/" + image.getImage_url();
        // Takes the second-to-last path segment as the folder. For the path
        // "/background/Sticker/x.png" the split gives ["", "background", "Sticker", "x.png"], and
        // index 2 is "Sticker". An image URL with its own subfolder yields that subfolder instead.
        final String folderName = Uri.parse(url).getPath().split("/")[Uri.parse(url).getPath().split("/").length - 2];
        // The same sdcardPath + "/cat/" + folder + file name layout is rebuilt in both click
        // handlers, so all three must agree for a finished download to be found.
        File file = new File(prefs.getString(AllConstants.sdcardPath) + "/cat/" + folderName + "/" + getFileName(url));
        // A found file hides the download button. The progress bar is hidden in both branches,
        // which also clears it after the rebind that follows a download.
        if (file.exists()) {
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadContainer.setVisibility(View.GONE);
            Glide.with(this.activity).load(file.getPath()).thumbnail(0.1f).apply(new RequestOptions().dontAnimate().fitCenter().placeholder(R.drawable.no_image).error(R.drawable.no_image)).into(holder.thumb);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadContainer.setVisibility(View.VISIBLE);
            Glide.with(this.activity).load(url).thumbnail(0.1f).apply(new RequestOptions().dontAnimate().fitCenter().placeholder(R.drawable.no_image).error(R.drawable.no_image)).into(holder.thumb);
        }
        final String name = image.getImage_url();
        holder.downloadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity;
                String msg;
                // Offline taps, and taps while another download runs, fall through to the toast
                // below. Only the start-download branch returns early.
                if (!NetworkUtil.isNetworkAvailable()) {
                    activity = BackgroundAdapter.this.activity;
                    msg = "No Internet Connection!!!";
                } else if (BackgroundAdapter.this.ready) {
                    BackgroundAdapter.this.ready = false;
                    holder.progressBar.setVisibility(View.VISIBLE);
                    String url = AllConstants.BASE_URL_BG + "background/Sticker/" + name;
                    File dir = new File(BackgroundAdapter.this.prefs.getString(AllConstants.sdcardPath) + "/cat/" + folderName + "/");
                    String fileName = BackgroundAdapter.getFileName(url);
                    BackgroundAdapter.this.downloadFile(url, dir.getPath(), fileName);
                    return;
                } else {
                    activity = BackgroundAdapter.this.activity;
                    msg = "Please wait..";
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = AllConstants.BASE_URL_BG + "background/Sticker/" + image.getImage_url();
                File file = new File(BackgroundAdapter.this.prefs.getString(AllConstants.sdcardPath) + "/cat/" + folderName + "/" + BackgroundAdapter.getFileName(url));
                // Taps on cells not yet downloaded do nothing. The activity must be a
                // FragmentActivity for the cast, and the list argument passed is null.
                if (file.exists()) {
                    BackgroundAdapter.this.callback.onSelected(null, Integer.valueOf(position), file.getPath(), (FragmentActivity) BackgroundAdapter.this.activity, BackgroundAdapter.this.categoryName);
                }
            }
        });
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BackgroundViewHolder holder = new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_listrowwr, parent, false));
        ViewGroup.LayoutParams pms = holder.card.getLayoutParams();
        // Forces each card to an itemSize by itemSize square, with equal padding on all four
        // sides.
        pms.width = this.itemSize;
        pms.height = this.itemSize;
        holder.card.setLayoutParams(pms);
        holder.card.setPadding(padding, padding, padding, padding);
        return holder;
    }

    /**
     * Saves the link to destPath/fileName. Either outcome resets ready before
     * notifyDataSetChanged, so the rebind sees the adapter idle. The rebind then shows the file if
     * it arrived, or the download button again if it did not.
     */
    public void downloadFile(String link, String destPath, final String fileName) {
        PRDownloader.download(link, destPath, fileName).build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                BackgroundAdapter.this.ready = true;
                BackgroundAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onError(Error error) {
                BackgroundAdapter.this.ready = true;
                BackgroundAdapter.this.notifyDataSetChanged();
                Toast.makeText(BackgroundAdapter.this.activity, "Network Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
