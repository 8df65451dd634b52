/*
 * Lets the user pinch-zoom, drag and fling the first child of a FrameLayout by setting that
 * child's scale and translation. Touches reach onTouchEvent both directly and through
 * onInterceptTouchEvent. A ScaleGestureDetector updates scale on multi-touch, while a
 * GestureDetector turns drags into translation through setupTranslation and flings into
 * FlingAnimations. applyScaleAndTranslation then pushes scale, distanceX and distanceY onto the
 * child. Crossing the ZOOM_SWITCH scale in either direction is reported once to the IZoomLayout
 * callback, and initial scales are applied lazily from onDraw.
 */
package com.selriria.zortstournament.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.core.view.GestureDetectorCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FlingAnimation;

public class BetterZoomLayout extends FrameLayout {

    /**
     * Must be set before the first touch, since onTouchEvent calls onTouchStart and onTouchStop
     * without a null check.
     */
    private IZoomLayout callback;

    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_MIN_DISTANCE = 120;

    private GestureDetectorCompat mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    private OverScroller mScroller;

    private FlingAnimation flingAnimationX;
    private FlingAnimation flingAnimationY;

    /**
     * Lower bound used when clamping the pinch scale; setMinScale changes it.
     */
    private float minZoom = 0.5f;
    private static final float MAX_ZOOM = 4.0f;
    /**
     * Scale at or above which the layout counts as zoomed in for the callback.
     */
    private static final float ZOOM_SWITCH = 1.14f;
    private float scale = 1.f;
    private float lastScaleFactor = 0f;
    private float startSpan = 0.0f;
    /**
     * Accumulated child translation in pixels, kept within the bounds computed in
     * setupTranslation.
     */
    private float distanceX = 0f;
    private float distanceY = 0f;
    private float prevDx = 0f;
    private float prevDy = 0f;

    /**
     * Set by setInitScale and resetScaleAndTranslation, then consumed once by onDraw, so the clamp
     * uses the child's laid-out size.
     */
    private boolean initialScale = false;

    private boolean isFirstTime = true;

    private float startingScale = 1.0f;

    /**
     * Recomputed on each translation update and reused as fling bounds.
     */
    private float maxDx;
    private float maxDy;
    private float offscreenWidth;
    private float offscreenHeight;

    private ZoomLevel currentZoomLevel;
    private float SCALE_STEP = 0.08f;

    public BetterZoomLayout(Context context) {
        super(context);
        currentZoomLevel = ZoomLevel.ZOOM_OUT;
        init(context);
    }

    public BetterZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentZoomLevel = ZoomLevel.ZOOM_OUT;
        init(context);
    }

    public BetterZoomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentZoomLevel = ZoomLevel.ZOOM_OUT;
        init(context);
    }

    /**
     * setWillNotDraw(false) is needed because a FrameLayout skips onDraw by default, and onDraw
     * applies pending initial scales.
     */
    public void init(Context context) {
        mScaleGestureDetector = new ScaleGestureDetector(context, mScaleGestureListener);
        mGestureDetector = new GestureDetectorCompat(context, mGestureListener);
        mGestureDetector.setIsLongpressEnabled(false);
        mScroller = new OverScroller(context);
        setWillNotDraw(false);
    }

    public void resetScaleAndTranslation(float scale) {
        this.scale = scale;
        distanceX = 0;
        distanceY = 0;
        initialScale = true;
        invalidate();
    }

    /**
     * Feeding events to onTouchEvent here lets gestures over children still pan and zoom, while
     * returning false keeps the child receiving them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Don't intercept touch events. Allow all touches to pass through to the child.
        onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any new touch stops a running fling, so the finger takes over immediately.
        if(flingAnimationX != null && flingAnimationX.isRunning())  flingAnimationX.cancel();
        if(flingAnimationY!= null && flingAnimationY.isRunning())   flingAnimationY.cancel();

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i(BetterZoomLayout.class.toString(), "onTouchEvent ACTION_DOWN");
            callback.onTouchStart();
        }

        if(event.getAction() == MotionEvent.ACTION_UP){
            Log.i(BetterZoomLayout.class.toString(), "onTouchEvent ACTION_UP");
            callback.onTouchStop();
        }

        boolean scaleRet = false;
        int pointerCount = event.getPointerCount();
        // Only multi-touch events reach the scale detector, so a single finger never changes
        // scale.
        if(pointerCount > 1){
            Log.i(BetterZoomLayout.class.toString(), "onTouchEvent POINTER COUNTER > 1");
            scaleRet = mScaleGestureDetector.onTouchEvent(event);
        }
        boolean ret = mGestureDetector.onTouchEvent(event) || scaleRet;
        // Applied after every event, not only in gesture callbacks, so scale changes from onScale
        // show at once.
        applyScaleAndTranslation(false);
        boolean handled = ret || super.onTouchEvent(event);

        Log.i(BetterZoomLayout.class.toString(), "event.getAction() == " + event.getAction()
                +", ret = " + ret
                + ", handled = " + handled);
        return handled;
    }


    private final ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener
            = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        private PointF viewportFocus = new PointF();
        private float lastSpanX;
        private float lastSpanY;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            lastScaleFactor = 0;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {

            float scaleFactor = scaleGestureDetector.getScaleFactor();
            // A factor whose sign differs from the last one is skipped and clears lastScaleFactor,
            // so the next factor is applied.
            if((lastScaleFactor != 0) && (Math.signum(scaleFactor) != Math.signum(lastScaleFactor))){
                lastScaleFactor = 0;
            }else{
                scale *= scaleFactor;

                    // Clamped to minZoom..MAX_ZOOM; at scale 3.5, a factor of 1.2 gives 4.2, which
                    // is stored as 4.0.
                    scale = Math.max(minZoom, Math.min(scale, MAX_ZOOM));
                    lastScaleFactor = scaleFactor;

            }
            return true;
        }

    };

    private final GestureDetector.SimpleOnGestureListener mGestureListener
            = new GestureDetector.SimpleOnGestureListener() {


        @Override
        public boolean onDown(MotionEvent motionEvent) {
            Log.i(BetterZoomLayout.class.toString(), "onDown");
            mScroller.forceFinished(true);

            return true;
        }

        // The detector reports the previous position minus the current one, which setupTranslation
        // subtracts so the content follows the finger.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.i(BetterZoomLayout.class.toString(), "onScroll");
            setupTranslation(distanceX,distanceY);
            return true;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i(BetterZoomLayout.class.toString(), "onFling");
            // The flings animate the child's X and Y properties; their end listeners copy the
            // final value into distanceX and distanceY so the next drag continues from there.
            flingAnimationX = new FlingAnimation(child(), DynamicAnimation.X).setFriction(1.3f);
            flingAnimationY = new FlingAnimation(child(), DynamicAnimation.Y).setFriction(1.3f);

            flingAnimationX.setStartVelocity(velocityX);
            flingAnimationY.setStartVelocity(velocityY);

            flingAnimationX.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean canceled, float value, float velocity) {
                    Log.i(BetterZoomLayout.class.toString(), "onAnimationEndX - " + value);
                    distanceX = value;
                }
            });

            flingAnimationY.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean canceled, float value, float velocity) {
                    Log.i(BetterZoomLayout.class.toString(), "onAnimationEndY - " + value);
                    distanceY = value;
                }
            });

            // The bounds reuse the values from the last setupTranslation call.
            flingAnimationX.setMaxValue(maxDx);
            flingAnimationX.setMinValue(Math.min(-(maxDx + offscreenWidth), maxDx));
            flingAnimationY.setMaxValue(maxDy);
            flingAnimationY.setMinValue(Math.min(-(maxDy + offscreenHeight), maxDy));

            flingAnimationX.start();
            flingAnimationY.start();

            return true;
        }

    };

    /**
     * Adds the scroll deltas, then clamps. For a 1000 px wide child in an 800 px view at scale 2,
     * offscreenWidth is 200 and maxDx is ((1000 - 500) / 2) * 2 = 500, so distanceX stays in
     * -700..500. At scale 1, maxDx is 0 and the range is -200..0.
     */
    private void setupTranslation(float distanceX, float distanceY) {
        this.distanceX -= distanceX;
        this.distanceY -= distanceY;
        // Stops ancestor views from intercepting the rest of this gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        Rect drawingRect = new Rect();
        getDrawingRect(drawingRect);
        float drawingRectWidth = (drawingRect.right - drawingRect.left);
        float drawingRectWHeight = (drawingRect.bottom - drawingRect.top);
        offscreenWidth = child().getWidth() - drawingRectWidth;
        offscreenHeight = child().getHeight() - drawingRectWHeight;
        maxDx = ((child().getWidth() - child().getWidth() / scale) / 2) * scale;
        maxDy = ((child().getHeight() - child().getHeight() / scale) / 2) * scale;
        this.distanceX = Math.min(Math.max(this.distanceX, -(maxDx + offscreenWidth)), maxDx);
        this.distanceY = Math.min(Math.max(this.distanceY, -(maxDy + offscreenHeight)), maxDy);

        // On the first update in landscape, the view jumps horizontally to the middle of the
        // offscreen width.
        if (getContext().getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isFirstTime) {
            centerViewPort(offscreenWidth, offscreenHeight);
        }

    }

    /**
     * Clears isFirstTime so centering happens once; with offscreenWidth 200, distanceX becomes
     * -100 and distanceY is untouched.
     */
    private void centerViewPort(float offscreenWidth, float offscreenHeight) {
        setFirstTime(false);
        distanceX = ((offscreenWidth / 2) * -1);
    }

    /**
     * Handling the pending scale here means the child has been measured, so the bounds in
     * setupTranslation use real sizes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(initialScale) {
            initialScale = false;
            setupTranslation(0,0);
            applyScaleAndTranslation(false);
            invalidate();
        }
    }

    private void applyScaleAndTranslation(boolean isZooming) {
        applyScaleAndTranslation(isZooming,false);
    }

    /**
     * Notifies the callback only when scale crosses ZOOM_SWITCH: going from 1.0 to 1.2 reports
     * ZOOM_IN once, staying at 1.3 reports nothing, and dropping to 1.1 reports ZOOM_OUT.
     */
    private void applyScaleAndTranslation(boolean isZooming,boolean isZoomingFromButton) {
        Log.i(BetterZoomLayout.class.toString(), "scale = " + scale);
        child().setScaleX(scale);
        child().setScaleY(scale);
        child().setTranslationX(distanceX);
        child().setTranslationY(distanceY);

        if(callback != null) {
            Log.i(BetterZoomLayout.class.toString(), "scale = " + scale);
            if(scale >= ZOOM_SWITCH  &&  currentZoomLevel == ZoomLevel.ZOOM_OUT) {
                callback.onZoom(ZoomLevel.ZOOM_IN ,isZooming);
                currentZoomLevel = ZoomLevel.ZOOM_IN;
                Log.i(BetterZoomLayout.class.toString(), "currentZoomLevel = " + currentZoomLevel + "isZooming = " + isZooming);
            } else if(scale < ZOOM_SWITCH  && currentZoomLevel == ZoomLevel.ZOOM_IN) {
                callback.onZoom(ZoomLevel.ZOOM_OUT ,isZooming);
                currentZoomLevel =  ZoomLevel.ZOOM_OUT;
                Log.i(BetterZoomLayout.class.toString(), "currentZoomLevel = " + currentZoomLevel + "isZooming = " + isZooming);
            } else if (isZoomingFromButton) {
                callback.onZoom(currentZoomLevel, isZooming);
            }
        }
    }

    /**
     * Every transform targets the child at index 0, so a child must exist before touches or a
     * pending initial scale are handled.
     */
    private View child() {
        return getChildAt(0);
    }

    public void setCallback(IZoomLayout callback) {
        this.callback = callback;
    }

    public void setCurrentZoomLevel(ZoomLevel currentZoomLevel){
        this.currentZoomLevel = currentZoomLevel;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }

    /**
     * Unlike resetScaleAndTranslation, it keeps the current translation and does not invalidate,
     * so it takes effect at the next onDraw.
     */
    public void setInitScale(float initScale){
        this.scale = initScale;
        this.initialScale = true;
    }

    /**
     * Affects only later pinches; the current scale is not re-clamped.
     */
    public void setMinScale(float minScale){
        this.minZoom = minScale;
    }

}
