package x653.all_in_gold;

import java.util.ArrayList;

public class Corrector {
    //arrows are from distance
    //sight settings are from distance
    //but the Regression is up the other way
    static private float eye = 100.0f; // cm
    static private Regression regression = new Regression();

    enum QUALITY {
        NO_FIX,
        HAS_FIX,
        IS_FIX
    }

    /**
     * NO_FIX until the regression is quadratic; IS_FIX when the sight is within 0.1 of the fitted
     * value for the distance; otherwise HAS_FIX.
     */
    static QUALITY getQuality(float distance, float sight) {
        QUALITY result;
        if (!regression.isQuadratic()) {
            result = QUALITY.NO_FIX;
        } else if (Math.abs(sight - regression.quad(distance)) < 0.1){
            result = QUALITY.IS_FIX;
        } else {
            result = QUALITY.HAS_FIX;
        }
        return result;
    }
    static float getEye() {
        return eye;
    }

    static void setEye(float _eye) {
        eye = _eye;
    }

    /**
     * Discards every sample; arrows must be added again before quad reflects them.
     */
    static void newRegression() {
        regression = new Regression();
    }

    /**
     * Each arrow adds one sample: its distance against the sight that would have centred it
     * vertically.
     */
    private static void addArrow(Arrow arrow) {
        regression.add(arrow.getDistance(), bestSight(arrow));
    }

    static void addArrows(ArrayList<Arrow> arrows) {
        for (Arrow arrow : arrows) {
            addArrow(arrow);
        }
    }

    static float bestSight(float distance) {
        return (float) regression.quad(distance);
    }

    //best sight comes from the elevation and the impact
    //impact is distance height from center, center is above impact and therefore you have to correct down
    private static float bestSight(Arrow arrow) {
        // Example: elevation 3.0, y = 2 cm, eye 100, distance 2000 cm gives 3.0 + 2*100/2000 =
        // 3.1.
        return arrow.getElevation() + arrow.getY() * eye / arrow.getDistance();
    }

    private static Arrow changeSight(Arrow arrow, float newSight) {
        float distance = arrow.getDistance();
        // Inverse of bestSight: at 2000 cm with eye 100, raising the sight by 0.1 lowers y by 2
        // cm, so bestSight of the result is unchanged.
        return new Arrow(distance, newSight, arrow.getX(), arrow.getY() + (arrow.getElevation() - newSight) * distance / eye);
    }

    private static Arrow changeSightWindage(Arrow arrow, float newSight, float windage) {
        float distance = arrow.getDistance();
        return new Arrow(distance, newSight, arrow.getX() + windage * distance / eye, arrow.getY() + (arrow.getElevation() - newSight) * distance / eye);
    }

    private static Arrow changeDistance(Arrow arrow, float newDistance, float newSight) {
        // Offsets scale with distance, keeping the same angle: going from 2000 to 4000 cm doubles
        // x and y.
        float factor = newDistance / arrow.getDistance();
        return new Arrow(newDistance, newSight, arrow.getX() * factor, arrow.getY() * factor);
    }

    /**
     * Every arrow must have a non-zero distance, since each step divides by it.
     */
    static ArrayList<Arrow> changeAll(ArrayList<Arrow> arrows, float newDistance, float newSight, float newWindage) {
        ArrayList<Arrow> result = new ArrayList<>();
        for (Arrow a : arrows) {
            //From the old distance, change for windage
            Arrow windage = changeSightWindage(a, (float) regression.quad(a.getDistance()), newWindage);
            //distance comes after information about Windage is important
            Arrow distance = changeDistance(windage, newDistance, (float) regression.quad(newDistance));
            //from the old distance, change to the new sight setting
            result.add(changeSight(distance, newSight));
        }
        return result;
    }
}
