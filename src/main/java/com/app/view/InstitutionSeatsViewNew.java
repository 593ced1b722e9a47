/*
 * Draws a light-grey baseline and a row of coloured bars, each with a label above or below and a
 * two-line caption near the bottom edge. onMeasure picks a fixed height from layoutMode (160dp for
 * mode 0, 130dp otherwise) and derives both lineY and bottomY from it. onDraw reads these together
 * with the items list. setData posts SeatsNewLayoutRunnable with the raw rows, so that work runs
 * later on the UI thread.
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
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class InstitutionSeatsViewNew extends View {
    int viewWidth;
    /**
     * Baseline y; like bottomY it is recomputed only in onMeasure, after the height has been
     * fixed.
     */
    int lineY;
    private Paint darkPaint;
    Paint redPaint;
    Paint greenPaint;
    private Context context;
    List<BarItem> items = new ArrayList<>();
    int textOffset = 0;
    int gapHeight = 0;
    int layoutMode = 0;
    int margin = 0;
    /**
     * Caption anchor, one margin above the measured bottom edge.
     */
    private int bottomY = 0;

    float position = -1;

    public InstitutionSeatsViewNew(Context context) {
        super(context);
        init(context);
    }

    public InstitutionSeatsViewNew(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InstitutionSeatsViewNew(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context c) {
        context = c;
        // The 30dp margin drives lineY, bottomY and both caption offsets.
        margin = ScreenUtil.dp2px(c, 30.0F);
        textOffset = ScreenUtil.dp2px(c, 16.0F);
        gapHeight = ScreenUtil.dp2px(c, 20.0F);
        float fontSize = c.getResources().getDimensionPixelSize(R.dimen.font_size_14sp);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        redPaint.setColor(Color.parseColor("#dc0000"));
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setTextAlign(Paint.Align.CENTER);
        redPaint.setTextSize(fontSize);

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        greenPaint.setColor(Color.parseColor("#00aa00"));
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
        // darkPaint is shared by the baseline and the captions, so it turns light grey only for
        // the line and is restored before any text is drawn. Without the restore, every caption
        // would come out grey.
        darkPaint.setColor(Color.parseColor("#cccccc"));
        canvas.drawLine(0, lineY, viewWidth, lineY, darkPaint);
        darkPaint.setColor(Color.parseColor("#333333"));
        for (BarItem item : items) {
            RectF rect = item.getRect();
            canvas.drawRect(rect, item.getPaint());
            if (item.isLabelBelow()) {
                // The label sits textOffset below the rect bottom and uses the bar's own paint, so
                // label and bar share a colour.
                canvas.drawText(item.getLabel(), rect.centerX(), rect.bottom + textOffset, item.getPaint());
            } else {
                canvas.drawText(item.getLabel(), rect.centerX(), rect.top - textOffset / 2, item.getPaint());
            }

            if (item.getValueText() != null) {
                // Splits only at the first hyphen: "8.2-1.5%" becomes "8.2" and "1.5%", and any
                // later hyphens stay in the second part, which is drawn too.
                String stringArray[] = item.getValueText().split("-", 2);

                // Both lines hang off bottomY rather than off the bar, at margin/3 and margin*6/8
                // below it. With a 30dp margin that is 10dp and 22.5dp, truncated in integer pixel
                // math.
                canvas.drawText(stringArray[0], rect.centerX(), bottomY + margin / 3, darkPaint);
                canvas.drawText(stringArray[1], rect.centerX(), bottomY + margin * 6 / 8, darkPaint);

            } else {
                // A missing value draws "--" at twice lineY; in mode 0 that is 2 × 65 = 130dp, the
                // same y as bottomY.
                canvas.drawText("--", rect.centerX(), lineY * 2, darkPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Logs every measure pass; each branch below also logs the height it picks.
        AppLog.debug(InstitutionSeatsViewNew.class.getSimpleName(), "onMeasure");
        viewWidth = getMeasuredWidth();

        // Each branch fixes the height before reading getMeasuredHeight. Mode 1 gives 130dp with
        // lineY 130-60 = 70dp, mode 0 gives 160dp with lineY (160-30)/2 = 65dp, and any other mode
        // gives 130dp with lineY at 30dp.
        if (layoutMode == 1) {
            AppLog.debug(InstitutionSeatsViewNew.class.getSimpleName(), "onMeasure 130");
            setMeasuredDimension(getMeasuredWidth(), ScreenUtil.dp2px(context, 130.0F));
            lineY = getMeasuredHeight() - margin * 2;
        } else if (layoutMode == 0) {
            AppLog.debug(InstitutionSeatsViewNew.class.getSimpleName(), "onMeasure 160");
            setMeasuredDimension(getMeasuredWidth(), ScreenUtil.dp2px(context, 160.0F));
            lineY = (getMeasuredHeight() - margin) / 2;
        } else {
            AppLog.debug(InstitutionSeatsViewNew.class.getSimpleName(), "onMeasure 130");
            setMeasuredDimension(getMeasuredWidth(), ScreenUtil.dp2px(context, 130.0F));
            lineY = margin;
        }

        // Runs after the branch so it uses the fixed height: 100dp for the 130dp layouts and 130dp
        // for mode 0.
        bottomY = getMeasuredHeight() - margin;

    }

    /**
     * Per-bar holder with rectangle, paint, caption, label and label side, all read by onDraw.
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
     * The rows are handed over unread; post runs the runnable afterwards on the UI thread.
     */
    public void setData(List<TransactionDataDetail.RankListChart> data) {
        post(new SeatsNewLayoutRunnable(this, data));
    }

}
