/*
 * Draws a spinner made of a filled center circle, a ring with a sweep gradient around it and a
 * small dot on the ring, all rotated together around the view's center. onMeasure derives the
 * center, ring bounds and gradient from the measured size, and onDraw draws only once that has
 * happened. While animating, each onDraw advances the angle and schedules the next frame, so
 * startAnimation and stopAnimation only flip the flag and request a redraw.
 */
package com.peltelin.driver.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.peltelin.driver.util.ScreenScaleUtil;

/**
 * 自定义刷新控件
 */
public class RefreshLoadingView extends ImageView {
    /**
     * 中心点x
     */
    private int centerX = -1;
    /**
     * 中心点y
     */
    private int centerY = -1;
    /**
     * 中心圆半径
     */
    private int centerRadius;
    /**
     * Ring stroke width and dot radius in pixels, converted from dp in initPaints.
     */
    private int strokeWidth;
    private int dotRadius;

    /**
     * 中心圆画笔
     */
    private Paint centerPaint;
    private Paint arcPaint;
    private int centerColor, arcEndColor, arcStartColor;

    private int viewWidth = -1;
    private int viewHeight = -1;

    private RectF arcRect;
    private int dotColor;
    private Paint dotPaint;

    /**
     * 旋转角度（每帧数值）
     */
    private float angleStep;
    private static final int FULL_CIRCLE_DEGREES = 360;
    private static final int CENTER_RADIUS_DP = 9;
    private static final int STROKE_WIDTH_DP = 1;
    private static final int DOT_RADIUS_DP = 1;
    private static final int FRAME_DELAY_MS = 20;
    private static final int ANIMATION_DURATION_MS = 500;
    private static final int START_ANGLE = -90;

    /**
     * Starts at -90 so the dot, drawn at the 3 o'clock point before rotation, first appears at the
     * top.
     */
    private float currentAngle = START_ANGLE;
    private SweepGradient arcShader;
    private static final String CENTER_COLOR_HEX = "#ffDFC6";
    private static final String ARC_START_COLOR_HEX = "#ff8D2A";
    private static final String ARC_END_COLOR_HEX = "#ffDFC6";
    private static final String DOT_COLOR_HEX = "#ff8D2A";
    private boolean animating = false;

    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        arcStartColor = Color.parseColor(ARC_START_COLOR_HEX);
        arcEndColor = Color.parseColor(ARC_END_COLOR_HEX);
        centerColor = Color.parseColor(CENTER_COLOR_HEX);
        dotColor = Color.parseColor(DOT_COLOR_HEX);
        centerRadius = ScreenScaleUtil.dpToPx(CENTER_RADIUS_DP);
        strokeWidth = ScreenScaleUtil.dpToPx(STROKE_WIDTH_DP);
        dotRadius = ScreenScaleUtil.dpToPx(DOT_RADIUS_DP);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(centerColor);
        centerPaint.setStrokeWidth(0);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);

        arcRect = new RectF();
        // 360 * 20 / 500 gives 14.4 degrees per frame, so at one frame every 20ms a full turn
        // takes 25 frames, or 500ms.
        angleStep = FULL_CIRCLE_DEGREES * (float) FRAME_DELAY_MS / ANIMATION_DURATION_MS;
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if (viewWidth > 0 && viewHeight > 0) {
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
            // Rebuilt on each measure because the gradient is anchored to the center; it sweeps
            // once around from the end color to the start color, starting in the 3 o'clock
            // direction.
            arcShader = new SweepGradient(centerX, centerY, new int[]{arcEndColor, arcStartColor}, null);
            arcPaint.setShader(arcShader);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(strokeWidth);

            // The ring uses the center circle's radius, so the stroke is centered on the circle's
            // edge.
            arcRect.set(centerX - centerRadius, centerY - centerRadius,
                    centerX + centerRadius, centerY + centerRadius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing while the center is unknown (still -1) or zero, e.g. before the first
        // measure.
        if (centerX > 0 && centerY > 0) {
            canvas.save();
            // 旋转整个加载view
            canvas.rotate(currentAngle, centerX, centerY);
            // 绘制中心圆
            canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);
            // 绘制环形渐变弧线
            canvas.drawArc(arcRect, 0, FULL_CIRCLE_DEGREES, false, arcPaint);
            // 绘制一个点
            canvas.drawCircle(centerX + centerRadius, centerY, dotRadius, dotPaint);
            canvas.restore();
            advanceAngle();
        }
    }

    private void advanceAngle() {
        if (animating) {
            currentAngle += angleStep;
            // Keeps the angle below 360 in magnitude; for example, 367.2 becomes 7.2.
            currentAngle %= FULL_CIRCLE_DEGREES;
            // Each drawn frame schedules the next, so the loop ends on the first draw after
            // animating turns false.
            postInvalidateDelayed(FRAME_DELAY_MS);
        }
    }

    public void startAnimation() {
        animating = true;
        postInvalidate();
    }

    public void stopAnimation() {
        animating = false;
        // Requests one more draw, which renders the current angle and schedules nothing further.
        postInvalidate();
    }
}
