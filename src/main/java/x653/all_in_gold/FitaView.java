/*
 * Draws the current target as filled and outlined circles centred in the view, one per score from
 * minPoints to maxPoints. onSizeChanged fixes the face diameter, setScheibe swaps the target and
 * requests a redraw, and onDraw scales each ring from the target's own diameters.
 */
package x653.all_in_gold;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Zeichnet die Ringe der aktuellen Scheibe.
 *
 */

public class FitaView extends AppCompatImageView
{
    private final Paint drawFita;
    private final Paint drawFitaBorder;
    private float diameter_px;

    private Target scheibe;

    public FitaView (Context context, AttributeSet attrs)
    {
        super (context, attrs);
        // Needed so onDraw is called for this image view even without a drawable.
        setWillNotDraw (false);
        scheibe = FITA.FITA_122;
        drawFita = new Paint (Paint.FILTER_BITMAP_FLAG);
        drawFitaBorder = new Paint (Paint.FILTER_BITMAP_FLAG);
    }

    public void setScheibe (Target scheibe)
    {
        this.scheibe = scheibe;
        invalidate ();
    }

    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged (w, h, oldw, oldh);
        // The face uses 80 % of the shorter side, e.g. a 500 x 300 view gives 240 px.
        if (w >= h)
        {
            diameter_px = (float)(h * 0.8);
        }
        else
        {
            diameter_px = (float)(w * 0.8);
        }
    }

    @Override
    protected void onDraw (Canvas canvas)
    {
        super.onDraw (canvas);

        drawFita.setAntiAlias (true);
        drawFita.setStyle (Paint.Style.FILL);
        drawFita.setStrokeWidth (0);

        drawFitaBorder.setAntiAlias (true);
        drawFitaBorder.setStyle (Paint.Style.STROKE);
        drawFitaBorder.setStrokeWidth (2);

        float radius = 0;
        // Rings are drawn in rising score order, each painted on top of the ones before it.
        for (int points = scheibe.minPoints (); points <= scheibe.maxPoints (); points++)
        {
            // With diameter_px 240, a ring whose diameter is half of getDiameter() gets radius 0.5
            // * 240 / 2 = 60 px.
            drawFita.setColor (scheibe.getTargetColor (points));
            drawFitaBorder.setColor (scheibe.getBorderColor (points));

            // Ringradius relativ zum Gesamtdurchmesser der Scheibe
            radius = scheibe.getDiameter (points) / scheibe.getDiameter () * diameter_px / 2;

            canvas.drawCircle (this.getWidth () / 2, this.getHeight () / 2, radius, drawFita);
            canvas.drawCircle (this.getWidth () / 2, this.getHeight () / 2, radius, drawFitaBorder);
        }
        // Adds an outline at half the last ring's radius. If minPoints exceeds maxPoints, the loop
        // is skipped and radius stays 0.
        canvas.drawCircle (this.getWidth () / 2, this.getHeight () / 2, radius/2, drawFitaBorder);
    }
}
