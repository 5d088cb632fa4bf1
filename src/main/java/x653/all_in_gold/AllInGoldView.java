/*
 * Gathers every widget of the main screen behind one class, so the caller only passes in values,
 * strings and listeners. The constructor looks each widget up once. The setters then push state
 * into the widgets: faces into the pager and ArrowView, sight and distance into text fields, the
 * seek bar and the switch. The listener setters wire the buttons, seek bar, switch and face taps
 * back to the caller. Opening and closing arrow entry switches touch handling between the pager
 * and the ArrowView that lies over it.
 */
package x653.all_in_gold;

import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Die Anzeige (activity_main) des Controllers: Scheiben, Pfeile, Visier, Entfernung und Statistik.
 */
class AllInGoldView {
    final private AppCompatActivity activity;
    final private FreezableViewPager pager;
    /**
     * One adapter is created here and reused for every set of faces; only its targets change.
     */
    final private FitaFragmentPagerAdapter adapter;
    final private ArrowView arrowView;
    final private FloatingActionButton fab;
    final private SeekBar seekBar;

    /**
     * The activity's layout must already be set, because each widget is looked up once here and
     * then kept.
     */
    AllInGoldView(AppCompatActivity activity) {
        this.activity = activity;
        pager = activity.findViewById(R.id.pager);
        adapter = new FitaFragmentPagerAdapter(activity.getSupportFragmentManager());
        arrowView = activity.findViewById(R.id.arrows);
        fab = activity.findViewById(R.id.fab);
        seekBar = activity.findViewById(R.id.seekBar);
    }

    /**
     * The generic findViewById lets the result be returned as a TextView without a cast, so the id
     * must name a TextView.
     */
    private TextView text(int id) {
        return activity.findViewById(id);
    }

    // the faces
    void setTarget(Target[] targets) {
        // The adapter gets the new array before it is handed to the pager again, so the pages are
        // rebuilt from the new set.
        adapter.setTargets(targets);
        // setting the adapter again drops the pages of the old set
        pager.setAdapter(adapter);
    }

    void setTarget(Target target) {
        // The enum ordinal serves as the page index, so the adapter's pages must follow the enum
        // order; ArrowView gets the same face so that its scale uses that face's diameter.
        pager.setCurrentItem(target.ordinal());
        arrowView.setTarget(target);
    }

    void addTargetListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    // arrow entry
    void setFloatingActionButtonListener(View.OnClickListener listener) {
        fab.setOnClickListener(listener);
    }

    /**
     * Opens arrow entry: the pager is frozen, taps reach the ArrowView and the button takes the
     * entering colour.
     */
    void enableArrowsEditor() {
        setArrowsEditor(true);
    }

    void doneArrowsEditor() {
        setArrowsEditor(false);
    }

    // while open, the pager is frozen, taps reach the face and the button shows it
    private void setArrowsEditor(boolean open) {
        // The pager is disabled while entering, so a swipe on the face cannot change the face in
        // the middle of a passe.
        pager.setEnabled(!open);
        arrowView.setEnabled(open);
        // The button is tinted entering while a passe is open and enter otherwise, so the tint
        // shows whether taps are taken.
        int color = ContextCompat.getColor(activity, open ? R.color.entering : R.color.enter);
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    void setArrowListener(View.OnClickListener listener) {
        // This listener is fired by ArrowView.performClick on the lift of a tap, and only while
        // entry is open.
        arrowView.setOnClickListener(listener);
    }

    void setArrows(ArrayList<Arrow> arrows) {
        arrowView.setArrows(arrows);
    }

    void setPasse(ArrayList<Arrow> passe) {
        arrowView.setPasse(passe);
    }

    void updateArrows() {
        // The setters only redraw when they get a list; after a list is changed in place, this
        // call redraws it.
        arrowView.invalidate();
    }

    // sight
    void setElevation(String elevation) {
        text(R.id.elevation).setText(elevation);
    }

    /**
     * The elevation buttons take a touch listener instead of a click listener, so that holding
     * them repeats the step.
     */
    void setListenerElevationMinus(RepeatListener listener) {
        activity.findViewById(R.id.elevationMinus).setOnTouchListener(listener);
    }

    void setListenerElevationPlus(RepeatListener listener) {
        activity.findViewById(R.id.elevationPlus).setOnTouchListener(listener);
    }

    void setWindage(String windage) {
        text(R.id.windage).setText(windage);
    }

    void setWindageUnit(String unit) {
        text(R.id.windageUnit).setText(unit);
    }

    void setListenerWindageMinus(View.OnClickListener listener) {
        activity.findViewById(R.id.windageMinus).setOnClickListener(listener);
    }

    void setListenerWindagePlus(View.OnClickListener listener) {
        activity.findViewById(R.id.windagePlus).setOnClickListener(listener);
    }

    // distance
    void setDistance(Integer distance) {
        // A null distance fails on toString. setProgress clamps the value to the seek bar's range
        // and, if the value changes, calls the seek bar listener with fromUser false.
        text(R.id.distance).setText(distance.toString());
        seekBar.setProgress(distance);
    }

    /**
     * This overload takes the unit label, not the distance value.
     */
    void setDistance(String unit) {
        text(R.id.distanceUnit).setText(unit);
    }

    void setListenerDistancePlus(View.OnClickListener listener) {
        activity.findViewById(R.id.distancePlus).setOnClickListener(listener);
    }

    void setListenerDistanceMinus(View.OnClickListener listener) {
        activity.findViewById(R.id.distanceMinus).setOnClickListener(listener);
    }

    void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    // the calibrator switch
    void addSwitchListener(View.OnClickListener listener) {
        // The switch reports through a click listener, so only a user's tap reaches it;
        // setTheSwitch below changes the check mark without firing it.
        activity.findViewById(R.id.theSwitch).setOnClickListener(listener);
    }

    void setTheSwitch(Boolean on) {
        ((CompoundButton) activity.findViewById(R.id.theSwitch)).setChecked(on);
    }

    // statistics
    void setPasseScore(String score) {
        text(R.id.passeScore).setText(score);
    }

    void setPasseAverage(String average) {
        text(R.id.passeAverage).setText(average);
    }

    void setArrowAverage(String average) {
        text(R.id.arrowAverage).setText(average);
    }
}
