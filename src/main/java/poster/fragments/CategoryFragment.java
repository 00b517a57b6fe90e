/*
 * Shows a list of background images as a three-column grid and passes taps on to the host
 * activity. newInstance stores the list in the fragment arguments under "data", and onCreateView
 * reads it back from there. onCreateView then sizes each cell to a third of the screen width and
 * routes the adapter's selection callback to the activity, which must implement
 * OnFontChangeListener.
 */
package poster.fragments;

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

import app.poster.ui.CategoryAdapter;

import listeners.FileSelectCallback;
import listeners.OnFontChangeListener;

public class CategoryFragment extends Fragment {
    OnFontChangeListener listener;
    RecyclerView recyclerView;
    CategoryAdapter.ImageAdapter adapter;
    ArrayList<BackgroundImage> images;

    public static CategoryFragment newInstance(ArrayList<BackgroundImage> images) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", images);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // The cast throws ClassCastException if the host activity does not implement
        // OnFontChangeListener, so only such activities can host this fragment.
        listener = (OnFontChangeListener) getActivity();
        images = getArguments().getParcelableArrayList("data");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_category_images);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Cell size is the screen width split over the three columns: 1080 px gives 360 px per
        // cell, and integer division drops any remainder.
        adapter = new CategoryAdapter.ImageAdapter(getActivity(), images, displayMetrics.widthPixels / 3);
        adapter.setCallback(new FileSelectCallback<ArrayList<String>, Integer, String, Activity, String>() {
            @Override
            public void onSelected(ArrayList<String> list, Integer position, String url, Activity activity, String name) {
                // Only the position, URL and name go on; the category is always reported as 0, and
                // the list and activity arguments are dropped.
                listener.onItemSelected(position, 0, url, name);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }
}
