/*
 * Gives the pager one FitaFragment per entry of the array passed to setTargets, and titles each
 * page with the target's toString.
 */
package x653.all_in_gold;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Adapter mit je einem Fragment pro Scheibe.
 */
class FitaFragmentPagerAdapter extends FragmentStatePagerAdapter
{

    private Target[] targets = null;

    FitaFragmentPagerAdapter (FragmentManager fm)
    {
        super (fm);
    }

    void setTargets (Target[] targets)
    {
        this.targets = targets;
    }


    @Override
    public Fragment getItem (int position)
    {
        return FitaFragment.newInstance (targets[position]);
    }

    @Override
    public int getCount ()
    {
        // Until setTargets is called the pager has no pages, so getItem and getPageTitle are never
        // asked for a position.
        if (targets == null) return 0;
        return targets.length;
    }

    @Override
    public CharSequence getPageTitle (int position)
    {
        return targets[position].toString ();
    }
}
