/*
 * Fetches background categories from the poster server and shows them as rows of a MainArtAdapter.
 * onCreateView sets up the list and the listener before calling loadCategories, because the
 * response callback uses both. Each category in the reply becomes one Snap in server order, so a
 * row's position is also its index in categories. A "more" tap arrives with an empty path and
 * hands that category's full image list to the host; other taps report a single chosen image.
 */
package fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.MainBG;
import com.ixsara.banner.postermaker.pojoclass.Snap;
import com.ixsara.banner.postermaker.pojoclass.ThumbBG;
import com.ixsara.banner.postermaker.utils.AllConstants;

import java.util.ArrayList;

import api.ApiClient;
import app.poster.ui.MainArtAdapter;
import listeners.FileSelectCallback;
import api.PosterService;
import listeners.ColorChangeListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InnerBackgroundFragment extends Fragment {
    ColorChangeListener listener;
    RecyclerView recyclerView;
    private MainArtAdapter adapter;
    private ArrayList<MainBG> categories;

    public static InnerBackgroundFragment newInstance() {
        return new InnerBackgroundFragment();
    }

    private void loadCategories() {
        PosterService posterService = ApiClient.getClient(AllConstants.BASE_URL_POSTER).create(PosterService.class);
        // The device field is sent as 1, and the reply arrives later through the enqueue callback.
        posterService.getThumbnails(1).enqueue(new Callback<ThumbBG>() {
            @Override
            public void onResponse(Call<ThumbBG> call, Response<ThumbBG> response) {
                // Returns early if the reply has no body or the fragment is no longer attached,
                // since building the adapter needs an activity.
                if (response.body() == null || getActivity() == null) {
                    return;
                }
                categories = response.body().getThumbnail_bg();
                // Each successful reply creates a new adapter that replaces any earlier one.
                adapter = new MainArtAdapter(getActivity(), 1);
                for (int i = 0; i < categories.size(); i++) {
                    adapter.addSnap(new Snap(1, categories.get(i).getCategory_name(), categories.get(i).getCategory_list()));
                }
                adapter.setCallback(new FileSelectCallback<ArrayList<String>, Integer, String, Activity, String>() {
                    @Override
                    public void onSelected(ArrayList<String> list, Integer position, String path, Activity activity, String name) {
                        // position indexes categories here, which works because the rows were
                        // added in the same order as the list.
                        if (path.equals(""))
                            listener.onImageListLoaded(categories.get(position).getCategory_list(), 1, name);
                        else
                            listener.onItemSelected(position, 104, path, name);
                    }
                });
                recyclerView.setAdapter(adapter);
            }

            // Network failures are ignored, and the list stays empty.
            @Override
            public void onFailure(Call<ThumbBG> call, Throwable t) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inner_background, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_background_categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listener = (ColorChangeListener) getActivity();
        loadCategories();
        return view;
    }
}
