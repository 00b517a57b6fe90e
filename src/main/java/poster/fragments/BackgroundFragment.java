/*
 * Shows a grid of background images passed in through the fragment arguments and forwards a tapped
 * image to the hosting activity, which must implement ColorChangeListener. onCreateView reads the
 * arguments, may load a banner ad, builds the adapter and calls setupRecyclerView. That method
 * attaches a one-column grid and a global layout listener. On each layout pass the listener
 * recomputes the column count from the list width, and setSpanCount applies it only when it
 * changed, then rebinds the items.
 */
package poster.fragments;

import android.app.Activity;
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
import com.ixsara.banner.postermaker.googleAds.ShowBanerAd;
import com.ixsara.banner.postermaker.pojoclass.BackgroundImage;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.Configure;
import com.ixsara.banner.postermaker.utils.PreferenceClass;

import java.util.ArrayList;

import app.poster.ui.BackgroundAdapter;

import listeners.ColorChangeListener;
import listeners.FileSelectCallback;

public class BackgroundFragment extends Fragment {
    ColorChangeListener listener;
    RecyclerView recyclerView;
    BackgroundAdapter adapter;
    ArrayList<BackgroundImage> backgrounds;
    float screenWidth;
    float screenHeight;
    String color;
    private ProgressBar loadingView;
    private PreferenceClass preferences;
    private GridLayoutManager layoutManager;
    /**
     * Last applied column count. It starts at 0, so the first nonzero count computed on a layout
     * pass is always applied.
     */
    private int spanCount;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // one column per logo image size of list width
            setSpanCount(recyclerView.getWidth() / recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.logo_image_size));
        }
    };

    /**
     * The keys "data" and "color" must match those read in onCreateView, and the arguments bundle
     * is kept when the system recreates the fragment.
     */
    public static BackgroundFragment newInstance(ArrayList<BackgroundImage> backgrounds, String color) {

        BackgroundFragment fragment = new BackgroundFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", backgrounds);
        args.putString("color", color);
        fragment.setArguments(args);
        return fragment;

    }

    private void setupRecyclerView() {
        // The grid starts with one column, and the layout manager exists before the layout
        // listener is added because setSpanCount calls it. The real count arrives on the first
        // layout pass.
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        recyclerView.setAdapter(adapter);
        // The adapter must already be created by the caller. A tap passes the position, path and
        // name to the activity together with the fixed value 34, and the list and activity
        // arguments are dropped.
        adapter.setCallback(new FileSelectCallback<ArrayList<String>, Integer, String, Activity, String>() {
            @Override
            public void onSelected(ArrayList<String> list, Integer position, String path, Activity activity, String name) {
                listener.onItemSelected(position, 34, path, name);
            }
        });
    }

    /**
     * Skipping equal counts keeps repeated layout passes from resetting the grid and rebinding
     * every item. For example, a 1080-pixel list with a 360-pixel logo size yields 3 columns once,
     * and later passes do nothing.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mRootView = inflater.inflate(R.layout.main_fragment, container, false);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.overlay_artwork);
        // Throws ClassCastException if the host activity does not implement ColorChangeListener.
        listener=(ColorChangeListener) getActivity();
        loadingView = mRootView.findViewById(R.id.loading_view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        preferences = new PreferenceClass(getActivity());
        backgrounds = getArguments().getParcelableArrayList("data");
        color = getArguments().getString("color");

        // The plain path runs when no ad config is loaded, when the subscription check returns
        // true, or when the flag is anything but "2". Both branches end in the same adapter and
        // list setup, so the list always gets its layout manager.
        if (AllConstants.advertise == null || Configure.loadBoolSubcribe(getActivity()) || !AllConstants.advertise.getFlag().equalsIgnoreCase("2")) {
            loadingView.setVisibility(View.GONE);
            adapter = new BackgroundAdapter(getActivity(),
                    backgrounds,
                    getResources().getDimensionPixelSize(R.dimen.logo_image_size),
                    getResources().getDimensionPixelSize(R.dimen.image_padding),
                    color);

            setupRecyclerView();
        }else {
                // Reached only with an ad config whose flag is "2" and a false subscription check,
                // so this test always holds here. The banner goes into rl_ad before the list is
                // set up.
                if (AllConstants.advertise.getFlag().equalsIgnoreCase("2"))
                {
                    ShowBanerAd.loadBannerAd(getActivity(), mRootView.findViewById(R.id.rl_ad));
                    loadingView.setVisibility(View.GONE);
                    adapter = new BackgroundAdapter(getActivity(),
                            backgrounds,
                            getResources().getDimensionPixelSize(R.dimen.logo_image_size),
                            getResources().getDimensionPixelSize(R.dimen.image_padding),
                            color);

                    setupRecyclerView();
                }
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // the list has left the window by now; the listener stays on the window's observer
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroyView();
    }
}
