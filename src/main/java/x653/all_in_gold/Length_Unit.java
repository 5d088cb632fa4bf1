package x653.all_in_gold;

/**
 * Einheitenlänge (Schritte zu m/yd)
 */
public enum Length_Unit
{
    METER, YARD, STEP;

    /**
     * Centimetres per unit. The default branch is unreachable for the three constants.
     */
    public float getLength ()
    {
        switch (this)
        {
            case METER:
                return 100.0f;
            case YARD:
                return 91.44f;
            case STEP:
                return 80.0f;
            default:
                return 0;
        }
    }

    @Override
    public String toString ()
    {
        switch (this)
        {
            case METER:
                return "m";
            case YARD:
                return "yd";
            case STEP:
                return "step";
            default:
                return "";
        }
    }
}
