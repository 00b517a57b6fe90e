/*
 * Three touch listeners installed by setHandles drive the gestures. The body listener drags by raw
 * screen deltas. The rotate and scale listeners first call findCenter, which locates the frame's
 * centre on screen and records its size and position, then rotate or resize around that centre on
 * each move. The fields from lastRawX to moved are shared scratch state reset by each gesture's
 * ACTION_DOWN, so a move only makes sense after its down.
 */
package com.ixsara.banner.postermaker.stickerwork;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * What the editor's sticker and text views share: the border and handles, the drag, rotate and
 * scale touches, the delete handle and the arrow nudges. Each view adds its own children, in its
 * own order, then calls setHandles.
 */
public abstract class StickerFrame extends RelativeLayout {

    /**
     * Checked by the rotate and scale listeners on every event; when false they return false, so
     * the touch is not consumed.
     */
    public boolean isMultiTouchEnabled = true;
    protected StickerView.TouchEventListener listener;
    /**
     * Side of each square handle in pixels, 28 dp times the display density, for example 56 px at
     * density 2. It also sets the border inset and the smallest size a scale gesture allows.
     */
    private final int handleSize;
    protected boolean borderVisible = false;
    /**
     * Holds only the border and handles added through addBorder and addHandle, so
     * setBorderVisibility hides these decorations while the subclass's content stays visible.
     */
    private final List<View> frameViews = new ArrayList<>();
    private float lastRawX;
    private float lastRawY;
    /**
     * Screen coordinates of the frame's centre, found when a rotate or scale gesture starts and
     * held fixed while it moves.
     */
    private float centerX;
    private float centerY;
    private float startAngle;
    private float startRotation;
    private float startDistance;
    /**
     * Size and position at scale-down; every scale move is computed from this snapshot, so
     * rounding does not build up across moves.
     */
    private int startWidth;
    private int startHeight;
    private float startX;
    private float startY;
    private boolean moved;

    protected StickerFrame(Context context) {
        super(context);
        handleSize = (int) (28 * getResources().getDisplayMetrics().density);
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        for (View view : frameViews) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Inset by half a handle on each side, so a handle aligned to a corner is centred on the
     * border line; with 56 px handles the margin is 28 px.
     */
    protected RelativeLayout.LayoutParams innerParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        return params;
    }

    protected void addBorder() {
        View border = new View(getContext());
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.parseColor("#4149b6"));
        border.setBackground(frame);
        addView(border, innerParams());
        frameViews.add(border);
    }

    /**
     * The two rules are passed straight to addRule to place the handle within the frame. The
     * handle is registered like the border, so border visibility toggles it too.
     */
    protected ImageView addHandle(int icon, int horizontalRule, int verticalRule) {
        ImageView handle = new ImageView(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke(2, Color.parseColor("#4149b6"));
        handle.setBackground(circle);
        handle.setImageResource(icon);
        handle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(handleSize, handleSize);
        params.addRule(horizontalRule);
        params.addRule(verticalRule);
        addView(handle, params);
        frameViews.add(handle);
        return handle;
    }

    /**
     * Call after all children are added. The delete handle detaches this frame from its parent,
     * which must be a ViewGroup, and then notifies the listener; the frame itself gets the drag
     * listener.
     */
    protected void setHandles(View deleteHandle, View rotateHandle, View scaleHandle) {
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerFrame.this);
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        setOnTouchListener(bodyTouch);
        rotateHandle.setOnTouchListener(rotateTouch);
        scaleHandle.setOnTouchListener(scaleTouch);
    }

    /**
     * Sets or clears only the frame's own drag listener, while the flag makes rotate and scale
     * ignore touches as well; returns the value it was given.
     */
    public boolean setDefaultTouchListener(boolean enabled) {
        isMultiTouchEnabled = enabled;
        setOnTouchListener(enabled ? bodyTouch : null);
        return enabled;
    }

    /**
     * Multiplies position and layout size by the ratios, so a ratio of 0.5 moves x from 200 to 100
     * and width from 300 to 150; the frame must already have layout params.
     */
    public void optimize(float widthRatio, float heightRatio) {
        setX(getX() * widthRatio);
        setY(getY() * heightRatio);
        getLayoutParams().width = (int) (getLayoutParams().width * widthRatio);
        getLayoutParams().height = (int) (getLayoutParams().height * heightRatio);
        setLayoutParams(getLayoutParams());
    }

    /**
     * Each nudge moves the frame by 2 px and notifies no listener.
     */
    public void incrX() {
        setX(getX() + 2);
    }

    public void decX() {
        setX(getX() - 2);
    }

    public void incrY() {
        setY(getY() + 2);
    }

    public void decY() {
        setY(getY() - 2);
    }

    /**
     * Event coordinates are relative to the handle, so adding its left and top gives the touch in
     * the frame's unrotated layout, which is then measured from the centre. Rotating that offset
     * by the frame's rotation and subtracting it from the raw touch gives the centre on screen.
     * With no rotation and a 200 px wide frame, a touch at local x 190 is 90 px right of centre,
     * so centerX = rawX - 90.
     */
    private void findCenter(View handle, MotionEvent event) {
        float localX = handle.getLeft() + event.getX() - getWidth() / 2f;
        float localY = handle.getTop() + event.getY() - getHeight() / 2f;
        double angle = Math.toRadians(getRotation());
        centerX = event.getRawX() - (float) (localX * Math.cos(angle) - localY * Math.sin(angle));
        centerY = event.getRawY() - (float) (localX * Math.sin(angle) + localY * Math.cos(angle));
        startWidth = getLayoutParams().width;
        startHeight = getLayoutParams().height;
        startX = getX();
        startY = getY();
    }

    private final OnTouchListener bodyTouch = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps the parent from intercepting the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    moved = false;
                    if (listener != null) {
                        listener.onTouchDown(StickerFrame.this);
                    }
                    setBorderVisibility(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw coordinates are used because the frame moves under the finger, and
                    // coordinates relative to the view would shift with each setX.
                    float dx = event.getRawX() - lastRawX;
                    float dy = event.getRawY() - lastRawY;
                    if (dx != 0 || dy != 0) {
                        setX(getX() + dx);
                        setY(getY() + dy);
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        moved = true;
                        if (listener != null) {
                            listener.onTouchMove(StickerFrame.this);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onTouchUp(StickerFrame.this);
                        // onTouchMoveUpClick fires only after at least one non-zero move, so a
                        // plain tap reports onTouchUp alone.
                        if (moved) {
                            listener.onTouchMoveUpClick(StickerFrame.this);
                        }
                    }
                    break;
            }
            // Returning true keeps the later MOVE and UP events of this gesture coming to this
            // listener.
            return true;
        }
    };

    private final OnTouchListener rotateTouch = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (!isMultiTouchEnabled) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    findCenter(view, event);
                    startRotation = getRotation();
                    // Angle of the finger around the centre at touch-down; each move adds only the
                    // change from this angle to the rotation the frame had at that moment.
                    startAngle = (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
                    if (listener != null) {
                        listener.onRotateDown(StickerFrame.this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float angle = (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
                    // Start rotation 30, start angle 0 and a current angle of 90 give 120. The
                    // remainder keeps the value between -360 and 360, and when atan2 jumps across
                    // ±180 the result only shifts by a full turn.
                    setRotation((startRotation + angle - startAngle) % 360);
                    if (listener != null) {
                        listener.onRotateMove(StickerFrame.this);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onRotateUp(StickerFrame.this);
                        // Rotate and scale always end with onTouchMoveUpClick, while the drag
                        // sends it only after a movement.
                        listener.onTouchMoveUpClick(StickerFrame.this);
                    }
                    break;
            }
            return true;
        }
    };

    private final OnTouchListener scaleTouch = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (!isMultiTouchEnabled) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    findCenter(view, event);
                    startDistance = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                    if (listener != null) {
                        listener.onScaleDown(StickerFrame.this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float distance = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                    // Both sides scale by the same distance ratio from the down-time snapshot, so
                    // the aspect ratio holds until a side reaches the floor of two handle sizes;
                    // 200x100 with the finger 1.5 times as far away becomes 300x150.
                    int newWidth = Math.max(handleSize * 2, (int) (startWidth * distance / startDistance));
                    int newHeight = Math.max(handleSize * 2, (int) (startHeight * distance / startDistance));
                    // Shifts the position by half the size change so the centre stays put; in the
                    // example above x moves by -50 and y by -25.
                    setX(startX + (startWidth - newWidth) / 2f);
                    setY(startY + (startHeight - newHeight) / 2f);
                    getLayoutParams().width = newWidth;
                    getLayoutParams().height = newHeight;
                    setLayoutParams(getLayoutParams());
                    if (listener != null) {
                        listener.onScaleMove(StickerFrame.this);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onScaleUp(StickerFrame.this);
                        listener.onTouchMoveUpClick(StickerFrame.this);
                    }
                    break;
            }
            return true;
        }
    };
}
