/*
 * Converts arrows to and from tab-separated text, one arrow per line, in the order distance,
 * elevation, x, y.
 */
package x653.all_in_gold;

import java.util.ArrayList;

class CSV {
    static ArrayList<Arrow> parseArrows(String arrows) {
        ArrayList<Arrow> result = new ArrayList<>();
        if (arrows != null) {
            String[] cvsArrows = arrows.split("\n");
            for (String arrow : cvsArrows) {
                String[] values = arrow.split("\t");
                // Lines without exactly four fields, such as blank lines, are skipped. A
                // non-numeric field makes Float.valueOf throw NumberFormatException.
                if (values.length == 4) {
                    result.add(new Arrow(Float.valueOf(values[0]), Float.valueOf(values[1]), Float.valueOf(values[2]), Float.valueOf(values[3])));
                }
            }
        }
        return result;
    }

    static String toCSVString(ArrayList<Arrow> arrows) {
        StringBuilder cvsarrows = new StringBuilder();
        for (Arrow arrow : arrows) {
            cvsarrows.append(arrow.getDistance()).append("\t").append(arrow.getElevation()).append("\t").append(arrow.getX()).append("\t").append(arrow.getY()).append("\n");
        }
        return cvsarrows.toString();
    }

}
