/*
 * An ImageView drawn as a circle or a rounded rectangle. The drawable becomes a bitmap, which is
 * wrapped in a clamped BitmapShader scaled to cover the shape, and the shape is painted with that
 * shader instead of normal ImageView drawing. Shape type and corner radius come from the
 * RoundImageView styleable, defaulting to circle and 10dp. onMeasure makes circles square and sets
 * radius. onSizeChanged builds the rectangle for rounded shapes. onDraw rebuilds the shader on
 * every draw.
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
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.ImageUtils;

/**
 * 用途：圆角图片
 */
public class RoundImageView extends ImageView {

    private Paint paint;
    //真实显示半径
    private int radius;
    //直径
    private int diameter;

    private RectF roundRect; // 圆角矩形

    //形状类型
    private int type;
    //默认矩形图片的圆角半径
    private static final int DEFAULT_RADIUS = 10;
    //圆形形状
    private static final int TYPE_CIRCLE = 0;
    //圆角矩形形状
    private static final int TYPE_ROUND_RECT = 1;
    //矩形圆角半径
    private int cornerRadius;

    private Matrix shaderMatrix = new Matrix();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        cornerRadius = arr.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS, getResources().getDisplayMetrics()));
        // 0 means circle and 1 means rounded rectangle. Any other value leaves radius at 0, so
        // onDraw's circle branch draws a zero-radius circle.
        type = arr.getInt(1, TYPE_CIRCLE);
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //若是圆形，则强制宽高一样 ,大小为宽高之间的较小值
        if (type == TYPE_CIRCLE) {
            // The circle is forced square on the smaller side: a 200x150 measurement becomes
            // 150x150 with radius 75.
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    /*
     * Bitmap转换成Shader后填充，进一步设置为paint的shader
     */
    private void updateShader() {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }
        Bitmap bmp = ImageUtils.drawableToBitmap(drawable);
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (type == TYPE_CIRCLE) {
            // 拿到bitmap宽或高的小值，并计算缩放比例
            int bSize = Math.min(bmp.getWidth(), bmp.getHeight());
            // Scaling the bitmap's smaller side to the diameter makes it cover the circle. A
            // 300x600 bitmap with diameter 150 gets scale 0.5. With no translation, the top-left
            // 150x150 area shows.
            scale = diameter * 1.0f / bSize;
        } else if (type == TYPE_ROUND_RECT) {
            // The larger ratio makes the bitmap cover both dimensions. For a 400x200 view and a
            // 100x100 bitmap the scale is 4, and the excess is cropped at right and bottom.
            scale = Math.max(getWidth() * 1.0f / bmp.getWidth(), getHeight() * 1.0f / bmp.getHeight());
        }
        // shader的变换矩阵，我们这里主要用于放大或者缩小
        shaderMatrix.setScale(scale, scale);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // Rebuilt on every draw, so a new drawable or size takes effect at once, at the cost of a
        // bitmap conversion each frame.
        updateShader();

        if (type == TYPE_ROUND_RECT) {
            // roundRect is assigned only in onSizeChanged, so drawing depends on a size change
            // having happened first.
            canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint);
        } else {
            // The circle is centred at (radius, radius), matching the square size set in
            // onMeasure. Padding is not taken into account.
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == TYPE_ROUND_RECT) {
            roundRect = new RectF(0, 0, getWidth(), getHeight());
        }
    }

}
