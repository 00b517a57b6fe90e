/*
 * Lists the children of the editor's shared sticker container as draggable rows and applies drag
 * order back to their drawing order. refreshLayers builds the list from the top-most child down,
 * and it must be called again after views are added or removed. After a drag, reorderCanvas
 * rebuilds the container's order from the layers list, so the drag must have changed that list.
 */
package poster.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

import app.poster.ui.StickerListAdapter;

public class EditorFragment extends Fragment {
    DragListView dragListView;
    ArrayList<Pair<Long, View>> layers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor, container, false);
        dragListView = (DragListView) view.findViewById(R.id.drag_list_view);
        dragListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dragListView.setCanDragHorizontally(false);
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                if (fromPosition != toPosition) {
                    reorderCanvas();
                }
            }
        });
        refreshLayers();
        return view;
    }

    public void refreshLayers() {
        layers = new ArrayList<>();
        RelativeLayout canvas = EditPosterActivity.stickerContainer;
        // Children are walked from last to first, so row 0 holds the view drawn on top. The Long
        // is the child's index at refresh time.
        for (int i = canvas.getChildCount() - 1; i >= 0; i--) {
            layers.add(new Pair<>((long) i, canvas.getChildAt(i)));
        }
        dragListView.setAdapter(new StickerListAdapter(getActivity(), layers, R.layout.item_layer, R.id.touch_rel, true), true);
    }

    private void reorderCanvas() {
        RelativeLayout canvas = EditPosterActivity.stickerContainer;
        for (int i = layers.size() - 1; i >= 0; i--) {
            // bringToFront moves a view to the end of the child list. Going from the last entry to
            // the first leaves entry 0 on top.
            layers.get(i).second.bringToFront();
        }
        // Requested explicitly so the container lays out and redraws with the new child order.
        canvas.requestLayout();
        canvas.invalidate();
    }
}
