package x653.all_in_gold;

import java.util.Locale;
import java.util.Observable;

/**
 * Anzeigeskala für die Visiereinstellung.
 */
class SightSetting extends Observable
{
    /**
     * Visierposition in CM mit Einheit und Schrittweite.
     * Liefert den skalierten String für die Anzeige.
     */


    /** Skalierung der Einheit **************************************************************************************************/
    enum UNIT
    {
        /**
         * getCM is the number of centimetres per display unit.
         */
        UNIT_20MM, UNIT_10MM, UNIT_1MM, UNIT_1IN;

        float getCM ()
        {
            switch (this)
            {
                case UNIT_20MM:
                    return 2.0f;
                case UNIT_10MM:
                    return 1.0f;
                case UNIT_1MM:
                    return 0.1f;
                case UNIT_1IN:
                    return 2.54f;
                default:
                    return 0;
            }
        }

        @Override
        public String toString ()
        {
            switch (this)
            {
                case UNIT_20MM:
                    return "[2cm]";
                case UNIT_10MM:
                    return "[cm]";
                case UNIT_1MM:
                    return "[mm]";
                case UNIT_1IN:
                    return "[inch]";
                default:
                    return null;
            }
        }
    }


    /** Schrittweite der Einheiten **********************************************************************************************/
    enum STEP
    {
        STEP_1MM, STEP_05MM, STEP_02MM, STEP_01MM, STEP_32IN;

        float getCM ()
        {
            switch (this)
            {
                case STEP_1MM:
                    return 0.1f;
                case STEP_05MM:
                    return 0.05f;
                case STEP_02MM:
                    return 0.02f;
                case STEP_01MM:
                    return 0.01f;
                case STEP_32IN:
                    // One thirty-second of an inch, 2.54 / 32 = 0.079375 cm.
                    return 2.54f * 1 / 32;
                default:
                    return 0.0f;
            }
        }
    }

    private UNIT unit = UNIT.UNIT_1MM;
    private STEP step = STEP.STEP_1MM;
    /**
     * Starts at Integer.MIN_VALUE, -2147483648 cm, until a position is set.
     */
    private float position = Integer.MIN_VALUE;

    /**
     * Position +1 Step
     */
    void inc ()
    {
        setCM (position + step.getCM ());
    }

    /**
     * Position -1 Step
     */
    void dec ()
    {
        setCM (position - step.getCM ());
    }

    /**
     * Position in CM.
     *
     * @return Position in CM
     */
    float getCM ()
    {
        return position;
    }

    /**
     * Setze Position.
     *
     * @param cm Position in CM
     */
    void setCM (float cm)
    {
        // Position auf die Schrittweite runden
        position = (Math.round (cm / step.getCM ())) * step.getCM ();

        // Observers get the display string after every change, including inc, dec, unit and step
        // changes.
        setChanged ();
        notifyObservers (getString ());
    }

    /**
     * Skalierter Wert.
     *
     * @return Skaliert (UNIT)
     */
    float getValue ()
    {
        return position / unit.getCM ();
    }

    /**
     * Setze Position aus skaliertem Wert.
     *
     * @param value Skaliert (UNIT)
     */
    void setValue (float value)
    {
        // Example: 150 in [mm] gives 15 cm.
        setCM ((Math.round (value * unit.getCM () / step.getCM ())) * step.getCM ());
    }

    UNIT getUnit ()
    {
        return unit;
    }

    /**
     * Änderung der Skalierung.
     *
     * @param unit Skalierung (Einheiten)
     */
    void setUnit (UNIT unit)
    {
        if (this.unit != unit)
        {
            // skalierten Wert über den Einheitenwechsel behalten
            float value = getValue ();

            this.unit = unit;

            // ändere step für cm,Inch
            switch (this.unit)
            {
                // Inch always forces the 1/32 in step, and cm units force the 1 mm step. UNIT_1MM
                // keeps the current step, even STEP_32IN.
                case UNIT_1IN:
                    this.step = STEP.STEP_32IN;
                    break;
                case UNIT_10MM:
                case UNIT_20MM:
                    this.step = STEP.STEP_1MM;
                    break;
                default:
                    break;
            }

            // Update nach change STEP
            setValue (value);
            setChanged ();
            notifyObservers (unit);
        }
    }

    STEP getStep ()
    {
        return step;
    }

    /**
     * Ändere Schrittweite und update Display
     *
     * @param step neue Einstellung
     */
    void setStep (STEP step)
    {
        if (this.step != step)
        {
            // The position in cm is kept and rounded to the new step. 12.34 cm going from 0.2 mm
            // to 1 mm steps becomes 12.3 cm.
            float cm = getCM ();
            this.step = step;

            setCM (cm);  //set new step
        }
    }

    /**
     * Skalierter String für Anzeige.
     *
     * @return skaliert (Anzeige)
     */
    String getString ()
    {
        // Decimal places follow the step: [cm] with 1 mm steps shows "12.3", finer steps "12.34".
        // The separator follows the default locale.
        switch (unit)
        {
            case UNIT_20MM:
            {
                if (step == STEP.STEP_1MM || step == STEP.STEP_02MM)
                {
                    return String.format (Locale.getDefault (), "%.2f", position / unit.getCM ());
                } else
                {
                    return String.format (Locale.getDefault (), "%.3f", position / unit.getCM ());
                }
            }
            case UNIT_10MM:
            {
                if (step == STEP.STEP_1MM)
                {
                    return String.format (Locale.getDefault (), "%.1f", position / unit.getCM ());
                } else
                {
                    return String.format (Locale.getDefault (), "%.2f", position / unit.getCM ());
                }
            }
            case UNIT_1MM:
            {
                if (step == STEP.STEP_1MM)
                {
                    return String.format (Locale.getDefault (), "%.0f", position / unit.getCM ());
                } else
                {
                    return String.format (Locale.getDefault (), "%.1f", position / unit.getCM ());
                }
            }
            case UNIT_1IN:
            {
                // Whole inches plus rounded 32nds, with the fraction halved while even. 3.5 in
                // gives 16/32, shown as "3 1/2". Zero 32nds stays "0/32".
                int i = Math.round (32 * position / unit.getCM ()) / 32;
                int j = Math.round (32 * position / unit.getCM ()) % 32;
                int div = 32;
                while (j > 1 && j %2 == 0)
                {
                    j /= 2;
                    div /= 2;
                }

                return String.format (Locale.getDefault (),"%d %d/%d", i, j, div);
            }
            default:
                return null;
        }
    }
}
