/*
 * Callbacks for zoom-level changes, with a flag for instant application, and for touch start and
 * stop.
 */
package com.selriria.zortstournament.view;

public interface IZoomLayout {
    void onZoom(ZoomLevel zoomLevel, Boolean instantly);
    void onTouchStart();
    void onTouchStop();
}
