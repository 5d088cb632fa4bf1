/*
 * A ViewPager that can be frozen. While the flag is false, touch handling, interception and
 * performClick return false without reaching ViewPager, so swiping stops.
 */
package x653.all_in_gold;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FreezableViewPager extends ViewPager
{

    private boolean enabled = true;

    public FreezableViewPager (@NonNull Context context)
    {
        super (context);
    }

    public FreezableViewPager (@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super (context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent (MotionEvent event)
    {
        return this.enabled && super.onTouchEvent (event);
    }

    @Override
    public boolean performClick ()
    {
        return this.enabled && super.performClick ();
    }

    @Override
    public boolean onInterceptTouchEvent (MotionEvent event)
    {
        return this.enabled && super.onInterceptTouchEvent (event);
    }

    @Override
    public void setEnabled (boolean enabled)
    {
        // Only stores the flag and does not call the superclass, so the view's own enabled state
        // is unchanged and paging from code is not blocked.
        this.enabled = enabled;
    }

}
