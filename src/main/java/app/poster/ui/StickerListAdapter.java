/*
 * Feeds a draggable list of editor layers, each a Pair of a unique id and the live view on the
 * canvas. Binding draws a preview from the layer view. StickerView layers are rendered to a bitmap
 * and cropped to their visible image, while BorderedStickerView layers copy their text style and
 * background. A lock button on each row toggles the layer's touch handling through
 * setDefaultTouchListener and swaps the icon in place. Errors while building a preview are caught
 * and printed, so the lock button is still wired.
 */
package app.poster.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.ImageUtils;
import com.ixsara.banner.postermaker.view.ResizeTextView;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import views.BorderedStickerView;

public class StickerListAdapter extends DragItemAdapter<Pair<Long, View>, StickerListAdapter.StickerViewHolder> {

    Activity activity;
    private int itemLayoutId;
    private int itemWidth;
    private boolean dragEnabled;

    public StickerListAdapter(Activity activity, ArrayList<Pair<Long, View>> mItemArray, int layout, int width, boolean dragOnLongPress) {
        this.itemLayoutId = layout;
        this.itemWidth = width;
        this.activity = activity;
        this.dragEnabled = dragOnLongPress;
        setItemList(mItemArray);
    }

    @Override
    public long getUniqueItemId(int position) {
        // DragItemAdapter tracks rows by this id while they move, so each pair's first value must
        // be unique.
        return mItemList.get(position).first;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final View view = mItemList.get(position).second;
        // Any exception here is caught below, so the lock setup after it still runs. Examples are
        // a child of an unexpected type, or a zero-sized bitmap from a view not yet laid out.
        try {
            if (view instanceof StickerView) {
                // Child 1 of a StickerView is taken as its ImageView.
                ImageView stickerImage = (ImageView) ((StickerView) view).getChildAt(1);
                // Renders the whole ImageView, including any empty margins around a fitted
                // drawable.
                Bitmap rendered = Bitmap.createBitmap(stickerImage.getWidth(), stickerImage.getHeight(), Bitmap.Config.ARGB_8888);
                stickerImage.draw(new Canvas(rendered));
                float[] matrixValues = new float[9];
                stickerImage.getImageMatrix().getValues(matrixValues);
                float scaleX = matrixValues[Matrix.MSCALE_X];
                float scaleY = matrixValues[Matrix.MSCALE_Y];
                Drawable drawable = stickerImage.getDrawable();
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                int scaledWidth = Math.round(scaleX * intrinsicWidth);
                // For example, intrinsic 100x50 at scale 2 gives 200x100. In a 300x300 render the
                // crop then starts at (50, 100).
                int scaledHeight = Math.round(scaleY * intrinsicHeight);
                // crop the rendered view to the scaled drawable, centred
                holder.image.setImageBitmap(Bitmap.createBitmap(rendered, (rendered.getWidth() - scaledWidth) / 2, (rendered.getHeight() - scaledHeight) / 2, scaledWidth, scaledHeight));
                // Copies the horizontal flip so the preview faces the same way as the layer.
                holder.image.setRotationY(stickerImage.getRotationY());
                holder.image.setTag(mItemList.get(position));
                holder.image.setAlpha(1.0f);
                // A blank keeps text left by a previously bound text layer out of an image row.
                holder.autoFitText.setText(" ");
            }
            if (view instanceof BorderedStickerView) {
                // Child 2 of a BorderedStickerView is taken as its ResizeTextView, read three
                // times for text, typeface and colour list.
                holder.autoFitText.setText(((ResizeTextView) ((BorderedStickerView) view).getChildAt(2)).getText());
                holder.autoFitText.setTypeface(((ResizeTextView) ((BorderedStickerView) view).getChildAt(2)).getTypeface());
                holder.autoFitText.setTextColor(((ResizeTextView) ((BorderedStickerView) view).getChildAt(2)).getTextColors());
                holder.autoFitText.setGravity(Gravity.CENTER);
                holder.autoFitText.setMinTextSize(10f);
                // A nonzero BG_COLOR takes priority over any drawable. A 150x150 swatch is filled
                // with it and shown at BG_ALPHA / 255 opacity, e.g. 128 gives about 0.5.
                if (((BorderedStickerView) view).getTextInfo().getBG_COLOR() != 0) {
                    Bitmap colorSwatch = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(colorSwatch);
                    canvas.drawColor(((BorderedStickerView) view).getTextInfo().getBG_COLOR());
                    holder.image.setImageBitmap(colorSwatch);
                    holder.image.setAlpha(((BorderedStickerView) view).getTextInfo().getBG_ALPHA() / 255.0f);
                } else if (((BorderedStickerView) view).getTextInfo().getBG_DRAWABLE().equals("0")) {
                    holder.image.setAlpha(1.0f);
                    holder.image.setImageResource(R.drawable.trans);
                } else {
                    // Otherwise BG_DRAWABLE is used as a drawable resource name, looked up in the
                    // app package and tiled into a 150x150 bitmap.
                    holder.image.setImageBitmap(ImageUtils.getTiledBitmap(this.activity, this.activity.getResources().getIdentifier(((BorderedStickerView) view).getTextInfo().getBG_DRAWABLE(), "drawable", this.activity.getPackageName()), 150, 150));
                    holder.image.setAlpha(((BorderedStickerView) view).getTextInfo().getBG_ALPHA() / 255.0f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The icon follows isMultiTouchEnabled: unlocked while the layer accepts touches, locked
        // otherwise.
        if (view instanceof StickerView) {
            if (((StickerView) view).isMultiTouchEnabled) {
                holder.lockButton.setImageResource(R.drawable.ic_unlock);
            } else {
                holder.lockButton.setImageResource(R.drawable.ic_lock);
            }
        }
        if (view instanceof BorderedStickerView) {
            if (((BorderedStickerView) view).isMultiTouchEnabled) {
                holder.lockButton.setImageResource(R.drawable.ic_unlock);
            } else {
                holder.lockButton.setImageResource(R.drawable.ic_lock);
            }
        }
        holder.lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // The value returned by setDefaultTouchListener is stored back as the new flag.
                // The icon is then updated directly, without rebinding the row.
                if (view instanceof StickerView) {
                    if (((StickerView) view).isMultiTouchEnabled) {
                        ((StickerView) view).isMultiTouchEnabled = ((StickerView) view).setDefaultTouchListener(false);
                        holder.lockButton.setImageResource(R.drawable.ic_lock);
                    } else {
                        ((StickerView) view).isMultiTouchEnabled = ((StickerView) view).setDefaultTouchListener(true);
                        holder.lockButton.setImageResource(R.drawable.ic_unlock);
                    }
                }
                if (!(view instanceof BorderedStickerView)) {
                    return;
                }
                if (((BorderedStickerView) view).isMultiTouchEnabled) {
                    ((BorderedStickerView) view).isMultiTouchEnabled = ((BorderedStickerView) view).setDefaultTouchListener(false);
                    holder.lockButton.setImageResource(R.drawable.ic_lock);
                    return;
                }
                ((BorderedStickerView) view).isMultiTouchEnabled = ((BorderedStickerView) view).setDefaultTouchListener(true);
                holder.lockButton.setImageResource(R.drawable.ic_unlock);
            }
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutId, parent, false));
    }

    class StickerViewHolder extends DragItemAdapter.ViewHolder {
        TextView title;
        ResizeTextView autoFitText;
        ImageView image;
        ImageView lockButton;


        StickerViewHolder(View itemView) {
            super(itemView, itemWidth, dragEnabled);
            this.title = (TextView) itemView.findViewById(com.karumi.dexter.R.id.text);
            this.image = (ImageView) itemView.findViewById(R.id.image1);
            lockButton = itemView.findViewById(R.id.img_lock);
            this.autoFitText = itemView.findViewById(R.id.auto_fit_edit_text);
        }

        @Override
        public void onItemClicked(View view) {
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true consumes the long click.
            return true;
        }
    }
}
