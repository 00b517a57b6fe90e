/*
 * Lists the PNG and JPG posters saved in the "Poster Design" folder under the public DCIM
 * directory, in a two-column grid. The folder is rescanned and a new adapter set every time the
 * screen resumes, so images saved elsewhere appear on return. The inner adapter reads the
 * activity's shared posters list. When nothing is found, a no-data message is shown instead.
 */
package com.ixsara.banner.postermaker.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsara.banner.postermaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class WorkPosterActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private TextView noDataText;
    /**
     * Shared with PosterAdapter. Each loadPosters call clears and refills it.
     */
    private ArrayList<File> posters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_poster);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        noDataText = findViewById(R.id.txt_no_data);
        recyclerView = findViewById(R.id.rv_posters);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescanning here rather than in onCreate picks up files added while another screen was
        // open.
        loadPosters();
    }

    private void loadPosters() {
        posters.clear();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Poster Design");
        // listFiles returns null when the folder does not exist or can't be read. In that case the
        // list stays empty.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                // The name is lowercased first, so "Card.PNG" matches. ".jpeg" and other
                // extensions are skipped.
                if (name.endsWith(".png") || name.endsWith(".jpg")) {
                    posters.add(file);
                }
            }
        }
        // This reverses File's path ordering, which compares text, not numbers. So "poster_2.png"
        // sorts before "poster_10.png", because '2' is greater than '1'.
        Collections.sort(posters, Collections.reverseOrder());
        // The message is shown only when no matching file was found.
        noDataText.setVisibility(posters.size() == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new PosterAdapter());
    }

    class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {

        @Override
        public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_poster, parent, false));
        }

        @Override
        public void onBindViewHolder(PosterViewHolder holder, int position) {
            final File file = posters.get(position);
            // Glide loads each file straight from disk, fitted to the view and without the fade
            // animation.
            Glide.with(WorkPosterActivity.this).load(file).apply(new RequestOptions().dontAnimate().fitCenter()).into(holder.image);
        }

        @Override
        public int getItemCount() {
            return posters.size();
        }

        class PosterViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            PosterViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_poster);
            }
        }
    }
}
