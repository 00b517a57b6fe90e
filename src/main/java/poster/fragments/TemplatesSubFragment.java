/*
 * Shows one category's poster thumbnails, passed in through the arguments, in a grid whose column
 * count follows the list width. onCreateView reads the category id, ratio and posters, measures
 * the screen, creates a one-column grid and registers a global layout listener. It then attaches
 * the adapter, which gets the screen size and padding for sizing thumbnails. Each layout pass
 * divides the list width by a column width derived from the screen width, and setSpanCount applies
 * the result only when it changed.
 */
package poster.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.PosterThumbFull;
import com.ixsara.banner.postermaker.utils.AllConstants;

import java.util.ArrayList;

import app.poster.ui.PosterThumbAdapter;

public class TemplatesSubFragment extends Fragment {

    RecyclerView recyclerView;
    PosterThumbAdapter adapter;
    ArrayList<PosterThumbFull> posters;
    String ratio;
    int catId;
    int screenWidth;
    int screenHeight;
    private ProgressBar loadingView;
    private GridLayoutManager layoutManager;
    /**
     * Last applied column count, 0 until the first layout pass.
     */
    private int spanCount;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // one column per (half screen width - 8) pixels of list width
            setSpanCount(recyclerView.getWidth() / ((screenWidth / 2) - 8));
        }
    };

    /**
     * The keys "data", "ratio" and "cat_Id" must match those read in onCreateView, and the values
     * survive fragment recreation through the arguments bundle.
     */
    public static TemplatesSubFragment newInstance(int catId, ArrayList<PosterThumbFull> posters, String ratio) {
        TemplatesSubFragment fragment = new TemplatesSubFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", posters);
        args.putString("ratio", ratio);
        args.putInt("cat_Id", catId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Equal counts are ignored, so repeated layout passes do no work. For example, on a 1080-pixel
     * screen with a full-width list, 1080 / (540 - 8) = 2 columns, applied once.
     */
    private void setSpanCount(int spanCount) {
        if (this.spanCount != spanCount) {
            layoutManager.setSpanCount(spanCount);
            this.spanCount = spanCount;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.templatessub, container, false);
        posters = getArguments().getParcelableArrayList("data");
        ratio = getArguments().getString("ratio");
        catId = getArguments().getInt("cat_Id");
        loadingView = view.findViewById(R.id.loading_view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width must be set before the layout listener runs, since the column width is
        // derived from it.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        recyclerView = view.findViewById(R.id.rv_sub_list);
        // The layout manager is created before the listener is registered because setSpanCount
        // calls it on the first layout pass.
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Both branches hide the loader and attach an identical adapter, and no banner is loaded
        // here, so the ad flag does not change what this fragment shows.
        if (AllConstants.advertise == null || !AllConstants.advertise.getFlag().equalsIgnoreCase("2")) {
            loadingView.setVisibility(View.GONE);
            adapter = new PosterThumbAdapter(getActivity(), catId, ratio, posters, screenWidth, screenHeight, getResources().getDimensionPixelSize(R.dimen.image_padding));

            recyclerView.setAdapter(adapter);
        }else {
            if (AllConstants.advertise.getFlag().equalsIgnoreCase("2"))
            {
                loadingView.setVisibility(View.GONE);
                adapter = new PosterThumbAdapter(getActivity(), catId, ratio, posters, screenWidth, screenHeight, getResources().getDimensionPixelSize(R.dimen.image_padding));

                recyclerView.setAdapter(adapter);

            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // the list has left the window by now; the listener stays on the window's observer
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroyView();
    }
}
