/*
 * Couples a Distance and a SightSetting to the Corrector fit. It publishes to its own observers a
 * Corrector.QUALITY after each change, or a Boolean when the auto switch flips. While the switch
 * is on, a distance change moves the elevation to the fitted best sight. An elevation change that
 * leaves the fit turns the switch off.
 */
package x653.all_in_gold;

import java.util.Observable;
import java.util.Observer;

class AutoCalibrator extends Observable {
    final private Observer checkDistance;
    private boolean theSwitch;

    public AutoCalibrator(final Distance distance, final SightSetting elevation) {
        super();
        theSwitch = false;
        checkDistance = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                float newElevation = Corrector.bestSight(distance.getCM());
                if (theSwitch) {
                    elevation.setCM(newElevation);
                }
                Corrector.QUALITY quality = Corrector.getQuality(distance.getCM(), elevation.getCM());
                AutoCalibrator.this.setChanged();
                AutoCalibrator.this.notifyObservers(quality);
            }
        };
        elevation.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                Corrector.QUALITY quality = Corrector.getQuality(distance.getCM(), elevation.getCM());
                // An elevation off the fit ends auto mode, and the QUALITY notification below
                // still goes out.
                if (theSwitch && quality != Corrector.QUALITY.IS_FIX) {
                    setSwitchOFF();
                }
                AutoCalibrator.this.setChanged();
                AutoCalibrator.this.notifyObservers(quality);
            }
        });
        distance.addObserver(checkDistance);
    }

    public void setSwitchON() {
        if (!theSwitch) {
            theSwitch = true;
            // theSwitch is already true here, so running the distance observer snaps the elevation
            // to the fit at once.
            checkDistance.update(null, null);
            setChanged();
            notifyObservers(theSwitch);
        }
    }

    public void setSwitchOFF() {
        if (theSwitch) {
            theSwitch = false;
            setChanged();
            notifyObservers(theSwitch);
        }
    }

    boolean getSwitch() {
        return theSwitch;
    }
}
