/*
 * Turns a target's scores for a set of arrows into display text and an average, looking up each
 * arrow through Target.getScore.
 */
package x653.all_in_gold;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Stringumwandlung (Scoring) der Pfeile
 */
class Scorer
{
    static String getPoints (Target target, ArrayList<Arrow> arrows)
    {
        if (arrows == null) return "-";

        ArrayList<Score> list = new ArrayList<> ();
        for (Arrow arrow : arrows)
        {
            list.add (target.getScore (arrow));
        }

        // sort List
        Collections.sort (list, new Comparator<Score> ()
        {
            @Override
            public int compare (Score o1, Score o2)
            {
                // X scores come first, then higher points before lower, so 9, X, 10 sort to X, 10,
                // 9.
                if (o1.isX () && o2.isX ()) return 0;
                if (o1.isX ()) return -1;
                if (o2.isX ()) return 1;
                return o2.getPoints () - o1.getPoints ();
            }
        });

        StringBuilder sl = new StringBuilder ();
        for (Score point : list)
        {
            // Joins entries with " - " between them. An empty list gives an empty string, while
            // null gives "-".
            if (sl.length () != 0)
            {
                sl.append (" - ");
            }
            sl.append (point.toString ());
        }

        return sl.toString ();
    }

    static float getAverage (Target target, ArrayList<Arrow> arrows)
    {
        // Null or empty input gives NaN instead of dividing by zero. X hits count with their
        // getPoints value.
        if (target == null) return Float.NaN;
        if (arrows == null) return Float.NaN;
        if (arrows.size () == 0) return  Float.NaN;

        float sum = 0;
        for (Arrow arrow : arrows)
        {
            sum += target.getScore (arrow).getPoints ();
        }
        return sum / arrows.size ();
    }
}
