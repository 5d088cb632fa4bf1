/*
 * Glue between Model and AllInGoldView. The constructor subscribes to each part of the model so
 * that every change is pushed into the view, hooks each view control to the matching model call,
 * then applies default settings and loads stored arrows. Data thus loops view to model to observer
 * to view, and most observers end with updateArrow to refresh the averages, passe score and drawn
 * arrows. savePreferences writes preferences and loadPreferences reads them back under the same
 * keys. The dialog helpers reloadEye, doSettings and addMenuIcon wire extra views to the same
 * model.
 */
package x653.all_in_gold;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

class Controller {
    // the Model object
    final private Model model;
    // the View object
    final private AllInGoldView allInGoldView;

    /**
     * Every observer and listener is registered before reset() and load(), so the defaults and the
     * loaded data already reach the view through them.
     */
    public Controller(final AppCompatActivity context) {
        // intiailize the model and view
        model = new Model();
        allInGoldView = new AllInGoldView(context);
        // get notified about changes in the model
        model.addTargetObserver(new Observer() {
            @Override
            public void update(final Observable observable, final Object arg) {
                log(observable, arg);
                // The model may notify with a whole Target array or with one Target; each goes to
                // the matching view overload.
                if (arg.getClass().isArray()) {
                    allInGoldView.setTarget((Target[]) arg);
                } else {
                    allInGoldView.setTarget((Target) arg);
                }
                // Scores depend on the target face, so the stats are recomputed after any target
                // change.
                updateArrow();
            }
        });
        // listen for actions from the view
        allInGoldView.addTargetListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected page index is the target index passed to the model, the same int
                // that setTarget receives from reset and loadPreferences.
                model.setTarget(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        allInGoldView.setFloatingActionButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Windage is zeroed before model.action() runs, so the action starts from a zero
                // windage setting.
                model.setWindage(0.0f);
                model.action();
            }
        });
        allInGoldView.setArrowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ArrowView instances may carry this listener, since the view is cast without
                // a check.
                ArrowView arrow = (ArrowView) v;
                model.addArrow(arrow.getArrow());
            }
        });

        model.addArrowsObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                log(o, arg);
                // A Boolean switches the arrow editor. True shows the current passe with no arrow
                // list and opens the editor; false shows all arrows with the last passe and closes
                // it. Any other arg, including null, only refreshes the stats.
                if (arg != null && arg.getClass() == Boolean.class) {
                    if ((Boolean) arg) {
                        allInGoldView.setPasse(model.getPasse());
                        allInGoldView.setArrows(null);
                        allInGoldView.enableArrowsEditor();
                    } else {
                        allInGoldView.setArrows(model.getArrows());
                        allInGoldView.setPasse(model.getLast());
                        allInGoldView.doneArrowsEditor();

                    }
                }
                updateArrow();
            }
        });

        model.addElevationObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                log(o, arg);
                // Only String arguments, the formatted elevation, update the label and redraw the
                // arrows and passe; other arguments are only logged.
                if (arg.getClass() == String.class) {
                    allInGoldView.setElevation((String) arg);
                    allInGoldView.setArrows(model.getArrows());
                    allInGoldView.setPasse(model.getLast());
                    updateArrow();
                }
            }
        });
        // The elevation buttons are wrapped in RepeatListener, while the windage and distance
        // buttons below use plain click listeners.
        allInGoldView.setListenerElevationMinus(new RepeatListener(400, 100, new View.OnClickListener() {
            public void onClick(View arg0) {
                model.elevationDec();
            }
        }));
        allInGoldView.setListenerElevationPlus(new RepeatListener(400, 100, new View.OnClickListener() {
            public void onClick(View arg0) {
                model.elevationInc();
            }
        }));
        allInGoldView.addSwitchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Switch s = (Switch) v;
                // The switch view itself is updated by the Boolean notifications handled in
                // addMenuIcon's observer, not here.
                model.setAutoCalibrator(s.isChecked());
            }
        });
        model.addWindageObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                log(o, arg);
                if (arg.getClass() == String.class) {
                    allInGoldView.setWindage((String) arg);
                    allInGoldView.setArrows(model.getArrows());
                    allInGoldView.setPasse(model.getLast());
                    updateArrow();
                }
                // Windage unit changes arrive as a SightSetting.UNIT and only relabel the unit; a
                // String value redraws as for elevation.
                if (arg.getClass() == SightSetting.UNIT.class) {
                    allInGoldView.setWindageUnit(((SightSetting.UNIT) arg).toString());
                }

            }
        });
        allInGoldView.setListenerWindageMinus(new View.OnClickListener() {
            public void onClick(View arg0) {
                model.windageDec();
            }
        });
        allInGoldView.setListenerWindagePlus(new View.OnClickListener() {
            public void onClick(View arg0) {
                model.windageInc();
            }
        });

        model.addDistanceObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                log(o, arg);
                // An Integer is the new length number and triggers a redraw; a Length_Unit only
                // replaces the unit text through the String overload.
                if (arg.getClass() == Integer.class) {
                    allInGoldView.setDistance((Integer) arg);
                    allInGoldView.setArrows(model.getArrows());
                    allInGoldView.setPasse(model.getLast());
                    updateArrow();
                }
                if (arg.getClass() == Length_Unit.class) {
                    allInGoldView.setDistance(((Length_Unit) arg).toString());
                }
            }
        });

        allInGoldView.setListenerDistancePlus(new View.OnClickListener() {
            public void onClick(View arg0) {
                model.distanceInc();
            }

        });
        allInGoldView.setListenerDistanceMinus(new View.OnClickListener() {
            public void onClick(View arg0) {
                model.distanceDec();
            }
        });
        // The seek bar sends every progress step straight to model.setDistance, whether or not the
        // user made it; the start and stop callbacks do nothing.
        allInGoldView.setSeekBarListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //on every change
                model.setDistance(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Defaults are applied first, then stored arrows are loaded through FileIO; preferences
        // are applied separately by loadPreferences.
        reset();
        load(context);
    }

    /**
     * Default state: FIELD faces, target index 1, 20 mm elevation unit, auto-calibrator on,
     * elevation 2.9, distance 20, windage 0.
     */
    void reset() {
        model.setFIELD();
        model.setTarget(1);
        model.setElevationUnit(SightSetting.UNIT.UNIT_20MM);
        model.setAutoCalibrator(true);
        model.setElevation(2.9f);
        model.setDistance(20);
        model.setWindage(0.0f);
    }

    private String floatToString(float x) {
        // NaN shows as "-"; otherwise the value is shown with one decimal in the device locale, so
        // 8.46 shows as 8.5 or 8,5.
        if (Float.isNaN(x)) {
            return "-";
        } else {
            return String.format(Locale.getDefault(), "%.1f", x);
        }
    }

    /**
     * Shared refresh after any data change: passe and overall averages, passe score, then the
     * arrow drawing.
     */
    private void updateArrow() {
        allInGoldView.setPasseAverage(floatToString(model.getAveragePasse()));
        allInGoldView.setArrowAverage(floatToString(model.getAverage()));
        allInGoldView.setPasseScore(model.getPasseScore());
        allInGoldView.updateArrows();
    }

    /**
     * model.load receives whatever FileIO.load returns for this context; save() below writes
     * model.save() back through FileIO.
     */
    private void load(final AppCompatActivity context) {
        model.load(FileIO.load(context));
    }

    public void save(final AppCompatActivity context) {
        FileIO.save(context, model.save());
    }

    /**
     * Preference keys shared by loadPreferences and savePreferences; renaming one orphans the
     * values already stored under the old name.
     */
    final private String isFITA = "isFITA";
    final private String TargetNumber = "TargetNumber";
    final private String Elevation = "Elevation";
    final private String Distance = "Distance";
    final private String Windage = "Windage";
    final private String ElevationUnit = "ElevationUnit";
    final private String DistanceUnit = "DistanceUnit";
    final private String Eye = "Eye";
    final private String AutoCalibrator = "AutoCalibrator";

    //preferences
    void loadPreferences(SharedPreferences sharedPref) {
        // Each setting is applied only when its key exists, so missing keys leave the current
        // reset values in place and the getter defaults are never used.
        if (sharedPref.contains(isFITA)) {
            if (sharedPref.getBoolean(isFITA, true)) {
                model.setFITA();
            } else {
                model.setFIELD();
            }
        }
        if (sharedPref.contains(TargetNumber)) {
            int id = sharedPref.getInt(TargetNumber, 1);
            model.setTarget(id);
        }
        // Units are restored before the values they qualify, so each stored number is set last and
        // not followed by a unit change; Distance.changeUnit, for example, rescales the length.
        if (sharedPref.contains(DistanceUnit)) {
            int id = sharedPref.getInt(DistanceUnit, 0);
            // Units are stored as enum ordinals, so reordering Length_Unit or SightSetting.UNIT
            // constants changes what saved values mean, and an index beyond values() throws
            // ArrayIndexOutOfBoundsException.
            model.setDistanceUnit(Length_Unit.values()[id]);
        }
        if (sharedPref.contains(Distance)) {
            int distance = sharedPref.getInt(Distance, 1);
            model.setDistance(distance);
        }
        if (sharedPref.contains(ElevationUnit)) {
            int id = sharedPref.getInt(ElevationUnit, 1);
            model.setElevationUnit(SightSetting.UNIT.values()[id]);
        }
        if (sharedPref.contains(Elevation)) {
            float elevation = sharedPref.getFloat(Elevation, 2.9f);
            model.setElevation(elevation);
        }
        if (sharedPref.contains(Windage)) {
            float windage = sharedPref.getFloat(Windage, 0.0f);
            model.setWindage(windage);
        }
        if (sharedPref.contains(Eye)) {
            float eye = sharedPref.getFloat(Eye, 100.0f);
            model.setEye(eye);
        }
        if (sharedPref.contains(AutoCalibrator)) {
            boolean theSwitch = sharedPref.getBoolean(AutoCalibrator, true);
            // The auto switch is restored last, after distance and elevation are in place.
            model.setAutoCalibrator(theSwitch);
        }


    }

    //preferences
    void savePreferences(SharedPreferences.Editor preferences) {
        preferences.putBoolean(isFITA, model.isFITA());
        // The target is saved as its ordinal and restored through setTarget(int).
        preferences.putInt(TargetNumber, model.getTarget().ordinal());
        preferences.putInt(Distance, model.getDistanceLength());
        preferences.putFloat(Elevation, model.getElevationValue());
        preferences.putInt(ElevationUnit, model.getElevationUnit().ordinal());
        preferences.putInt(DistanceUnit, model.getDistanceUnit().ordinal());
        preferences.putFloat(Windage, model.getWindageValue());
        preferences.putFloat(Eye, model.getEye());
        preferences.putBoolean(AutoCalibrator, model.getAutoCalibrator());
        // commit() writes synchronously; its boolean success result is ignored.
        preferences.commit();
    }

    public void delete() {
        model.deleteAll();
    }

    public void deleteLAST() {
        model.deleteLast();
    }

    public boolean undo() {
        return model.undo();
    }

    /**
     * Prefills a dialog view with the current eye value as hint and the checked elevation unit. It
     * returns the listener that applies the entries when the dialog button is pressed.
     */
    public DialogInterface.OnClickListener reloadEye(View view) {
        final EditText eye = view.findViewById(R.id.editTextEye);
        final RadioButton radioButton10mm = view.findViewById(R.id.radioButton10mm);
        final RadioButton radioButton20mm = view.findViewById(R.id.radioButton20mm);
        eye.setHint(Float.toString(model.getEye()));
        switch (model.getElevationUnit()) {
            case UNIT_10MM:
                radioButton10mm.setChecked(true);
                break;
            case UNIT_20MM:
                radioButton20mm.setChecked(true);
                break;
        }
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty or non-numeric input makes parseFloat throw and leaves the previous eye
                // value.
                try {
                    model.setEye(Float.parseFloat(eye.getText().toString()));
                } catch (Exception ex) {
                    //keep the old value
                }
                // The unit is set only when one of the two radios is checked; with neither checked
                // the unit stays.
                if (radioButton10mm.isChecked())
                    model.setElevationUnit(SightSetting.UNIT.UNIT_10MM);
                if (radioButton20mm.isChecked())
                    model.setElevationUnit(SightSetting.UNIT.UNIT_20MM);
            }
        };
    }

    /**
     * Unlike reloadEye, these radios apply their choice to the model immediately on click rather
     * than through a dialog button.
     */
    public void doSettings(View v) {
        final RadioButton radioButtonMeter = v.findViewById(R.id.radioButtonMeter);
        final RadioButton radioButtonYard = v.findViewById(R.id.radioButtonYard);
        final RadioButton radioButtonStep = v.findViewById(R.id.radioButtonStep);
        switch (model.getDistanceUnit()) {
            case METER:
                radioButtonMeter.setChecked(true);
                break;
            case YARD:
                radioButtonYard.setChecked(true);
                break;
            case STEP:
                radioButtonStep.setChecked(true);
                break;
        }
        radioButtonMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setDistanceUnit(Length_Unit.METER);
            }
        });
        radioButtonYard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setDistanceUnit(Length_Unit.YARD);
            }
        });
        radioButtonStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setDistanceUnit(Length_Unit.STEP);
            }
        });
        final RadioButton radioButtonFIELD = v.findViewById(R.id.radioButtonFIELD);
        final RadioButton radioButtonFITA = v.findViewById(R.id.radioButtonFITA);
        // Exactly one face-type radio is pre-checked, FITA whenever the model is not FIELD.
        if (model.isFIELD()) {
            radioButtonFIELD.setChecked(true);
        } else {
            radioButtonFITA.setChecked(true);
        }
        radioButtonFITA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setFITA();
            }
        });
        radioButtonFIELD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setFIELD();
            }
        });
    }

    /**
     * Debug log of every notification; event must not be null since toString() is called on it,
     * while arg may be.
     */
    private void log(Object event, Object arg) {
        Log.d(Global.LOG, "Message: " + event.toString() + " arg: " + arg);
    }

    /**
     * Registers the auto-calibrator observer that drives the switch view and the menu item icon.
     * It takes the menu item whose icon it changes, so it can only be called once that item
     * exists.
     */
    void addMenuIcon(MainActivity context, final MenuItem targetsMenuItem) {
        model.addAutoCalibratorObserver(new Observer() {
            @Override
            public void update(Observable observable, Object arg) {
                log(observable, arg);
                if (arg.getClass() == Boolean.class) {
                    allInGoldView.setTheSwitch((Boolean) arg);
                }

                if (arg.getClass() == Corrector.QUALITY.class) {
                    // The quality picks the icon: fixed when the sight is within 0.1 of the fit,
                    // off when there is no quadratic fit yet, and not-fixed when a fit exists but
                    // the sight differs.
                    switch ((Corrector.QUALITY) arg) {
                        case IS_FIX:
                            targetsMenuItem.setIcon(R.mipmap.baseline_gps_fixed_white_24);
                            break;
                        case NO_FIX:
                            targetsMenuItem.setIcon(R.mipmap.baseline_gps_off_white_24);
                            break;
                        case HAS_FIX:
                            targetsMenuItem.setIcon(R.mipmap.baseline_gps_not_fixed_white_24);
                            break;
                    }

                }
            }
        });
    }

}
