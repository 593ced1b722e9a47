/*
 * Draws a horizontal baseline and a row of coloured bars, each with a label and a two-line value
 * caption, in a view whose height is fixed at 188dp. onMeasure fixes the height and then derives
 * the baseline y (lineY) from layoutMode. onDraw reads lineY, layoutMode and the items list to
 * place every bar, label and caption. setData hands the raw chart rows to SeatsLayoutRunnable
 * through post, so that work runs later on the UI thread and not inside the call.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.TransactionDataDetail;
import com.jalvotec.dkwg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class InstitutionSeatsView extends View {
    int viewWidth;
    /**
     * Baseline y in pixels, set only in onMeasure. onDraw before the first measure pass sees 0,
     * and a layoutMode change moves the baseline only after the next measure.
     */
    int lineY;
    private Paint darkPaint;
    Paint redPaint;
    Paint greenPaint;
    private Context context;
    private int labelColor = 0;
    int margin;
    int textOffset = 16;
    int gapHeight = 16;
    int spacing;
    /**
     * Bars in drawing order; onDraw draws every entry, and this class itself never adds to the
     * list.
     */
    List<BarItem> items = new ArrayList<>();
    /**
     * Chooses the baseline position in onMeasure and the caption position in onDraw. onDraw tests
     * 1 and -1; onMeasure tests 1 and 0 and treats every other value like -1.
     */
    int layoutMode = 0;

    public InstitutionSeatsView(Context context) {
        super(context);
        init(context);
    }

    public InstitutionSeatsView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InstitutionSeatsView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context c) {
        context = c;
        margin = ScreenUtil.dp2px(c, 24.0F);
        textOffset = ScreenUtil.dp2px(c, 16.0F);
        // getDimensionPixelSize gives an int pixel size, which all three paints share.
        float fontSize = c.getResources().getDimensionPixelSize(R.dimen.font_size_14sp);
        gapHeight = ScreenUtil.dp2px(c, 20.0F);
        spacing = ScreenUtil.dp2px(c, 32.0F);

        labelColor = Color.parseColor("#999999");

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        redPaint.setColor(Color.parseColor("#dc0000"));
        redPaint.setStyle(Paint.Style.FILL);
        // Centred alignment lets onDraw pass rect.centerX() as x and have the text centred over
        // its bar.
        redPaint.setTextAlign(Paint.Align.CENTER);
        redPaint.setTextSize(fontSize);

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        greenPaint.setColor(Color.parseColor("#097C25"));
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setTextAlign(Paint.Align.CENTER);
        greenPaint.setTextSize(fontSize);

        darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        darkPaint.setColor(Color.parseColor("#333333"));
        darkPaint.setStyle(Paint.Style.FILL);
        darkPaint.setTextAlign(Paint.Align.CENTER);
        darkPaint.setTextSize(fontSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline uses darkPaint, the same paint as the caption text.
        canvas.drawLine(0, lineY, viewWidth, lineY, darkPaint);

        for (BarItem item : items) {
            RectF rect = item.getRect();
            // The bar and its label share the item's paint, so each label takes its bar's colour.
            canvas.drawRect(rect, item.getPaint());
            if (item.isLabelBelow()) {
                canvas.drawText(item.getLabel(), rect.centerX(), rect.bottom + textOffset, item.getPaint());
            } else {
                // Above the bar, the text baseline sits half a textOffset over the rect top,
                // halved as an int; with textOffset 48px it is 24px above.
                canvas.drawText(item.getLabel(), rect.centerX(), rect.top - textOffset / 2, item.getPaint());
            }

            if (item.getValueText() != null) {
                // The limit of 2 splits only at the first hyphen: "12.5-3.1%" gives "12.5" and
                // "3.1%", and "a-b-c" gives "a" and "b-c". Both parts are drawn.
                String stringArray[] = item.getValueText().split("-", 2);

                if (layoutMode == 1) {
                    // Mode 1 stacks the two parts under the bar at 2.5 and 3.5 times textOffset;
                    // with textOffset at 16dp that is 40dp and 56dp below rect.bottom.
                    canvas.drawText(stringArray[0], rect.centerX(), rect.bottom + textOffset * 5 / 2, darkPaint);
                    canvas.drawText(stringArray[1], rect.centerX(), rect.bottom + textOffset * 7 / 2, darkPaint);
                } else if (layoutMode == -1) {
                    // Mode -1 anchors to the view bottom instead: the first part sits one
                    // textOffset above the bottom edge and the second part above it at two
                    // textOffsets.
                    canvas.drawText(stringArray[0], rect.centerX(), getMeasuredHeight() - textOffset, darkPaint);
                    canvas.drawText(stringArray[1], rect.centerX(), getMeasuredHeight() - textOffset * 2, darkPaint);
                } else {
                    // Other modes place the caption at twice the baseline y; with lineY at 82dp
                    // the two lines sit at 164dp and 180dp.
                    canvas.drawText(stringArray[0], rect.centerX(), lineY * 2, darkPaint);
                    canvas.drawText(stringArray[1], rect.centerX(), lineY * 2 + textOffset, darkPaint);
                }
            } else {
                // A missing value shows a single "--" at the twice-lineY position the default mode
                // uses.
                canvas.drawText("--", rect.centerX(), lineY * 2, darkPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is the size super.onMeasure took from the width spec. The height is fixed at
        // 188dp whatever the parent asks.
        setMeasuredDimension(getMeasuredWidth(), ScreenUtil.dp2px(context, 188.0F));

        // setMeasuredDimension has already run, so getMeasuredHeight below returns the fixed 188dp
        // and not the parent's request.
        viewWidth = getMeasuredWidth();

        // With margin 24dp and height 188dp, mode 1 puts the baseline 60dp above the bottom
        // (y=128dp), mode 0 at (188-24)/2 = 82dp, and any other mode 24dp from the top.
        if (layoutMode == 1) {
            lineY = getMeasuredHeight() - margin * 5 / 2;
        } else if (layoutMode == 0) {
            lineY = (getMeasuredHeight() - margin) / 2;
        } else {
            lineY = margin;
        }
    }

    /**
     * Holds one bar: rectangle, paint, caption text, label, and whether the label goes under the
     * bar. onDraw reads every field through the getters.
     */
    class BarItem {
        RectF rect;
        Paint paint;
        String valueText;
        String label;
        boolean labelBelow;

        public boolean isLabelBelow() {
            return labelBelow;
        }

        public void setLabelBelow(boolean below) {
            labelBelow = below;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF r) {
            rect = r;
        }

        public Paint getPaint() {
            return paint;
        }

        public void setPaint(Paint p) {
            paint = p;
        }

        public String getValueText() {
            return valueText;
        }

        public void setValueText(String text) {
            valueText = text;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String l) {
            label = l;
        }
    }

    /**
     * The list is handed over without being read here. post queues the runnable on the UI thread's
     * message queue, so it runs after this method returns.
     */
    public void setData(List<TransactionDataDetail.RankListChart> data) {
        post(new SeatsLayoutRunnable(this, data));
    }
}
