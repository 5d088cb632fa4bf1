/*
 * Holds the state behind the screen: faces, distance, sight, calibrator and arrows. Each part
 * tells its own observers when it changes. The faces and the arrows use private Notifier objects.
 * The arrows are kept in two lists: closed passes in arrows, and the passe on show in passe.
 * action() moves a passe from the second list to the first. Every deletion or load rebuilds the
 * Corrector's regression from the closed passes. Scores and averages are computed on copies moved
 * by Corrector to today's distance, elevation and windage.
 */
package x653.all_in_gold;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Zustand und Regeln: Scheibe, Entfernung, Visier, Kalibrierung und Pfeile.
 */
class Model {
    /**
     * Observable whose notices the Model sends itself.
     */
    private static class Notifier extends Observable {
        /**
         * Observable ignores notifyObservers unless setChanged was called first, so announce calls
         * both together.
         */
        void announce(Object arg) {
            setChanged();
            notifyObservers(arg);
        }
    }

    final private Notifier targetNotifier = new Notifier();
    final private Notifier arrowsNotifier = new Notifier();
    final private Distance distance = new Distance();
    final private SightSetting elevation = new SightSetting();
    final private SightSetting windage = new SightSetting();
    /**
     * The calibrator shares this model's distance and elevation objects, so it works on the same
     * values the user changes.
     */
    final private AutoCalibrator autoCalibrator = new AutoCalibrator(distance, elevation);

    private Target[] targets;
    private Target target;

    // all arrows of the closed passes
    private ArrayList<Arrow> arrows = new ArrayList<>();
    // the passe on show: the open one while entering, else the last closed one
    private ArrayList<Arrow> passe = new ArrayList<>();
    private boolean editing = false;

    // targets
    void setFITA() {
        // While no set is loaded, targets is null and neither instanceof test is true, so the
        // first call always loads a set.
        if (!isFITA()) {
            setTargets(FITA.values());
        }
    }

    void setFIELD() {
        if (!isFIELD()) {
            setTargets(FIELD.values());
        }
    }

    private void setTargets(Target[] newTargets) {
        targets = newTargets;
        // The whole set is announced before its first face, so observers rebuild the pages before
        // moving to face 0.
        targetNotifier.announce(targets);
        target = targets[0];
        targetNotifier.announce(target);
    }

    boolean isFITA() {
        return targets instanceof FITA[];
    }

    boolean isFIELD() {
        return targets instanceof FIELD[];
    }

    void setTarget(int index) {
        // Observers hear only of a real change. An index outside the set throws, and so does any
        // call made before a set is loaded.
        if (target != targets[index]) {
            target = targets[index];
            targetNotifier.announce(target);
        }
    }

    Target getTarget() {
        return target;
    }

    void addTargetObserver(Observer observer) {
        targetNotifier.addObserver(observer);
    }

    // distance
    void setDistance(int length) {
        distance.setLength(length);
    }

    void distanceInc() {
        distance.inc();
    }

    void distanceDec() {
        distance.dec();
    }

    void setDistanceUnit(Length_Unit unit) {
        distance.changeUnit(unit);
    }

    Length_Unit getDistanceUnit() {
        return distance.getUnit();
    }

    int getDistanceLength() {
        return distance.getLength();
    }

    void addDistanceObserver(Observer observer) {
        distance.addObserver(observer);
    }

    // elevation and windage, in the display unit
    void setElevation(float value) {
        elevation.setValue(value);
    }

    float getElevationValue() {
        return elevation.getValue();
    }

    void elevationInc() {
        elevation.inc();
    }

    void elevationDec() {
        elevation.dec();
    }

    /**
     * One unit is used for both sight values, so windage changes together with elevation.
     */
    void setElevationUnit(SightSetting.UNIT unit) {
        elevation.setUnit(unit);
        windage.setUnit(unit);
    }

    SightSetting.UNIT getElevationUnit() {
        return elevation.getUnit();
    }

    void addElevationObserver(Observer observer) {
        elevation.addObserver(observer);
    }

    void setWindage(float value) {
        windage.setValue(value);
    }

    float getWindageValue() {
        return windage.getValue();
    }

    void windageInc() {
        windage.inc();
    }

    void windageDec() {
        windage.dec();
    }

    void addWindageObserver(Observer observer) {
        windage.addObserver(observer);
    }

    // calibration
    void setAutoCalibrator(boolean on) {
        if (on) {
            autoCalibrator.setSwitchON();
        } else {
            autoCalibrator.setSwitchOFF();
        }
    }

    boolean getAutoCalibrator() {
        return autoCalibrator.getSwitch();
    }

    void addAutoCalibratorObserver(Observer observer) {
        autoCalibrator.addObserver(observer);
    }

    void setEye(float eye) {
        Corrector.setEye(eye);
    }

    float getEye() {
        return Corrector.getEye();
    }

    // arrows
    void addArrowsObserver(Observer observer) {
        arrowsNotifier.addObserver(observer);
    }

    /**
     * Opens a new passe, or closes the open one and keeps its arrows.
     */
    void action() {
        // Closing: the passe joins the closed arrows and feeds the regression, but stays on show
        // as the last passe.
        if (editing) {
            arrows.addAll(passe);
            Corrector.addArrows(passe);
        } else {
            // Opening starts a new list rather than clearing, so the list the view was given still
            // holds the last passe.
            passe = new ArrayList<>();
        }
        editing = !editing;
        // The observers get the new editing flag, which tells them whether entry is now open.
        arrowsNotifier.announce(editing);
    }

    /**
     * Records the hit offsets of the tapped arrow at today's distance and sight.
     */
    void addArrow(Arrow arrow) {
        // Each arrow stores the distance and elevation in cm at the moment it is tapped; later
        // changes to these only move it through moved().
        Arrow recorded = new Arrow(distance.getCM(), elevation.getCM(), arrow.getX(), arrow.getY());
        passe.add(recorded);
        arrowsNotifier.announce(recorded);
    }

    ArrayList<Arrow> getPasse() {
        return passe;
    }

    ArrayList<Arrow> getArrows() {
        return moved(arrows);
    }

    ArrayList<Arrow> getLast() {
        return moved(passe);
    }

    // where the arrows would land with today's distance, sight and windage
    private ArrayList<Arrow> moved(ArrayList<Arrow> list) {
        // Corrector returns a new list for the current settings; the stored arrows keep their
        // recorded values.
        return Corrector.changeAll(list, distance.getCM(), elevation.getCM(), windage.getCM());
    }

    String getPasseScore() {
        return Scorer.getPoints(target, getLast());
    }

    float getAveragePasse() {
        return Scorer.getAverage(target, getLast());
    }

    float getAverage() {
        return Scorer.getAverage(target, getArrows());
    }

    boolean undo() {
        // false tells the caller there was no arrow to take back, because no passe is open or the
        // open one is empty.
        if (!editing || passe.isEmpty()) {
            return false;
        }
        passe.remove(passe.size() - 1);
        changed();
        return true;
    }

    void deleteLast() {
        if (!editing) {
            // When no passe is open, passe is the last closed one and its arrows sit at the end of
            // arrows, so that same number is cut from the end. After load() passe is empty and
            // nothing is cut.
            arrows.subList(arrows.size() - passe.size(), arrows.size()).clear();
        }
        passe.clear();
        changed();
    }

    void deleteAll() {
        arrows.clear();
        passe.clear();
        changed();
    }

    String save() {
        return CSV.toCSVString(arrows);
    }

    void load(String text) {
        // Loading replaces everything and leaves no passe open.
        arrows = CSV.parseArrows(text);
        passe = new ArrayList<>();
        editing = false;
        changed();
    }

    // rebuilds the regression from what is left and tells the observers
    private void changed() {
        // An open passe is not in arrows, so it never enters the regression until it is closed.
        Corrector.newRegression();
        Corrector.addArrows(arrows);
        arrowsNotifier.announce(editing);
    }
}
