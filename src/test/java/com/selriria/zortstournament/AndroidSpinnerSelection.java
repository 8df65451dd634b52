package com.selriria.zortstournament;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's spinner as Android has it (robolectric.properties names it for every test): set to -1, as
 * LeagueGameEditActivity does for a new game of a league with more than one division, it tells its listener of
 * no selection; the host's own would hand -1 on to the listener as a position.
 */
@Implements(AbsSpinner.class)
public class AndroidSpinnerSelection extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner real;

    @Implementation
    @Override
    protected void setSelection(int position) {
        reflector(RealSpinner.class, real).setSelection(position);
        if (position >= 0 && real.getOnItemSelectedListener() != null && real.getAdapter() != null) {
            real.getOnItemSelectedListener().onItemSelected(real, null, position, real.getAdapter().getItemId(position));
        }
    }

    @ForType(AbsSpinner.class)
    interface RealSpinner {
        @Direct
        void setSelection(int position);
    }
}
