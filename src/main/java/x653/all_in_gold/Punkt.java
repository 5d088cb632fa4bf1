/*
 * Holds one hit as an offset x, y in cm from the centre of the face, and its distance from that
 * centre.
 */
package x653.all_in_gold;

/**
 * Treffpunkt auf der Scheibe: Ablage x, y in cm vom Zentrum.
 */
class Punkt {
    final private float x;
    final private float y;

    Punkt(float x, float y) {
        this.x = x;
        this.y = y;
    }

    float getX() {
        return x;
    }

    float getY() {
        return y;
    }

    // distance from the centre
    float getR() {
        // For example, (3, 4) gives 5.
        return (float) Math.hypot(x, y);
    }
}
