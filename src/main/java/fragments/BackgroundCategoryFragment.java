/*
 * Shows one category's background images in a grid and reports taps to the hosting activity.
 * newInstance stores the list in the fragment arguments under "data". onCreateView reads it back,
 * fits the number of grid columns to the screen width and forwards each selection through
 * ColorChangeListener.
 */
package fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.BackgroundImage;

import java.util.ArrayList;

import app.poster.ui.BackgroundAdapter;

import listeners.FileSelectCallback;
import listeners.ColorChangeListener;

public class BackgroundCategoryFragment extends Fragment {
    ColorChangeListener listener;
    RecyclerView recyclerView;
    BackgroundAdapter adapter;
    ArrayList<BackgroundImage> backgrounds;

    public static BackgroundCategoryFragment newInstance(ArrayList<BackgroundImage> backgrounds) {
        BackgroundCategoryFragment fragment = new BackgroundCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", backgrounds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background_category, container, false);
        // The host activity must implement ColorChangeListener, or this cast throws.
        listener = (ColorChangeListener) getActivity();
        // Depends on arguments set by newInstance; a fragment created any other way has no
        // arguments.
        backgrounds = getArguments().getParcelableArrayList("data");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int itemSize = getResources().getDimensionPixelSize(R.dimen.logo_image_size);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_backgrounds);
        // The column count is the screen width divided by the item size, rounded down, with a
        // minimum of 1. For example, a 1080 px screen with 200 px items gives 5 columns, and items
        // wider than the screen still give 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, displayMetrics.widthPixels / itemSize)));
        adapter = new BackgroundAdapter(getActivity(), backgrounds, itemSize, getResources().getDimensionPixelSize(R.dimen.image_padding), "Background");
        adapter.setCallback(new FileSelectCallback<ArrayList<String>, Integer, String, Activity, String>() {
            @Override
            public void onSelected(ArrayList<String> list, Integer position, String path, Activity activity, String name) {
                // Passes the tapped position, the fixed value 104, the path and the name straight
                // to the host.
                listener.onItemSelected(position, 104, path, name);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }
}
