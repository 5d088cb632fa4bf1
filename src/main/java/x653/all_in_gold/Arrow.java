/*
 * An arrow impact: a point plus the distance and sight mark it was shot with. For scoring, its
 * radius is reduced by the shaft radius.
 */
package x653.all_in_gold;

class Arrow extends Punkt {
    private static final float radius = 0.5f; //cm
    final private float distance; // cm
    final private float elevation;//mark cm

    Arrow(float _distance, float _elevation, float x, float y) {
        super(x, y);
        this.distance = _distance;
        this.elevation = _elevation;
    }

    float getDistance() {
        return distance;
    }

    float getElevation() {
        return elevation;
    }

    //the radius for score
    @Override
    float getR() {
        // E.g. 2.3 becomes 1.8; anything below 0.5 clamps to 0.
        return Math.max(0, super.getR() - radius);
    }

    static float getRadius() {
        return radius;
    }
}
