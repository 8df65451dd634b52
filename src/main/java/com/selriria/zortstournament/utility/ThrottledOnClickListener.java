/*
 * Abstract click listener that forwards a click to onThrottledClick only when the same view was
 * not clicked within minimumIntervalMillis, tracking times per view in a weak map.
 */
package com.selriria.zortstournament.utility;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ThrottledOnClickListener implements View.OnClickListener {

    private final long minimumIntervalMillis;
    private Map<View, Long> lastClickMap;

    public ThrottledOnClickListener(long minimumIntervalMillis) {
        this.minimumIntervalMillis = minimumIntervalMillis;
        this.lastClickMap = new WeakHashMap<View, Long>();
    }

    public abstract void onThrottledClick(View v);

    @Override
    public void onClick(View clickedView) {
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        long currentTimestamp = SystemClock.uptimeMillis();

        // The time is stored even for dropped clicks, so with a 500 ms interval, taps at 0, 300
        // and 700 fire only the first.
        lastClickMap.put(clickedView, currentTimestamp);
        if(previousClickTimestamp == null  ||  (Math.abs(currentTimestamp - previousClickTimestamp) > minimumIntervalMillis)) {
            onThrottledClick(clickedView);
        }
    }
}
