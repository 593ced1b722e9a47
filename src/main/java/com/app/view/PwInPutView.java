/*
 * A PIN-style input field that draws maxLength (4) rounded boxes in a row, with each typed
 * character centred in its own box, instead of normal EditText text. A LengthFilter caps the input
 * at the box count. onMeasure sizes the view to fit exactly the boxes plus a 5px margin on each
 * side. onTextChanged passes the trimmed text to an OnInPutListener. Touches go first to a
 * GestureDetector built around PwGestureListener; events it consumes never reach EditText's
 * handling.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.DensityUtil;

/**
 * 密码输入框
 */
public class PwInPutView extends AppCompatEditText {

    private Paint borderPaint;

    private RectF boxRect = new RectF();

    //输入字符个数
    private int maxLength = 4;

    /**
     * Gap between boxes and box side length, both in pixels, converted from 10dp and 50dp in
     * initView.
     */
    private int boxSpacing;
    private int boxSize;

    private GestureDetector gestureDetector;

    OnInPutListener inputListener;
    OnSingleDownListener singleDownListener;

    public PwInPutView(Context context) {
        this(context, null);
    }

    public PwInPutView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public PwInPutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化
        initView(context);
        // Created after initView, and onTouchEvent relies on it being non-null.
        gestureDetector = new GestureDetector(context, new PwGestureListener(this));
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.parseColor("#e5e5e5"));

        boxSpacing = DensityUtil.dpToPx(context, 10);
        boxSize = DensityUtil.dpToPx(context, 50);
        // 设置背景色
        setBackgroundColor(Color.TRANSPARENT);
        //设置最大长度
        setCursorVisible(false);
        // The filter copies maxLength when it is built. The cap therefore matches the drawn box
        // count only for the value held at construction.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs from the parent are ignored. With 50dp equal to 100px and 10dp equal
        // to 20px, the view is 4*100+3*20+10 = 470 wide and 110 tall. The extra 10 is the 5px
        // margin used by onDraw on both sides.
        int w = maxLength * (boxSize) + (maxLength - 1) * boxSpacing + 10;
        int h = (boxSize) + 10;
        setMeasuredDimension(w, h);
    }

    /**
     * super.onDraw is not called, so EditText's own text, cursor and background are never drawn.
     * Only the boxes and the characters appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //绘制边框和分割线
        for (int i = 0; i < maxLength; i++) {
            // Box i starts at (size+spacing)*i+5. With 100px boxes and 20px gaps, box 2 spans 245
            // to 345.
            boxRect.left = (boxSize + boxSpacing) * i + 5;
            boxRect.top = 5;
            boxRect.right = boxRect.left + boxSize;
            boxRect.bottom = boxRect.top + boxSize;
            canvas.drawRoundRect(boxRect, DensityUtil.dpToPx(getContext(), 5), DensityUtil.dpToPx(getContext(), 5), borderPaint);
        }
        // 绘制输入文本
        for (int i = 0; i < getText().length(); i++) {
            // Each character is drawn exactly as typed; no masking is applied here.
            String textStr = String.valueOf(getText().charAt(i));
            Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            // top is negative and bottom is positive relative to the baseline. Subtracting their
            // average from the centre puts the glyph's vertical middle on the view centre. With
            // top -40, bottom 10 and height 110, the baseline is 55+20-5 = 70.
            int baseLineY = (int) (getHeight() / 2 - top / 2 - bottom / 2);//基线中间点的y轴计算公式
            // Centres the glyph horizontally by adding half of the box's unused width to the box's
            // left edge.
            int pwCenterX = (int) ((boxSize + boxSpacing) * i + 5 + (boxSize - getPaint().measureText(textStr)) / 2f);
            canvas.drawText(textStr, pwCenterX, baseLineY, getPaint());

        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on every change, deletions included, and passes the text with surrounding
        // whitespace removed.
        if (inputListener != null)
            inputListener.onInPut(text.toString().trim());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector reports the event handled, EditText's own touch handling (focus,
        // keyboard) is skipped and the event is reported as not handled.
        if (gestureDetector.onTouchEvent(event)) {
            return false;
        }
        return super.onTouchEvent(event);
    }


    /**
     * 设置监听器
     */
    public void setOnInPutListener(OnInPutListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setOnSingleDownListener(OnSingleDownListener singleDownListener) {
        this.singleDownListener = singleDownListener;
    }

    public interface OnInPutListener {
        /**
         * 获取输入的字符
         */
        void onInPut(String s);
    }

    public interface OnSingleDownListener {
        boolean onSingleDown();
    }
}
