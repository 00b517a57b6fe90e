/*
 * Turns press-and-hold into repeated clicks. A press clicks once at once, then after the initial
 * delay clicks again at the normal interval until release or cancel. While the view is held it
 * shows as pressed and the guide view is visible, and both are reset on release. Everything runs
 * on the main looper, so the runnable and the touch events share touchedView on one thread.
 */
package helper;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class RepeatTouchListener implements View.OnTouchListener {
    private Handler handler = new Handler(Looper.getMainLooper());
    private int initialInterval;
    private int normalInterval;
    private View guideView;
    private View.OnClickListener clickListener;
    private View touchedView;

    private Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The next run is scheduled before clicking, so the rate does not drift by the time
            // the click takes.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(touchedView);
        }
    };

    public RepeatTouchListener(int initialInterval, int normalInterval, View guideView, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.guideView = guideView;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any pending repeat is cleared first, so a second down never starts a second
                // chain.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialInterval);
                touchedView = view;
                touchedView.setPressed(true);
                guideView.setVisibility(View.VISIBLE);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatRunnable);
                touchedView.setPressed(false);
                touchedView = null;
                guideView.setVisibility(View.GONE);
                return true;
        }
        return false;
    }
}
