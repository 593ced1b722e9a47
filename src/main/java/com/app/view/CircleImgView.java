/*
 * ImageView that paints its image as a circle with an optional border ring, always center-cropped.
 * Every image setter turns the drawable into a Bitmap and calls updateShader, which builds a
 * BitmapShader, derives the two radii from view size and border width, and has updateMatrix scale
 * and center the bitmap; onSizeChanged and setBorderWidth rerun it. The initialized and
 * pendingSetup flags defer setup requested before a constructor body finishes until its end.
 * onDraw paints the image circle first and the border stroke over it.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvotec.notes.R;

public class CircleImgView extends ImageView {
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Indexes into the array from R.styleable.CircleImgView: color at 0, width at 1.
     */
    private static final int BORDER_WIDTH_INDEX = 1;
    private static final int BORDER_COLOR_INDEX = 0;
    private static final int DEFAULT_VALUE = 0;
    private final RectF innerRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int borderColor = DEFAULT_VALUE;
    private int borderWidth = DEFAULT_VALUE;
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    private float outerRadius;
    private float innerRadius;
    private boolean initialized;
    /**
     * Set when updateShader is called before initialized, such as by setters invoked from the
     * superclass constructor; each constructor replays the setup at its end.
     */
    private boolean pendingSetup;
    /**
     * -1 means the current image did not come from setImageResource; lets that method skip
     * reconversion for a repeated id.
     */
    private int resourceId = -1;
    private String noteAction = null;

    public CircleImgView(Context context) {
        super(context);
        initialized = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }


    /**
     * Reads border width and color from XML, 0 when absent, and sets the scale type through super
     * because the override only validates and never applies it.
     */
    public CircleImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(DEFAULT_SCALE_TYPE);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImgView, defStyleAttr, DEFAULT_VALUE);
        borderWidth = typedArray.getDimensionPixelSize(BORDER_WIDTH_INDEX, DEFAULT_VALUE);
        borderColor = typedArray.getColor(BORDER_COLOR_INDEX, DEFAULT_VALUE);
        typedArray.recycle();
        initialized = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    public String getNoteAction() {
        return noteAction;
    }

    public void setNoteAction(String noteAction) {
        this.noteAction = noteAction;
    }

    public CircleImgView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Only CENTER_CROP is accepted; the cropping itself comes from the shader matrix in
        // updateMatrix.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No drawable means nothing is drawn, even if an earlier bitmap and shader remain.
        if (null == getDrawable()) {
            return;
        }
        // Example: 100x100 view, border 4: the image fills radius 46 and the 4px stroke centered
        // on 48 covers 46 to 50, meeting the image edge.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, imagePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        // Color only affects the paint, so no shader or geometry rebuild is needed.
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        // Width changes both radii, the inset rectangle and the matrix offset, so the full setup
        // reruns.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resourceId = -1;
        this.bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resourceId = -1;
        this.bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // A repeated id keeps the existing bitmap; the other setters reset resourceId to -1 so a
        // later resource call always converts.
        if (resourceId == -1 || resourceId != resId) {
            resourceId = resId;
            this.bitmap = toBitmap(getDrawable());
            updateShader();
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (null == drawable) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            try {
                Bitmap bitmap;
                if (drawable instanceof ColorDrawable) {
                    bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
                } else {
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                }
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    private void updateShader() {
        // Calls before a constructor finishes only record the request.
        if (!initialized) {
            pendingSetup = true;
            return;
        }
        // A null bitmap leaves paints, radii and matrix as they were.
        if (null == bitmap) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0.0f, 0.0f, getWidth(), getHeight());
        // innerRadius centers the border stroke half a border in from the view edge, so the stroke
        // just fits; outerRadius, from the rectangle inset by a full border, bounds the image
        // circle.
        innerRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);
        innerRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        outerRadius = Math.min(innerRect.height() / 2.0f, innerRect.width() / 2.0f);

        updateMatrix();
        invalidate();
    }

    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        // Reset to identity before composing scale and translation.
        shaderMatrix.set(null);

        // Compares aspect ratios without division: true when the bitmap is relatively wider than
        // innerRect, so height drives the scale and the overflow is split left and right. Example:
        // 200x100 bitmap into 92x92 gives scale 0.92, width 184, dx -46.
        if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
            scale = innerRect.height() / bitmapHeight;
            dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = innerRect.width() / bitmapWidth;
            dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating toward zero, then shifted by
        // borderWidth so the image starts at innerRect's corner; dx -46 becomes (int)(-45.5) =
        // -45, plus a 4px border gives -41.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }
}
