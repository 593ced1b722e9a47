/*
 * Plays a GIF resource by decoding it into a Movie and drawing the frame for the elapsed time on
 * each draw pass, and falls back to normal image drawing when no movie is set. Measuring picks one
 * shrink factor, layout centers the scaled frame, and onDraw keeps requesting the next frame while
 * playing and visible. Playback position lives in startTimeMs and currentTimeMs: resume rebases
 * the start time, pause freezes the frame and stop also rewinds it.
 */
package com.velrodor.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * GIF图片显示控件，使用Movie进行gif动画的渲染
 *
 */
public class UPGifView extends AppCompatImageView {
    private static final int DEFAULT_GIF_DURATION_MS = 1000;

    private volatile boolean paused;
    private Movie movie;
    private int gifResourceId;
    private long startTimeMs;
    // 可见性
    private boolean visibleToUser = true;
    private float scale;
    private int scaledWidth;
    private int scaledHeight;
    private float offsetX;
    private float offsetY;
    private int currentTimeMs;

    public UPGifView(Context context) {
        this(context, null);
    }

    public UPGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Renders the whole view into a software layer rather than a hardware one.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置GIF资源图片
     *
     * @param resId GIF资源ID
     */
    public void setGifResource(int resId) {
        gifResourceId = resId;
        movie = Movie.decodeStream(getResources().openRawResource(gifResourceId));
        // A newly set GIF is shown paused until resume is called.
        paused = true;
        requestLayout();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // Clearing the movie sends measure and draw back to the ordinary image view path.
        gifResourceId = 0;
        movie = null;
        paused = true;
        super.setImageResource(resId);
    }

    /**
     * 获取GIF图片资源ID
     *
     * @return GIF图片资源ID值
     */
    public int getGifResourceId() {
        return gifResourceId;
    }

    /**
     * 恢复GIF图片动画
     */
    public void resume() {
        if (paused) {
            paused = false;
            // Backdates the start by the saved position, so after a pause at 700 ms playback
            // continues from 700 ms rather than from zero.
            startTimeMs = SystemClock.uptimeMillis() - currentTimeMs;
            invalidate();
        }
    }

    /**
     * 暂停GIF图片动画
     */
    public void pause() {
        if (!paused) {
            paused = true;
            invalidate();
        }
    }

    /**
     * 停止GIF图片动画
     */
    public void stop() {
        if (!paused) {
            paused = true;
            currentTimeMs = 0;
            invalidate();
        }
    }

    /**
     * GIF图片动画是否在播放
     *
     * @return {@code true}表示GIF图片动画在播放；否则为{@code false}。
     */
    public boolean isPlaying() {
        return !paused;
    }

    /**
     * GIF图片动画是否已暂停
     *
     * @return {@code true}表示GIF图片动画已暂停；否则为{@code false}。
     */
    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            float scaleW = 1;
            float scaleH = 1;

            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleW = (float) movieWidth / maximumWidth;
                }
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) movieHeight / maximumHeight;
                }
            }

            // The larger shrink ratio wins so both sides fit: a 400x300 movie in an at-most 200
            // wide spec with unspecified height gives scaleW 2, scale 0.5 and a 200x150 size. A
            // movie smaller than its bounds keeps scale 1 and is never enlarged.
            scale = 1f / Math.max(scaleW, scaleH);
            scaledWidth = (int) (movieWidth * scale);
            scaledHeight = (int) (movieHeight * scale);
            setMeasuredDimension(scaledWidth, scaledHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centers the scaled frame in the real view size: a 240 wide view with a 200 wide frame
        // gives offsetX 20.
        offsetX = (float) (getWidth() - scaledWidth) / 2;
        offsetY = (float) (getHeight() - scaledHeight) / 2;
        visibleToUser = getVisibility() == View.VISIBLE;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                updateFrameTime();
                drawFrame(canvas);
                // Requesting another draw only while visible keeps the frame loop going without
                // drawing frames nobody sees.
                invalidateIfVisible();
            } else {
                drawFrame(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    // 仅在控件可见时请求重绘下一帧
    private void invalidateIfVisible() {
        if (visibleToUser) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void updateFrameTime() {
        long now = SystemClock.uptimeMillis();
        if (startTimeMs == 0) {
            startTimeMs = now;
        }
        int duration = movie.duration();
        // A zero duration would make the modulo below divide by zero, so one second is used
        // instead.
        if (duration == 0) {
            duration = DEFAULT_GIF_DURATION_MS;
        }

        // Loops the clip: with a 1200 ms duration and 2500 ms elapsed, the frame time is 100 ms.
        currentTimeMs = (int) ((now - startTimeMs) % duration);
    }

    private void drawFrame(Canvas canvas) {
        movie.setTime(currentTimeMs);
        canvas.save();
        canvas.scale(scale, scale);
        // The canvas is already scaled, so offsets are divided by scale to land on screen pixels:
        // offsetX 20 at scale 0.5 becomes 40 movie units, drawn back at 20 px.
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visibleToUser = visibility == View.VISIBLE;
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Window visibility updates the same flag, so leaving the screen stops the redraw loop and
        // coming back restarts it.
        visibleToUser = visibility == View.VISIBLE;
        invalidateIfVisible();
    }
}
