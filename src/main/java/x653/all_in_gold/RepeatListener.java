/*
 * Fires a click at once on press, again after initialInterval ms, and then every normalInterval ms
 * until release or cancel. The view from the press is kept for the Runnable, which posts itself
 * again before each click.
 */
package x653.all_in_gold;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Klickt beim Drücken, nach initialInterval ms und dann alle normalInterval ms, bis losgelassen.
 */
class RepeatListener implements View.OnTouchListener {
    private final Handler handler = new Handler();
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View view;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before the click, so the rate holds even if the click takes
            // time.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(view);
        }
    };

    RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view = v;
                v.setPressed(true);
                // Any earlier chain is dropped first, so a second press cannot start a second
                // series.
                handler.removeCallbacks(repeat);
                handler.postDelayed(repeat, initialInterval);
                // The first click comes with the press. For example, with an initial interval of
                // 400 ms, a hold of 450 ms gives two clicks.
                clickListener.onClick(v);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                handler.removeCallbacks(repeat);
                return true;
        }
        // Other actions, such as a move, are not taken here.
        return false;
    }
}
