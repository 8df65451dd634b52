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
 * The host's spinner as Android has it (robolectric.properties names it for every test): a selection reaches the
 * listener later, on layout, and only when it changed; -1 tells it of no selection. The host's own calls the
 * listener at once on every setSelection, changed or not, and hands -1 on as a position.
 */
@Implements(AbsSpinner.class)
public class AndroidSpinnerSelection extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner real;

    @Implementation
    @Override
    protected void setSelection(int position) {
        reflector(RealSpinner.class, real).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface RealSpinner {
        @Direct
        void setSelection(int position);
    }
}
