/*
 * Field-archery faces with five scoring rings plus an X bonus, sized by face diameter in cm. The 5
 * ring is filled with the colour the outer rings use as border and is outlined in black, while the
 * outer rings are filled black.
 */
package x653.all_in_gold;

import android.graphics.Color;

enum FIELD implements Target {
    FIELD_80,
    FIELD_60,
    FIELD_40,
    FIELD_20;

    @Override
    public float getDiameter() {
        switch (this) {
            case FIELD_80:
                return 80f;
            case FIELD_60:
                return 60f;
            case FIELD_40:
                return 40f;
            case FIELD_20:
                return 20f;
        }
        return 0;
    }

    @Override
    public float getDiameter(int points) {
        // The ring for a given points value has diameter D*(6-points)/5; for FIELD_80 the 5 ring
        // is 16 and the 1 ring is 80.
        return getDiameter() * (maxPoints() + 1 - points) / (maxPoints() - minPoints() + 1);
    }

    @Override
    public Score getScore(final Punkt punkt) {
        float r = punkt.getR();
        // Each ring is D/10 wide in radius; FIELD_80 with r=10 gives floor(2*10*5/80)=2, so 3
        // points.
        int points = maxPoints() - (int) Math.floor(2 * r * (maxPoints() + 1 - minPoints()) / getDiameter());
        points = Math.max(0, points);
        boolean x = false;
        if (points < minPoints()) {
            points = 0;
        }
        // Inside half the 5-ring radius (4 cm on FIELD_80), the shot gains one extra point and is
        // marked X, so a centre shot scores 6.
        if (r < getDiameter(maxPoints()) / 4) {
            points += 1;
            x = true;
        }
        return new Score(points, x);
    }

    public String toString() {
        return "FIELD " + Math.round(getDiameter());
    }

    @Override
    public int getBorderColor(final int points) {
        int color;
        if (points == maxPoints()) {
            color = Color.BLACK;
        } else {
            color = 0xfffbd400;
        }
        return color;
    }

    @Override
    public int getTargetColor(final int points) {
        int color;
        if (points == maxPoints()) {
            color = 0xfffbd400;
        } else {
            color = Color.BLACK;
        }
        return color;
    }

    @Override
    public int maxPoints() {
        return 5;
    }

    @Override
    public int minPoints() {
        return 1;
    }
}
