/*
 * An observable non-negative length counted in a Length_Unit. Observers receive the new Integer
 * length on each change and the new Length_Unit after a unit switch.
 */
package x653.all_in_gold;

import java.util.Observable;

class Distance extends Observable {
    //Unit
    private Length_Unit unit;
    private int length;

    public Distance() {
        super();
        unit = Length_Unit.METER;
        length = 0;
    }

    public float getCM() {
        return length * unit.getLength();
    }

    public int getLength() {
        return length;
    }

    public Length_Unit getUnit() {
        return unit;
    }

    public void inc() {
        setLength(length + 1);
    }

    public void changeUnit(final Length_Unit newUnit) {
        if (unit != newUnit) {
            Length_Unit oldUnit = unit;
            unit = newUnit;
            // The unit is swapped first, so the length notification already reads in the new unit.
            // E.g. with a 100 cm old unit and a 50 cm new one, 20 becomes 40.
            setLength(Math.round(length * oldUnit.getLength() / newUnit.getLength()));
            setChanged();
            notifyObservers(unit);
        }
    }

    public void dec() {
        setLength(length - 1);
    }

    public void setLength(int newLength) {
        if (length != newLength) {
            // Negative values are dropped silently, so dec() at 0 does nothing.
            if (newLength >= 0) {
                length = newLength;
                setChanged();
                notifyObservers(length);
            }
        }
    }

}
