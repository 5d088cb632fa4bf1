/*
 * Hosts the main screen and routes menu, lifecycle and back-key events to a Controller it creates
 * in onCreate. onResume resets the controller and then loads preferences, and onPause saves the
 * controller's data and preferences, so state is reloaded on each return to the foreground. Menu
 * items open dialogs whose views are filled, and whose OK actions are supplied, by the controller.
 * The back key first tries an undo and only then starts the press-twice-to-leave sequence.
 */
package x653.all_in_gold;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Hauptaktivität: Menu und Lebenszyklus des Controllers.
 *
 */
public class MainActivity extends AppCompatActivity
{
    /**
     * Set in onResume. onPause checks it for null before writing preferences.
     */
    private SharedPreferences sharedPreferences;
    private static final String MYPREFERENCE = "myprefs";
    private Controller controller;
    private Snackbar snackbar;
    Toast toast;


    /**
     * Erstellen Anzeige und bedarfsweise Controller.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        Log.d (Global.LOG, "hier wird on Create" + controller);
        setContentView (R.layout.activity_main);
        Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);
        // The field is null on every new activity instance, so a fresh Controller is made each
        // time onCreate runs, including after a rotation.
        if (controller == null)
        {
            controller = new Controller (this);
        }
    }

    /**
     * Beenden.
     */
    @Override
    protected void onDestroy ()
    {
        super.onDestroy ();
        Log.d (Global.LOG, "hier wird on Destroy");
    }

    /**
     * Resume. Reset, Preferences laden.
     */
    @Override
    protected void onResume ()
    {
        super.onResume ();
        Log.d (Global.LOG, "hier wird on Resume");
        // The controller is reset before the preferences are read into it.
        controller.reset ();
        sharedPreferences = getSharedPreferences (MYPREFERENCE, Context.MODE_PRIVATE);
        controller.loadPreferences (sharedPreferences);
    }


    /**
     *  Pausieren. Speichern Preferences bzw. Daten.
     */
    @Override
    protected void onPause ()
    {
        // Controller data is saved on every pause. Preferences are written only once onResume has
        // fetched them.
        controller.save (this);
        if (sharedPreferences != null)
        {
            controller.savePreferences (sharedPreferences.edit ());
            sharedPreferences.edit ().apply ();
        }
        Log.d (Global.LOG, "hier wird on Pause");
        super.onPause ();
    }

    /**
     * Initialisierung Menu-Icon:
     */
    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater ().inflate (R.menu.menu_main, menu);
        // Guards against a menu built before the controller exists. In that case the refresh item
        // gets no icon from the controller.
        if (controller != null)
        {
            controller.addMenuIcon (this, menu.findItem (R.id.action_refresh));
        }
        return true;
    }

    /**
     * MenuItem
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        View view;
        AlertDialog dialog;

        int id = item.getItemId ();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menuItem_Settings)
        {
            view = LayoutInflater.from (this).inflate (R.layout.settings, null);
            dialog = new AlertDialog.Builder (this).setView (view).create ();
            dialog.setTitle ("Settings");
            dialog.setIcon (R.mipmap.baseline_settings_black_24);

            // The controller binds its settings to the inflated view. The OK button only closes
            // the dialog.
            controller.doSettings (view);

            dialog.setButton (AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener ()
            {
                @Override
                public void onClick (DialogInterface dialog, int which)
                {
                }
            });
            dialog.show ();

            return true;
        } else if (id == R.id.menu_Item_calibrate)
        {
            view = LayoutInflater.from (this).inflate (R.layout.calibration, null);
            AlertDialog.Builder builder = new AlertDialog.Builder (this).setView (view);
            dialog = builder.create ();
            dialog.setTitle ("Calibration");
            dialog.setIcon (R.mipmap.baseline_build_black_24);

            // The controller fills the calibration view and returns the action to run on OK.
            // CANCEL just closes the dialog.
            DialogInterface.OnClickListener listener = controller.reloadEye (view);

            dialog.setButton (AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener ()
            {
                @Override
                public void onClick (DialogInterface dialog, int which)
                { }
            });
            dialog.setButton (AlertDialog.BUTTON_POSITIVE, "OK", listener);
            dialog.show ();

            return true;
        } else if (id == R.id.menuItem_About)
        {
            view = LayoutInflater.from (this).inflate (R.layout.about, null);
            dialog = new AlertDialog.Builder (this).setView (view).create ();

            TextView version = view.findViewById (R.id.version);
            // Shows the version name and code as fixed values, giving "1.2 (12)".
            version.setText (String.format (Locale.getDefault (), "%s (%d)", "1.2", 12));

            dialog.setButton (AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener ()
            {
                @Override
                public void onClick (DialogInterface dialog, int which)
                {
                }
            });
            dialog.setTitle ("All In Gold");
            dialog.setIcon (R.mipmap.ic_launcher);
            dialog.show ();
            return true;
        } else if (id == R.id.menuItem_Clear)
        {
            dialog = new AlertDialog.Builder (this).create ();
            dialog.setTitle ("Delete");
            dialog.setIcon (R.mipmap.baseline_delete_black_24);
            dialog.setMessage ("Delete ALL or LAST");
            dialog.setButton (AlertDialog.BUTTON_NEUTRAL, "CANCEL", new DialogInterface.OnClickListener ()
            {
                @Override
                public void onClick (DialogInterface dialog, int which)
                {
                }
            });
            // LAST calls deleteLAST. ALL deletes and then resets the controller.
            dialog.setButton (AlertDialog.BUTTON_NEGATIVE, "LAST", new DialogInterface.OnClickListener ()
            {
                @Override
                public void onClick (DialogInterface dialog, int which)
                {
                    controller.deleteLAST ();
                }
            });
            dialog.setButton (AlertDialog.BUTTON_POSITIVE, "ALL", new DialogInterface.OnClickListener ()
            {
                @Override
                public void onClick (DialogInterface dialog, int which)
                {
                    controller.delete ();
                    controller.reset ();
                }
            });

            dialog.show ();
            return true;
        } else if (id == R.id.action_refresh)
        {
            // There is no return here, so after the toast the refresh item falls through to the
            // superclass.
            Toast.makeText (this, "Hallo", Toast.LENGTH_SHORT).show ();
        }

        return super.onOptionsItemSelected (item);
    }

    /**
     * Undo or Leave App.
     */
    @Override
    public void onBackPressed ()
    {
        if (controller != null)
        {
            // undo() returning false means nothing was undone. Only then does the back press count
            // toward leaving.
            if (!controller.undo ())
            {
                // A second press while the snackbar is still visible dismisses it and leaves.
                // Otherwise the snackbar is shown, giving a short window for that second press.
                // Without a controller, back does nothing.
                if (snackbar != null && snackbar.isShown ())
                {
                    snackbar.dismiss ();
                    super.onBackPressed ();
                }
                else
                {
                    snackbar = Snackbar.make (findViewById (R.id.fab), "Enter Arrows", Snackbar.LENGTH_SHORT);
                    snackbar.setText ("Press again to leave!");
                    snackbar.setDuration (Snackbar.LENGTH_SHORT);
                    snackbar.show ();
                }
            }
        }
    }

    void makeToast (String text)
    {
        // One Toast is kept and its text replaced, so quick successive messages update the shown
        // toast instead of queuing new ones.
        if (toast == null) {
            toast = Toast.makeText (this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText (text);
        }
        toast.show ();
    }
}
