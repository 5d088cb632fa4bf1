/*
 * Stores one hit's points and whether it is an X. An X prints as "X" but keeps its points for
 * sums.
 */
package x653.all_in_gold;

/**
 * Wertung eines Treffers: Punkte und X.
 */
class Score {
    final private int points;
    final private boolean x;

    Score(int points, boolean x) {
        this.points = points;
        this.x = x;
    }

    int getPoints() {
        return points;
    }

    boolean isX() {
        return x;
    }

    @Override
    public String toString() {
        // getPoints still holds the real value, so averages count an X by its points.
        return x ? "X" : Integer.toString(points);
    }
}
