/*
 * Checks the rules beneath the screen directly: where each face type changes score, when the sight
 * fit turns quadratic, and how the arrows file is read and written. score() prints each result as
 * its text and its points, so an X shows the value it counts for.
 */
package x653.all_in_gold;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the jobs: scoring on each kind of face, the degree of the sight fit, the arrows file.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private static String score(Target target, float x, float y) {
        // For example, an X on FITA 122 prints as X/10.
        return target.getScore(new Punkt(x, y)).toString() + "/" + target.getScore(new Punkt(x, y)).getPoints();
    }

    @Test
    public void facesScoreRingsXAndMisses() {
        // The X takes an offset of exactly 3 cm; 3.1 cm is already a plain 10.
        assertEquals("X/10", score(FITA.FITA_122, 3, 0));
        assertEquals("10/10", score(FITA.FITA_122, 3.1f, 0));
        assertEquals("1/1", score(FITA.FITA_122, 0, 60));
        // The outer edge at 61 cm is already a miss.
        assertEquals("0/0", score(FITA.FITA_122, 0, 61));
        // a spot face has rings 6 to 10 only
        assertEquals("6/6", score(FITA.SPOT_40, 19.9f, 0));
        assertEquals("0/0", score(FITA.SPOT_40, 20, 0));
        // the X of a field face counts one point more
        assertEquals("X/6", score(FIELD.FIELD_80, 3.9f, 0));
        assertEquals("5/5", score(FIELD.FIELD_80, 4, 0));
        assertEquals("0/0", score(FIELD.FIELD_80, 40, 0));
        // an arrow scores with the edge of its hole
        assertEquals("9/9", score(FITA.FITA_122, 6.3f, 0));
        // An Arrow has a hole radius and scores by the edge of it, so at 6.3 cm the arrow reaches
        // the 10 where the bare Punkt scores 9.
        assertEquals("10", FITA.FITA_122.getScore(new Arrow(2000, 5, 6.3f, 0)).toString());
    }

    @Test
    public void theFitIsQuadraticOnlyAfterThreeExtremes() {
        Regression regression = new Regression();
        regression.add(3000, 6);
        regression.add(5000, 8);
        // 4000 lies between the two distances already added, so it is not a new extreme and the
        // fit stays linear.
        regression.add(4000, 7.5);
        assertTrue(regression.isLinear());
        // the mean of the three, not the parabola through them
        assertEquals(21.5 / 3, regression.quad(4000), 1e-9);
        // 2000 is below all earlier distances; it makes the third extreme and the fit turns
        // quadratic.
        regression.add(2000, 5);
        assertTrue(regression.isQuadratic());
    }

    @Test
    public void theArrowsFileSkipsLinesOfAnotherShape() {
        // Only the line with four tab-separated numbers is kept; the empty line and the two-field
        // line are skipped.
        ArrayList<Arrow> arrows = CSV.parseArrows("2000.0\t5.8\t1.5\t-2.0\n\nbroken\t1\n");
        assertEquals(1, arrows.size());
        assertEquals("2000.0\t5.8\t1.5\t-2.0\n", CSV.toCSVString(arrows));
        // null text, as FileIO.load gives when there is no file, parses to an empty list.
        assertEquals(0, CSV.parseArrows(null).size());
    }
}
