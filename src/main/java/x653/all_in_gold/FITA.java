/*
 * Target-archery faces, in two kinds: full ten-ring faces, and spot faces that keep only rings 6
 * to 10. Both share one scoring rule, where a Punkt's radius maps to an equal-width ring and hits
 * outside the printed rings score 0.
 */
package x653.all_in_gold;

import android.graphics.Color;

enum FITA implements Target {
    FITA_122,
    FITA_80,
    FITA_60,
    FITA_40,
    SPOT_40,
    SPOT_30,
    SPOT_20;

    boolean isSpot() {
        return this == SPOT_20 || this == SPOT_30 || this == SPOT_40;
    }
    @Override
    public int minPoints() {
        // Spot faces print only rings 6 to 10, so the ring count used in getDiameter and getScore
        // drops from 10 to 5.
        if (isSpot()) {
            return 6;
        } else {
            return 1;
        }
    }
    @Override
    public float getDiameter() {
        switch (this) {
            case FITA_122:
                return 122f;
            case FITA_80:
                return 80f;
            case FITA_60:
                return 60f;
            case FITA_40:
            case SPOT_40:
                return 40f;
            case SPOT_30:
                return 30f;
            case SPOT_20:
                return 20f;
        }
        return 0;
    }
    @Override
    public float getDiameter(int points) {
        // The FITA_122 ring 10 is 122*1/10 = 12.2 cm across; the SPOT_40 ring 10 is 40*1/5 = 8 cm.
        return getDiameter() * (maxPoints() + 1 - points) / (maxPoints() - minPoints() + 1);
    }
    @Override
    public Score getScore(final Punkt punkt) {
        float r = punkt.getR();
        // E.g. with r=20, FITA_122 gives floor(2*20*10/122)=3, so 7 points. SPOT_40 gives
        // floor(2*20*5/40)=5, so 5, which is under 6 and becomes 0.
        int points = maxPoints() - (int) Math.floor(2 * r * (maxPoints() + 1 - minPoints()) / getDiameter());
        points = Math.max(0, points);
        if (points < minPoints()) {
            points = 0;
        }
        // Unlike FIELD, X is only a flag and adds no point; on FITA_122 it needs r < 3.05 cm.
        boolean x = r < getDiameter(maxPoints()) / 4;
        return new Score(points, x);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FITA ");
        if (isSpot()) {
            builder.append("SPOT ");
        }
        builder.append((int) getDiameter());
        return builder.toString();
    }

    @Override
    public int getBorderColor(final int points) {
        int color;
        // Rings 3 and 4 are outlined in white, all others in black.
        if (points == 3 || points == 4) {
            color = Color.WHITE;
        } else {
            color = Color.BLACK;
        }
        return color;
    }
    @Override
    public int getTargetColor(final int points) {
        int color;
        // Rings share colours in pairs (1–2, 3–4, 5–6, 7–8, 9–10), with 1–2 white; any other
        // value, such as 0, falls to black.
        switch (points) {
            case 1:
            case 2:
                color = Color.WHITE;
                break;
            case 3:
            case 4:
                color = 0xff131313;
                break;
            case 5:
            case 6:
                color = 0xff009ccc;
                break;
            case 7:
            case 8:
                color = 0xffd91919;
                break;
            case 9:
            case 10:
                color = 0xfffbd400;
                break;
            default:
                color = Color.BLACK;
                break;
        }
        return color;
    }

    @Override
    public int maxPoints() {
        return 10;
    }
}
