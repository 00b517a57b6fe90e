// Replacement for DecentBanner: a frame that cross-fades through the given pages on a timer, with an optional title and logo; not the real library.
package it.chengdazhi.decentbanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DecentBanner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView titleView;
    private ImageView logoView;
    private List<View> views;
    private List<String> titles;
    private int intervalMillis;
    private int animationMillis;
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % views.size());
            handler.postDelayed(this, intervalMillis);
        }
    };

    public DecentBanner(Context context) {
        super(context);
        init(context);
    }

    public DecentBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(24, 16, 24, 16);
        logoView = new ImageView(context);
        setGradientEnabled(true);
    }

    public void setGradientEnabled(boolean enabled) {
        titleView.setBackground(enabled ? new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x99000000, 0}) : null);
    }

    public void start(List<View> views, List<String> titles, int intervalSeconds, int animationMillis, Bitmap logo) {
        handler.removeCallbacks(next);
        removeAllViews();
        this.views = views;
        this.titles = titles;
        this.intervalMillis = intervalSeconds * 1000;
        this.animationMillis = animationMillis;
        for (int i = 0; i < views.size(); i++) {
            View page = views.get(i);
            page.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            page.setAlpha(1f);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (logo != null) {
            logoView.setImageBitmap(logo);
            addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        current = 0;
        showTitle();
        if (isAttachedToWindow()) {
            startTimer();
        }
    }

    private void show(int index) {
        final View old = views.get(current);
        View page = views.get(index);
        current = index;
        showTitle();
        if (old == page) {
            return;
        }
        page.setAlpha(0f);
        page.setVisibility(View.VISIBLE);
        page.animate().alpha(1f).setDuration(animationMillis);
        old.animate().alpha(0f).setDuration(animationMillis).withEndAction(new Runnable() {
            @Override
            public void run() {
                old.setVisibility(View.GONE);
                old.setAlpha(1f);
            }
        });
    }

    private void showTitle() {
        String title = current < titles.size() ? titles.get(current) : "";
        titleView.setText(title);
        titleView.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void startTimer() {
        handler.removeCallbacks(next);
        if (views != null && views.size() > 1) {
            handler.postDelayed(next, intervalMillis);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
