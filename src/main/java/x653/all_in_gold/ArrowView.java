/*
 * Draws the recorded arrows over the face and turns a tap into an arrow offset in cm. scale()
 * converts centimetres on the current face to pixels: the face is centred and fills 80% of the
 * shorter side. onDraw and getArrow use it in opposite directions. Touches are taken only while
 * the view is enabled; the lift of the finger stores the position and fires the click listener,
 * which can then read getArrow.
 */
package x653.all_in_gold;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Liegt über der Scheibe: zeichnet die Pfeile und macht aus einem Tipp einen Pfeil.
 * Dieselbe Geometrie wie FitaView: Scheibe zentriert, Durchmesser 80% der kürzeren Seite.
 */
public class ArrowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * FITA_122 is the face in use until setTarget is called, so scale() always has a diameter.
     */
    private Target target = FITA.FITA_122;
    private ArrayList<Arrow> arrows;
    private ArrayList<Arrow> passe;
    private float tapX;
    private float tapY;

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setTarget(Target target) {
        this.target = target;
        invalidate();
    }

    void setArrows(ArrayList<Arrow> arrows) {
        this.arrows = arrows;
        invalidate();
    }

    void setPasse(ArrayList<Arrow> passe) {
        this.passe = passe;
        invalidate();
    }

    // pixels per cm on the current face
    private float scale() {
        // For example, a 1000 × 800 px view with a 60 cm face gives 0.8 × 800 / 60 ≈ 10.67 px per
        // cm.
        return 0.8f * Math.min(getWidth(), getHeight()) / target.getDiameter();
    }

    /**
     * The last tap as offset from the centre in cm; Model fills in distance and elevation.
     */
    Arrow getArrow() {
        // The first two fields are left at 0 here. With the example scale, a lift at x = 820 in a
        // 1000 px wide view gives (820 − 500) / 10.67 ≈ 30 cm right of the centre.
        return new Arrow(0, 0, (tapX - getWidth() / 2f) / scale(), (tapY - getHeight() / 2f) / scale());
    }

    /**
     * Only while enabled (arrows are entered) a tap is taken; otherwise the touch goes on to the pager below.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes the whole gesture on to the pager below.
        if (!isEnabled()) {
            return false;
        }
        // Only the lift is recorded, so the arrow lands where the finger leaves the screen.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
            performClick();
        }
        // Every event is taken while enabled; without true on the press, the lift would never
        // arrive.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The current passe is drawn last, so its green circles lie over the gray ones.
        draw(canvas, arrows, Color.GRAY);
        draw(canvas, passe, Color.GREEN);
    }

    private void draw(Canvas canvas, ArrayList<Arrow> list, int color) {
        // A list is null until its setter is first called, and then nothing is drawn for it.
        if (list == null) {
            return;
        }
        paint.setColor(color);
        float scale = scale();
        for (Arrow arrow : list) {
            canvas.drawCircle(getWidth() / 2f + arrow.getX() * scale, getHeight() / 2f + arrow.getY() * scale, Arrow.getRadius() * scale, paint);
        }
    }
}
