/*
 * Holds the log tag used by the activity and the regression.
 */
package x653.all_in_gold;

/**
 * Allgemeine Konstanten
 */

interface Global
{
      String LOG = "x653.all_in_gold";
}
