package x653.all_in_gold;

import android.util.Log;

/**
 * Statistische Regression zu f(distance)
 *
 */

class Regression
{
    /**
     * Statistische Regression.
     * Dient zur Bestimmung der besten Visiereinstellung in Abhängigkeit der Entfernung.
     * Es wird höchstens eine quadratische Funktion f(x)=cx2+bx+a berechnet.
     */

    private double n = 0;
    /**
     * Running sums for least squares: count, Σx, Σy, Σxy, Σx²y, Σx², Σx³, Σx⁴.
     */
    private double sx = 0;
    private double sy = 0;
    private double sxy = 0;
    private double sx2y = 0;
    private double sx2 = 0;
    private double sx3 = 0;
    private double sx4 = 0;

    private double a = 0;
    private double b = 0;
    private double c = 0;

    /**
     * minDistance and maxDistance hold the smallest and largest distance seen. extremes starts at
     * -1 and rises each time a new minimum or maximum appears.
     */
    private double minDistance = Double.MAX_VALUE;
    private double maxDistance = Double.MIN_VALUE;
    private int extremes = -1;

    // ergänze Koordinate (x,y)
    void add (double dist, double ss)
    {
        Log.d (Global.LOG, String.format ("Regression dist,bestsight: %f %f", dist, ss));
        sx += dist;
        sy += ss;
        sx2 += dist * dist;
        sxy += dist * ss;
        sx2y += ss * dist * dist;
        sx3 += dist * dist * dist;
        sx4 += dist * dist * dist * dist;
        n += 1;

        // merke minimum
        if (dist < minDistance)
        {
            minDistance = dist;
            // Only new extremes raise the count, not new points. Distances 30, 50, 40 give
            // extremes = 2, so the fit stays linear.
            extremes++;
        }
        // merke maximum
        if (dist > maxDistance)
        {
            maxDistance = dist;
            extremes++;
        }
        // The fit is recomputed after every point.
        makeQuadratic ();
    }

    // liegt dist echt zwischen min und max?
    public boolean isIntervall (double dist)
    {
        // Strict bounds, so the minimum and maximum distances themselves are outside.
        return (dist > minDistance && dist < maxDistance);
    }

    // allgemeine Test
    public boolean isQuadratic ()
    {
        return extremes >= 3;
    }

    public boolean isLinear ()
    {
        return extremes == 2;
    }

    public boolean isConstant ()
    {
        return extremes == 1;
    }

    public boolean isNull ()
    {
        return extremes <= 0;
    }

    double getN ()
    {
        return n;
    }

    double getMeanX ()
    {
        return n != 0 ? sx / n : 0;
    }

    double getMeanY ()
    {
        return n != 0 ? sy / n : 0;
    }

    private void makeLinear ()
    {
        c = 0;
        if (extremes > 1)
        {
            // detx is n·Σx² − (Σx)², which is zero when all x are equal. The fit then falls
            // through to a constant or zero.
            double detx = n * sx2 - sx * sx;
            if (detx != 0)
            {
                b = (n * sxy - sx * sy) / detx;
                a = (sy - b * sx) / n;
                return;
            }
        }
        if (extremes == 1)
        {
            b = 0;
            // With one extreme the result is the mean of y.
            a = sy / n;
            return;
        }
        a = b = 0;
    }

    double lin (double dist)
    {
        return dist * b + a;
    }

    double quad (double dist)
    {
        Log.d (Global.LOG, String.format ("Regression: %f %f %f %f = %f", a, b, c, dist, c * dist * dist + b * dist + a));
        return c * dist * dist + b * dist + a;
    }

    private void makeQuadratic ()
    {
        if (extremes > 2)
        {
            // Centred sums reduce the quadratic normal equations to a 2x2 system for b and c. a
            // then follows from the means.
            double sx2_ = sx2 - sx * sx / n;
            double sxy_ = sxy - sx * sy / n;
            double sx3_ = sx3 - sx2 * sx / n;
            double sx2y_ = sx2y - sx2 * sy / n;
            double sx4_ = sx4 - sx2 * sx2 / n;

            double det = sx2_ * sx4_ - sx3_ * sx3_;
            // A zero determinant falls back to the linear fit.
            if (det != 0)
            {
                c = (sx2_ * sx2y_ - sxy_ * sx3_) / det;
                b = (sxy_ * sx4_ - sx2y_ * sx3_) / det;
                a = sy / n - b * sx / n - c * sx2 / n;
                return;
            }
        }
        c = 0;
        makeLinear ();
    }
}
