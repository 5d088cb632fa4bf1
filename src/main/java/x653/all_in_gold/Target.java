/*
 * Describes a target face: overall and per-score ring diameters, colors, score range and the score
 * for a hit.
 */
package x653.all_in_gold;

/**
 * Zielobjektschnittstelle (FITA, Feld).
 *
 */
interface Target
{
   float getDiameter (int score);
   float getDiameter ();
   int getTargetColor (int score);
   int getBorderColor (int score);
   Score getScore (Punkt point);

   int minPoints ();
   int maxPoints ();

   int ordinal ();
}
