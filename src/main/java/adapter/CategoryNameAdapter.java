/*
 * Shows category names in a RecyclerView and narrows them by a typed query. The adapter keeps the
 * full list and a displayed list, and both start as the same list object. Filtering builds a fresh
 * list from the full one and then swaps it in as the displayed list. Tapping a name hands that
 * category's poster list, parsed id and name to the hosting PosterCatActivity.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.activity.PosterCatActivity;
import com.ixsara.banner.postermaker.pojoclass.PosterDataList;

import java.util.ArrayList;

public class CategoryNameAdapter extends RecyclerView.Adapter<CategoryNameAdapter.NameViewHolder> implements Filterable {

    Activity activity;
    ArrayList<PosterDataList> categories;
    /**
     * Rows that are shown and counted. publishResults replaces this list and never edits it in
     * place.
     */
    ArrayList<PosterDataList> filteredCategories;

    public CategoryNameAdapter(Activity activity, ArrayList<PosterDataList> categories) {
        this.activity = activity;
        this.categories = categories;
        // Same reference as categories until the first filter result arrives.
        this.filteredCategories = categories;
    }

    @Override
    public int getItemCount() {
        return filteredCategories.size();
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_name, parent, false));
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        // Captured as final so the click listener uses the category bound at this position.
        final PosterDataList category = filteredCategories.get(position);
        holder.nameText.setText(category.getCat_name());
        // The host activity must be a PosterCatActivity, or the cast throws ClassCastException.
        // cat_id must be decimal digits, or parseInt throws NumberFormatException.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PosterCatActivity) activity).showCategoryFragment(category.getPoster_list(), Integer.parseInt(category.getCat_id()), category.getCat_name(), "0");
            }
        });
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. It reads categories, not the displayed list, so one
        // query never narrows the result of the one before it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<PosterDataList> list = new ArrayList<>();
                // Matching is a case-insensitive substring test. For example, the query "SALE"
                // becomes "sale" and keeps "Big Sale". An empty query keeps every category.
                String query = constraint.toString().toLowerCase();
                for (PosterDataList category : categories) {
                    if (category.getCat_name().toLowerCase().contains(query)) {
                        list.add(category);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android's Filter runs performFiltering on a worker thread and this method on the
                // UI thread, so the list swap and the notify happen where the RecyclerView may be
                // touched.
                filteredCategories = (ArrayList<PosterDataList>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the single TextView, looked up once when the holder is created.
     */
    public static class NameViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public NameViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_category_name);
        }
    }
}
