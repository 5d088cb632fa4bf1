/*
 * Shows one target face as a pager page. newInstance packs the target into the argument bundle,
 * onCreate rebuilds it from there, and onCreateView sets the title text and hands the target to
 * FitaView.
 */
package x653.all_in_gold;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Anzeige der aktuellen Scheibe.
 */
@SuppressLint("ValidFragment")
public class FitaFragment extends Fragment
{

    private Target       target;

    public static FitaFragment newInstance (Target target)
    {
        FitaFragment fragment = new FitaFragment ();
        Bundle args = new Bundle ();
        // A target is stored as its ordinal plus a flag saying whether its class is FITA. Any
        // other class is restored as FIELD.
        args.putInt ("someInt", target.ordinal ());
        args.putBoolean ("someTitle", target.getClass () == FITA.class);
        fragment.setArguments (args);
        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        if (getArguments ().getBoolean ("someTitle"))
        {
            // The ordinal indexes the values() array of the flagged type, so the order of those
            // constants must stay the same while pages are kept.
            this.target = FITA.values ()[getArguments ().getInt ("someInt", 0)];
        } else
        {
            this.target = FIELD.values ()[getArguments ().getInt ("someInt", 0)];
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate (R.layout.scheibe, container, false);
        if (this.target != null)
        {
            ((TextView)view.findViewById (R.id.Fita_Titel)).setText (target.toString ());
            ((FitaView) view.findViewById (R.id.scheibe)).setScheibe (target);
        }
        return view;
    }

}
