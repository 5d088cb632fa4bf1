/*
 * Runs the app's jobs through MainActivity under Robolectric: it starts the activity, taps, clicks
 * and swipes, then reads the shown text and icons. Each action idles the main looper, so posted
 * work is finished before the checks. tap() repeats ArrowView's geometry, so it can hit the face
 * in cm. passe() wraps taps between two presses of the button. Several tests close the app or
 * pause it, to check what is stored for the next start.
 */
package x653.all_in_gold;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's jobs, each run from MainActivity as Robolectric starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> app;
    private MainActivity activity;

    @Before
    public void start() {
        // Corrector keeps the eye distance in a static field, which outlives a test.
        Corrector.setEye(100.0f);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        idle();
    }

    private void idle() {
        // Runs all tasks queued on the main looper, so every update the action started is shown
        // before the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void touch(int id, int action) {
        // A touch event at (0, 0) reaches the view's touch listener, which performClick would not
        // do; RepeatListener only works this way.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * The press and the lift come with no time in between, so a RepeatListener fires exactly one
     * click.
     */
    private void press(int id) {
        touch(id, MotionEvent.ACTION_DOWN);
        touch(id, MotionEvent.ACTION_UP);
        idle();
    }

    private void setDistance(int distance) {
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(distance);
        idle();
    }

    /**
     * A tap on the face, x and y in cm from the centre of a face of the given diameter.
     */
    private void tap(float diameter, float x, float y) {
        View face = activity.findViewById(R.id.arrows);
        // This is the same formula as ArrowView.scale(), so the pixel point maps back to exactly x
        // and y cm in getArrow.
        float scale = 0.8f * Math.min(face.getWidth(), face.getHeight()) / diameter;
        float px = face.getWidth() / 2f + x * scale;
        float py = face.getHeight() / 2f + y * scale;
        face.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
        face.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, px, py, 0));
        idle();
    }

    /**
     * One passe on the default face FIELD 60: the button, a tap for each (x, y), the button.
     */
    private void passe(float... xy) {
        click(R.id.fab);
        for (int i = 0; i < xy.length; i += 2) {
            tap(60, xy[i], xy[i + 1]);
        }
        click(R.id.fab);
    }

    private AlertDialog menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
        // The cast assumes the menu item opened an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private int icon() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // This compares the resource the refresh icon was made from, since drawables cannot be
        // compared directly.
        return shadowOf(toolbar.getMenu().findItem(R.id.action_refresh).getIcon()).getCreatedFromResId();
    }

    private SharedPreferences pausedPreferences() {
        // Pausing makes the activity store its settings, which are read from myprefs here.
        app.pause();
        return activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsTheMainScreen() {
        assertEquals("All In Gold", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(R.mipmap.baseline_gps_off_white_24, icon());
        assertEquals("FIELD 60", currentTitle());
        assertEquals("2.90", text(R.id.elevation));
        assertEquals("0.00", text(R.id.windage));
        assertEquals("[2cm]", text(R.id.windageUnit));
        assertEquals("20", text(R.id.distance));
        assertEquals("m", text(R.id.distanceUnit));
        assertFalse(((CompoundButton) activity.findViewById(R.id.theSwitch)).isChecked());
        assertEquals("", text(R.id.passeScore));
        assertEquals("-", text(R.id.passeAverage));
        assertEquals("-", text(R.id.arrowAverage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
    }

    private String currentTitle() {
        FreezableViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Only the visible page starts at the pager's scroll position; null comes back if no
            // page does.
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page.findViewById(R.id.Fita_Titel)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void swipingChoosesTheFaceUnlessArrowsAreEntered() {
        FreezableViewPager pager = activity.findViewById(R.id.pager);
        // Without animation, the pager sits on page 3 at once; in the field set, that page is
        // FIELD 20.
        pager.setCurrentItem(3, false);
        idle();
        assertEquals("FIELD 20", currentTitle());
        click(R.id.fab);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // With a passe open, the frozen pager neither intercepts nor handles a drag.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        assertEquals(3, pausedPreferences().getInt("TargetNumber", -1));
    }

    @Test
    public void distanceButtonsAndSeekBarMoveTheArrows() {
        // 10 cm right of centre on FIELD 60 scores 4.
        passe(10, 0);
        assertEquals("4", text(R.id.passeScore));
        click(R.id.distancePlus);
        assertEquals("21", text(R.id.distance));
        // The distance goes back to 20 before the seek bar sets 40, so 40 is reached from the
        // distance of the tap.
        click(R.id.distanceMinus);
        setDistance(40);
        assertEquals("40", text(R.id.distance));
        // 10 cm at 20 m lands 20 cm off at 40 m
        assertEquals("2", text(R.id.passeScore));
    }

    @Test
    public void elevationButtonsRepeatWhileHeldAndMoveTheArrows() {
        passe(0, 0);
        assertEquals("X", text(R.id.passeScore));
        // One press moves the sight one step of 0.05, from 2.90 to 2.95.
        press(R.id.elevationPlus);
        assertEquals("2.95", text(R.id.elevation));
        touch(R.id.elevationMinus, MotionEvent.ACTION_DOWN);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(450));
        touch(R.id.elevationMinus, MotionEvent.ACTION_UP);
        // The wait after release proves that no more clicks come once the finger is up.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // one click on touch, one after 400 ms
        assertEquals("2.85", text(R.id.elevation));
        // From 2.85, twenty steps of 0.05 bring the sight to 1.85.
        for (int i = 0; i < 20; i++) {
            press(R.id.elevationMinus);
        }
        // 1.05 marks of 2 cm lower at 20 m with the eye at 100 cm move the arrow 42 cm
        assertEquals("0", text(R.id.passeScore));
    }

    @Test
    public void windageButtonsMoveTheArrowsSideways() {
        passe(0, 0);
        click(R.id.windagePlus);
        assertEquals("0.05", text(R.id.windage));
        // Eight clicks up give 0.40, and one down gives 0.35 marks.
        for (int i = 0; i < 7; i++) {
            click(R.id.windagePlus);
        }
        click(R.id.windageMinus);
        assertEquals("0.35", text(R.id.windage));
        // 0.7 cm at 20 m with the eye at 100 cm is 14 cm
        assertEquals("3", text(R.id.passeScore));
    }

    @Test
    public void aPasseIsScoredAndKept() {
        // The windage is raised before the button, and the check below shows that opening a passe
        // sets it back to 0.00.
        click(R.id.windagePlus);
        click(R.id.fab);
        assertEquals("0.00", text(R.id.windage));
        assertEquals(activity.getColor(R.color.entering), ((FloatingActionButton) activity.findViewById(R.id.fab))
                .getBackgroundTintList().getDefaultColor());
        tap(60, 0, 15);
        tap(60, 1, 1);
        tap(60, 0, 20);
        assertEquals("X - 3 - 2", text(R.id.passeScore));
        // On a field face an X counts 6, so (6 + 3 + 2) / 3 ≈ 3.7.
        assertEquals("3.7", text(R.id.passeAverage));
        // The overall average counts only closed passes, so it stays "-" while the first one is
        // open.
        assertEquals("-", text(R.id.arrowAverage));
        click(R.id.fab);
        // Closing keeps the passe on show, so its score does not change.
        assertEquals("X - 3 - 2", text(R.id.passeScore));
        passe(0, 0);
        assertEquals("X", text(R.id.passeScore));
        assertEquals("6.0", text(R.id.passeAverage));
        // The four closed arrows average (6 + 3 + 2 + 6) / 4 = 4.25, shown as 4.3.
        assertEquals("4.3", text(R.id.arrowAverage));
    }

    @Test
    public void backUndoesTheLastArrowThenAsksBeforeLeaving() {
        click(R.id.fab);
        tap(60, 0, 0);
        tap(60, 20, 0);
        // The first back takes the last arrow (20, 0) off the open passe.
        activity.onBackPressed();
        idle();
        assertEquals("X", text(R.id.passeScore));
        activity.onBackPressed();
        idle();
        assertEquals("", text(R.id.passeScore));
        assertFalse(activity.isFinishing());
        // With the passe empty, undo has nothing to take, so back asks first and leaves only on
        // the next press.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals("Press again to leave!", text(android.support.design.R.id.snackbar_text));
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteOffersCancelLastAndAll() {
        passe(0, 0);
        // At 20 cm from the centre this passe scores 2, so the average of X and 2 is (6 + 2) / 2 =
        // 4.0.
        passe(20, 0);
        AlertDialog dialog = menu(R.id.menuItem_Clear);
        assertEquals("CANCEL", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals("4.0", text(R.id.arrowAverage));
        // The negative button deletes the last passe; the X alone leaves 6.0 and no passe on show.
        menu(R.id.menuItem_Clear).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("6.0", text(R.id.arrowAverage));
        assertEquals("", text(R.id.passeScore));
        setDistance(30);
        // The positive button deletes all. The last check shows that this also resets the distance
        // to 20 after the move to 30.
        menu(R.id.menuItem_Clear).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("-", text(R.id.arrowAverage));
        assertEquals("20", text(R.id.distance));
    }

    @Test
    public void theCalibratorFitsTheSightToTheDistance() {
        // each distance farther than all before it: the best sights 5.8, 6.2 and 6.7 cm
        passe(0, 0);
        setDistance(30);
        assertEquals(R.mipmap.baseline_gps_off_white_24, icon());
        // This passe and the next are taken with the same sight, aimed 12 and 36 cm low, at 30 and
        // 40 m.
        passe(0, 12);
        setDistance(40);
        passe(0, 36);
        // Once three passes are in, the switch sets the sight for 40 m from the fit and fixes the
        // icon.
        click(R.id.theSwitch);
        assertEquals("3.35", text(R.id.elevation));
        assertEquals(R.mipmap.baseline_gps_fixed_white_24, icon());
        setDistance(50);
        assertEquals("3.65", text(R.id.elevation));
        // Changing the sight by hand turns the calibrator off and marks the icon not fixed.
        press(R.id.elevationPlus);
        press(R.id.elevationPlus);
        assertFalse(((CompoundButton) activity.findViewById(R.id.theSwitch)).isChecked());
        assertEquals(R.mipmap.baseline_gps_not_fixed_white_24, icon());
        // the regression is rebuilt without the last passe
        menu(R.id.menuItem_Clear).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        press(R.id.elevationPlus);
        // After the last passe is deleted, the fit has too few distances, so the icon goes back to
        // off.
        assertEquals(R.mipmap.baseline_gps_off_white_24, icon());
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals("Hallo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsChangeUnitAndFacesAtOnce() {
        passe(10, 0);
        AlertDialog dialog = menu(R.id.menuItem_Settings);
        assertTrue(((CompoundButton) dialog.findViewById(R.id.radioButtonMeter)).isChecked());
        assertTrue(((CompoundButton) dialog.findViewById(R.id.radioButtonFIELD)).isChecked());
        // The unit changes as soon as the button is clicked, with no OK. 20 m is shown as 25
        // steps, and below as 22 yards.
        dialog.findViewById(R.id.radioButtonStep).performClick();
        idle();
        assertEquals("step", text(R.id.distanceUnit));
        assertEquals("25", text(R.id.distance));
        // the same 20 m: the arrow stays in the 4
        assertEquals("4", text(R.id.passeScore));
        dialog.findViewById(R.id.radioButtonYard).performClick();
        idle();
        assertEquals("yd", text(R.id.distanceUnit));
        assertEquals("22", text(R.id.distance));
        dialog.findViewById(R.id.radioButtonFITA).performClick();
        idle();
        assertEquals("FITA 122", currentTitle());
        // 10 cm from the centre of the 122 cm face
        assertEquals("9", text(R.id.passeScore));
    }

    @Test
    public void calibrationAppliesEyeAndUnitOnOk() {
        AlertDialog dialog = menu(R.id.menu_Item_calibrate);
        EditText eye = dialog.findViewById(R.id.editTextEye);
        // The hint shows the eye distance that start() gave Corrector.
        assertEquals("100.0", eye.getHint().toString());
        assertTrue(((CompoundButton) dialog.findViewById(R.id.radioButton20mm)).isChecked());
        eye.setText("80");
        // The 10 mm unit turns the windage label from [2cm] to [cm]; the new eye distance and unit
        // take effect only on OK.
        dialog.findViewById(R.id.radioButton10mm).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // the sight keeps its mark, now read in cm
        assertEquals("2.9", text(R.id.elevation));
        assertEquals("[cm]", text(R.id.windageUnit));
        dialog = menu(R.id.menu_Item_calibrate);
        eye = dialog.findViewById(R.id.editTextEye);
        assertEquals("80.0", eye.getHint().toString());
        assertTrue(((CompoundButton) dialog.findViewById(R.id.radioButton10mm)).isChecked());
        // Text that is not a number leaves the eye distance at 80.
        eye.setText("eighty");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("80.0", ((EditText) menu(R.id.menu_Item_calibrate).findViewById(R.id.editTextEye)).getHint().toString());
    }

    @Test
    public void aboutShowsTheVersion() {
        assertEquals("1.2 (12)", ((TextView) menu(R.id.menuItem_About).findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void arrowsAndSettingsAreKeptForTheNextStart() {
        // At 30 m the 10 cm arrow moves to 15 cm and scores 3, and the X stays, so (6 + 3) / 2 =
        // 4.5.
        passe(0, 0, 10, 0);
        setDistance(30);
        assertEquals("4.5", text(R.id.arrowAverage));
        // The whole activity ends and a new one starts, so the distance and the average must come
        // back from what was stored.
        app.pause().stop().destroy();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        idle();
        assertEquals("30", text(R.id.distance));
        assertEquals("4.5", text(R.id.arrowAverage));
        // A stored inch sight mark of 7/16 is not shown one 32nd short.
        pausedPreferences().edit().putInt("ElevationUnit", 3).putFloat("Elevation", 0.4375f).commit();
        app.resume();
        assertEquals("0 7/16", text(R.id.elevation));
    }
}
