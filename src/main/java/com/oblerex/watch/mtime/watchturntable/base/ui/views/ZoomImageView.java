/*
 * Shows the drawable through a single Matrix and lets the user pinch to zoom, double-tap to zoom
 * with a stepped animation, and drag to pan. The first global layout that finds a drawable centers
 * and fits it, then sets minScale, with midScale at twice and maxScale at four times that. Each
 * touch goes through onTouch: the gesture detector takes double taps, the scale detector calls
 * onScale, and the averaged pointer position drives dragging. Every change is posted to the shared
 * matrix, corrected by centerImage or checkDragBounds, then applied with setImageMatrix; while the
 * image overflows the view, a ViewPager parent is told not to intercept touches.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ZoomImageView extends ImageView implements
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set by the first onGlobalLayout that finds a drawable and not cleared anywhere here, so the
     * fit and the three scale limits are computed once per view; until then all three scales are
     * 0.
     */
    private boolean initialized = false;
    /**
     * Zoom limits as matrix scale factors: minScale is the fit from onGlobalLayout, midScale twice
     * it and maxScale four times it, e.g. 0.5, 1.0 and 2.0.
     */
    private float minScale;
    private float maxScale;
    private float midScale;
    /**
     * Layout, pinch, drag and ScaleAnimator all post changes to this one matrix, and a change
     * shows only after setImageMatrix is called with it.
     */
    private Matrix matrix = null;

    // Store previous state
    private int lastPointerCount;
    /**
     * Average pointer position from the previous event; a drag moves the image by the change in
     * this point, and it is re-based whenever the pointer count changes.
     */
    private float lastFocusX;
    private float lastFocusY;

    /**
     * Recomputed on each drag move and read by checkDragBounds, so edges snap back only on axes
     * the image overflows.
     */
    private boolean canDragHorizontal;
    private boolean canDragVertical;
    private int touchSlop;

    /**
     * Stays false until the focus moves past touchSlop, and is reset when fingers are added or
     * lifted, so each new drag must pass the slop again.
     */
    private boolean isDragging;

    /**
     * True while a ScaleAnimator is running. Double taps are ignored until it finishes, and before
     * the first fit has set the scales.
     */
    private boolean isAutoScaling;

    private ScaleGestureDetector scaleDetector = null;
    private GestureDetector gestureDetector = null;

    public ZoomImageView(final Context context) {
        this(context, null);
    }

    public ZoomImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(
            final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        matrix = new Matrix();
        // ImageView draws with the matrix given to setImageMatrix only under the MATRIX scale
        // type.
        this.setScaleType(ScaleType.MATRIX);

        scaleDetector = new ScaleGestureDetector(context, this);
        this.setOnTouchListener(this);

        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (isAutoScaling || !initialized) {
                            return true;
                        }
                        float x = e.getX();
                        float y = e.getY();
                        // Toggle: below midScale it zooms in to midScale around the tap, otherwise
                        // out to minScale; with minScale 0.5, a tap at 0.5 goes to 1.0 and a tap
                        // at 1.5 after a pinch goes to 0.5. maxScale is reached only by pinching.
                        if (getCurrentScale() < midScale) {
                            postDelayed(new ScaleAnimator(midScale, x, y), 16);
                            isAutoScaling = true;
                        } else {
                            postDelayed(new ScaleAnimator(minScale, x, y), 16);
                            isAutoScaling = true;
                        }
                        return true;
                    }
                });
    }

    @Override
    public void onGlobalLayout() {
        if (!initialized) {
            final int width = this.getWidth();
            final int height = this.getHeight();

            final Drawable drawable = this.getDrawable();
            // With no drawable, initialized stays false, so the fit is tried again on the next
            // layout pass.
            if (drawable == null) {
                return;
            }
            final int drawableWidth = drawable.getIntrinsicWidth();
            final int drawableHeight = drawable.getIntrinsicHeight();
            float scale = 1.0f;
            // If just one side overflows, that side is scaled to fit; if both do, the smaller
            // ratio fits the whole image. View 1080x1920 with drawable 2160x1000 gives 1080/2160 =
            // 0.5. A side equal to the view matches no branch and keeps 1.0.
            if (drawableWidth < width && drawableHeight > height) {
                scale = height * 1.0f / drawableHeight;
            } else if (drawableWidth > width && drawableHeight < height) {
                scale = width * 1.0f / drawableWidth;
            }

            if (drawableWidth > width && drawableHeight > height) {
                scale = Math.min(width * 1.0f / drawableWidth, height * 1.0f / drawableHeight);
            }

            // A drawable smaller on both sides is enlarged until one side fills the view: 500x400
            // in 1080x1920 gives min(2.16, 4.8) = 2.16.
            if (drawableWidth < width && drawableHeight < height) {
                minScale =
                        Math.min(width * 1.0f / drawableWidth, height * 1.0f / drawableHeight);
            } else {
                minScale = scale;
            }
            midScale = minScale * 2;
            maxScale = minScale * 4;

            // Offsets that center the unscaled drawable, by integer division: 1080/2 - 2160/2 =
            // -540.
            final int scaleWidth = (int) (width / 2 - drawableWidth / 2);
            final int scaleHeight = (int) (height / 2 - drawableHeight / 2);

            matrix.postTranslate(scaleWidth, scaleHeight);
            // Scaling about the view center after centering keeps the image centered as it changes
            // size.
            matrix.postScale(minScale, minScale, width / 2, height / 2);
            this.setImageMatrix(matrix);
            initialized = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Because every change here is a uniform scale or a translation, the x scale entry equals the
     * current zoom.
     */
    public float getCurrentScale() {
        final float[] values = new float[9];
        matrix.getValues(values);

        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        final float currentScale = this.getCurrentScale();
        float scaleFactor = detector.getScaleFactor();

        final Drawable drawable = this.getDrawable();
        if (drawable == null) {
            return true;
        }

        // Scales only toward the allowed range, so at exactly maxScale a spread gesture does
        // nothing.
        if ((currentScale < maxScale && scaleFactor > 1.0f)
                || (currentScale > minScale && scaleFactor < 1.0f)) {
            // Clamps so the result lands on a limit: at 1.8 with max 2.0, a factor of 1.2 would
            // give 2.16, so it becomes 2.0/1.8, about 1.11.
            if (currentScale * scaleFactor < minScale) {
                scaleFactor = minScale / currentScale;
            }

            if (currentScale * scaleFactor > maxScale) {
                scaleFactor = maxScale / currentScale;
            }

            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
                    detector.getFocusY());

            centerImage();

            this.setImageMatrix(matrix);
        }

        // Returning true tells ScaleGestureDetector the step was used, so the next getScaleFactor
        // is relative to this event rather than accumulated.
        return true;
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix to find where the image sits on
     * screen; with no drawable the rect stays empty at the origin.
     */
    private RectF getMatrixRectF() {
        final Matrix currentMatrix = matrix;
        final RectF rect = new RectF();
        final Drawable drawable = this.getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            currentMatrix.mapRect(rect);
        }

        return rect;
    }

    /**
     * Adds a translation only: on an axis where the image is at least as large as the view it
     * closes any edge gap, and on a smaller axis it centers the image.
     */
    private void centerImage() {
        final RectF rect = this.getMatrixRectF();

        final int viewWidth = this.getWidth();
        final int viewHeight = this.getHeight();

        float deltaX = 0;
        float deltaY = 0;

        if (rect.width() >= viewWidth) {

            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < viewWidth) {

                deltaX = viewWidth - rect.right;
            }
        }

        if (rect.height() >= viewHeight) {

            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }

        // View width 1080 with rect 100..700 gives 540 - 700 + 300 = 140, moving it to 240..840,
        // whose middle is 540.
        if (rect.width() < viewWidth) {

            deltaX = viewWidth / 2.0f - rect.right;
            deltaX += rect.width() / 2;
        }

        if (rect.height() < viewHeight) {

            deltaY = viewHeight / 2.0f - rect.bottom;
            deltaY += rect.height() / 2;
        }

        matrix.postTranslate(deltaX, deltaY);
    }


    /**
     * Multiplies the zoom about a fixed point by one step every 16 ms until it passes targetScale,
     * then snaps onto it. From 1.0 to 2.0 at 1.07 per step takes 11 steps (1.07^11 ≈ 2.105), and
     * the last run corrects by 2.0 / 2.105 ≈ 0.95.
     */
    private class ScaleAnimator implements Runnable {
        private float targetScale;
        private float focusX;
        private float focusY;
        private final float zoomInFactor = 1.07f;
        private final float zoomOutFactor = 0.93f;
        private float stepFactor;

        public ScaleAnimator(final float scale, final float x, final float y) {
            this.targetScale = scale;
            this.focusX = x;
            this.focusY = y;

            if (ZoomImageView.this.getCurrentScale() < targetScale) {
                stepFactor = zoomInFactor;
            } else if (ZoomImageView.this.getCurrentScale() > targetScale) {
                stepFactor = zoomOutFactor;
            }
        }

        @Override
        public void run() {
            matrix.postScale(stepFactor, stepFactor, focusX, focusY);
            centerImage();
            setImageMatrix(matrix);
            float currentScale = ZoomImageView.this.getCurrentScale();
            if ((stepFactor > 1.0f && currentScale < targetScale) || (stepFactor < 1.0f && currentScale > targetScale)) {
                postDelayed(this, 16);
            } else {
                // Dividing by the scale reached lands exactly on targetScale.
                final float scale = targetScale / currentScale;
                matrix.postScale(scale, scale, focusX, focusY);
                centerImage();
                setImageMatrix(matrix);
                isAutoScaling = false;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A double tap is consumed here, so that event neither scales nor drags.
        if (this.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        this.scaleDetector.onTouchEvent(event);

        // A MotionEvent always has at least one pointer, so the division is safe; one finger and a
        // pinch both drag by their midpoint.
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        // Re-basing without moving the image keeps it from jumping when a second finger shifts the
        // midpoint.
        if (lastPointerCount != pointerCount) {
            isDragging = false;
            lastFocusX = x;
            lastFocusY = y;
        }
        lastPointerCount = pointerCount;
        RectF rectF = getMatrixRectF();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The 0.01 tolerance keeps float rounding from treating an exactly fitted image as
                // oversized.
                if (rectF.width() > getWidth() + 0.01 || rectF.height() > getHeight() + 0.01) {
                    if (getParent() instanceof ViewPager) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (rectF.width() > getWidth() + 0.01 || rectF.height() > getHeight() + 0.01) {
                    if (getParent() instanceof ViewPager) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                float deltaX = x - lastFocusX;
                float deltaY = y - lastFocusY;
                if (!isDragging) {
                    isDragging = exceedsTouchSlop(deltaX, deltaY);
                }
                if (isDragging && getDrawable() != null) {
                    canDragHorizontal = true;
                    canDragVertical = true;
                    // An axis on which the image is smaller than the view is locked, keeping the
                    // centering from centerImage.
                    if (rectF.width() < getWidth()) {
                        canDragHorizontal = false;
                        deltaX = 0;
                    }
                    if (rectF.height() < getHeight()) {
                        canDragVertical = false;
                        deltaY = 0;
                    }
                    matrix.postTranslate(deltaX, deltaY);
                    checkDragBounds();
                    setImageMatrix(matrix);
                }
                lastFocusX = x;
                lastFocusY = y;
                break;
            case MotionEvent.ACTION_UP:
                // With the count at 0, the first event of the next gesture always re-bases the
                // focus.
                lastPointerCount = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }

        // Claims every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Like the edge part of centerImage, but only on draggable axes; if both edges of an axis show
     * a gap, the right or bottom correction wins because it is checked last.
     */
    private void checkDragBounds() {
        RectF rectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float left = 0;
        float top = 0;
        if (rectF.top > 0 && canDragVertical) {
            top = -rectF.top;
        }
        if (rectF.bottom < height && canDragVertical) {
            top = height - rectF.bottom;
        }
        if (rectF.left > 0 && canDragHorizontal) {
            left = -rectF.left;
        }
        if (rectF.right < width && canDragHorizontal) {
            left = width - rectF.right;
        }
        matrix.postTranslate(left, top);
    }

    private boolean exceedsTouchSlop(float deltaX, float deltaY) {
        // With touchSlop 24, a move of (15, 20) has length 25 and starts a drag.
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY) > touchSlop;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
