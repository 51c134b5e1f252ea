/*
 * Draws an analog clock that the user can drag into position. onDraw renders the face into a new
 * square bitmap sized from the view's shorter side, then draws that bitmap and the hands at a
 * centre shifted by the offset percentages in the repository settings. Once imageCreated is set
 * and a bitmap exists, onTouchEvent turns the touch point back into those percentages, stores them
 * through the preference manager, reloads the settings and redraws. The repository must be set
 * before the first draw or touch.
 */
package com.prilavex.roman.clocklivewallpaper.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.data.CommonRepository;
import app.watchface.CircleDialPainter;
import app.util.compat.AppContextHolder;

public final class ViewClock extends ui.ClockViewBase {
    /**
     * Both onDraw and onTouchEvent read this without a null check.
     */
    public CommonRepository commonRepository;

    /**
     * This is replaced on every draw, so touch handling uses the size from the last draw.
     */
    public Bitmap bmClock;

    /**
     * While this is false, touches go to the superclass handler.
     */
    public boolean imageCreated;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square's side is the shorter view dimension, so a 1000x800 view gives 800.
        int clockSize = this.getWidth();
        int height = this.getHeight();
        if (clockSize > height) {
            clockSize = height;
        }
        Bitmap clock = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888);
        this.setBmClock(clock);

        // onTouchEvent makes the same size call, so the drag mapping is the exact inverse of this
        // placement.
        int size = AppContextHolder.computeOddSize(clockSize, this.getCommonRepository().settings);
        float sizeF = size;
        float centerX = this.getWidth();
        // Offsets are percentages (-100..100) of the free space around the clock
        centerX = (centerX - sizeF) * this.getCommonRepository().settings.offsetXPercent / 200 + (float)(this.getWidth() / 2);
        float centerY = (this.getHeight() - sizeF) * this.getCommonRepository().settings.offsetYPercent / 200 + (float)(this.getHeight() / 2);
        CircleDialPainter painter = this.getCommonRepository().circleDialPainter;
        Context context = this.getContext();
        painter.drawFace(context, this.getBmClock(), size);
        CircleDialPainter.drawBitmapCentered(canvas, this.getBmClock(), centerX, centerY);
        // The hands go straight onto the canvas after the face bitmap, so they are drawn on top of
        // it.
        this.getCommonRepository().circleDialPainter.drawHands(canvas, size, centerX, centerY);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.imageCreated) {
            if (this.bmClock != null) {
                int clockSize = this.getBmClock().getWidth();
                int height = this.getBmClock().getHeight();
                if (clockSize > height) {
                    clockSize = height;
                }
                int touchX = (int)motionEvent.getX();
                int touchY = (int)motionEvent.getY();
                // ACTION_DOWN or ACTION_MOVE
                if ((motionEvent.getAction()== MotionEvent.ACTION_DOWN) || (motionEvent.getAction() == MotionEvent.ACTION_MOVE)) {
                    int size = AppContextHolder.computeOddSize(clockSize, this.getCommonRepository().settings);
                    // Convert the touch point into an offset percentage of the free space, clamped to -100..100
                    int range = (this.getWidth() - size) / 2;
                    float percentX = touchX - this.getWidth() / 2;
                    percentX = (100.0f * percentX) / (float)range;
                    float limit = 100.0f;
                    // The negated comparisons also send NaN to 100; NaN comes from a zero range
                    // with the touch exactly on the centre. A zero range anywhere else gives an
                    // infinity, which the clamps turn into 100 or -100.
                    if (!(100.0f > percentX)) {
                        percentX = limit;
                    }
                    limit = -100.0f;
                    if (!(-100.0f < percentX)) {
                        percentX = limit;
                    }
                    range = (this.getHeight() - size) / 2;
                    float percentY = (touchY - this.getHeight() / 2) * 100.0f / (float)range;
                    limit = 100.0f;
                    if (!(100.0f > percentY)) {
                        percentY = limit;
                    }
                    limit = -100.0f;
                    if (!(-100.0f < percentY)) {
                        percentY = limit;
                    }
                    this.getCommonRepository().preferenceManager.setOffsetX(percentX);
                    this.getCommonRepository().preferenceManager.setOffsetY(percentY);
                    this.invalidate();
                    CommonRepository repository = this.getCommonRepository();
                    // The reload holds the repository's monitor, so it is serialized with any
                    // other block synchronized on the same repository.
                    synchronized (repository) {
                        repository.settings.reload();
                    }
                }
                this.invalidate();
            }
            // The event is consumed whenever imageCreated is set, even before any bitmap exists.
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }


    public ViewClock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    public final Bitmap getBmClock() {
        return this.bmClock;
    }

    public final CommonRepository getCommonRepository() {
        return this.commonRepository;
    }


    public final void setBmClock(Bitmap bitmap) {
        this.bmClock = bitmap;
    }

    public final void setCommonRepository(CommonRepository repository) {
        this.commonRepository = repository;
    }

    public final void setImageCreated(boolean imageCreated) {
        this.imageCreated = imageCreated;
    }
}
