/*
 * Fetches sticker categories from the poster server and shows them as a vertical list of sections,
 * one per category. onCreateView sets up the list, takes the host activity as listener, then
 * starts the request. The response callback hides the spinner, parses the JSON with Gson, fills a
 * new adapter and wires its selection callback. A tap with an empty path reports the whole
 * category's image list, and any other tap reports the single item.
 */
package poster.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.MainBG;
import com.ixsara.banner.postermaker.pojoclass.Snap;
import com.ixsara.banner.postermaker.pojoclass.ThumbBG;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.poster.ui.MainArtAdapter;

import listeners.ColorChangeListener;
import listeners.FileSelectCallback;

import org.json.JSONObject;

public class MainArtFragment extends Fragment {


    ColorChangeListener listener;
    RecyclerView recyclerView;
    private MainArtAdapter adapter;
    private ArrayList<MainBG> categories;
    private ProgressBar loadingView;

    private void loadCategories() {
        // Posts device=1 at MEDIUM priority. The callbacks run after the request completes, later
        // than onCreateView, which has already bound the list and the spinner.
        AndroidNetworking.post(AllConstants.BASE_URL_POSTER + "poster/sticker")
                .addBodyParameter("device","1")
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The spinner is hidden before parsing, so a failed parse still removes
                        // it.
                        loadingView.setVisibility(View.GONE);

                        try{

                            ThumbBG wrapper = new Gson().fromJson(jsonObject.toString(), ThumbBG.class);
                            // A response without the category list leaves this null. The size call
                            // below then throws the NullPointerException that the catch prints,
                            // and the list stays without an adapter.
                            categories = wrapper.getThumbnail_bg();
                            adapter=new MainArtAdapter(getActivity(),0);

                            for (int i = 0; i < categories.size(); i++) {
                                // Snaps are added in category order, so an adapter position equals
                                // an index into categories, which the callback below relies on.
                                adapter.addSnap(new Snap(1, categories.get(i).getCategory_name(),categories.get(i).getCategory_list()));
                            }
                            recyclerView.setAdapter(adapter);



                            adapter.setCallback(new FileSelectCallback<ArrayList<String>, Integer, String, Activity, String>() {
                                @Override
                                public void onSelected(ArrayList<String> list, Integer position, String path, Activity activity, String name) {
                                    // An empty path marks a category-level tap. For example,
                                    // position 2 with path "" sends the full list of the third
                                    // category, while a non-empty path selects one image.
                                    if (path.equals(""))
                                        listener.onImageListLoaded(categories.get(position).getCategory_list(),0,name);
                                    else
                                        listener.onItemSelected(position, 34, path,name);
                                }
                            });

                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure only the spinner is hidden: no adapter is set and no retry is
                        // made.
                        loadingView.setVisibility(View.GONE);

                    }
                });
    }

    public static MainArtFragment newInstance() {
        return new MainArtFragment();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mainart_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.overlay_artwork);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Declares that the list's own size does not depend on its contents, so adapter changes
        // need not trigger a full re-layout of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        listener = (ColorChangeListener) getActivity();

        loadingView = view.findViewById(R.id.loading_view);
        loadCategories();
        return view;
    }
}
