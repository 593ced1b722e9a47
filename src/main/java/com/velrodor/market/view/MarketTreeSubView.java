/*
 * Draws one tree map cell. setData formats a node's title, a large-number value and a percentage,
 * and colors the background by that percentage. onDraw shrinks each text's font to fit the cell,
 * then draws three, two or one centered lines depending on the height left, abbreviating any line
 * still too wide. Pressing dims the cell to half alpha, and a click hands the node to the
 * listener. The bounds rectangles are static, so every instance measures into the same objects.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.stock.entity.MarketTreeNode;

/**
 * 大盘红绿树图SubView
 */
public class MarketTreeSubView extends View implements View.OnClickListener {
    private MarketTreeNode node;

    /**
     * Shared by all instances; each draw overwrites them, so nothing from one cell's draw survives
     * for the next.
     */
    private static final Rect titleBounds = new Rect();
    private static final Rect valueBounds = new Rect();
    private static final Rect leastBounds = new Rect();

    private int titleTextSize;
    private int valueTextSize;
    private int itemMargin;
    private int textMargin;
    /**
     * Floor for fitTextSize's shrinking, not the third line's size; the third line starts at
     * valueTextSize.
     */
    private int leastTextSize;

    private Paint titlePaint;
    private Paint valuePaint;
    private Paint leastPaint;

    private String titleText;
    private String valueText;
    /**
     * Set in setData; drawContent replaces them with abbreviated forms, so truncation persists
     * until the next setData.
     */
    private String leastText;

    private MarketTreeNodeClickListener clickListener;

    public void setOnItemClick(MarketTreeNodeClickListener listener) {
        this.clickListener = listener;
    }

    public MarketTreeSubView(Context context) {
        this(context, null);
    }

    public MarketTreeSubView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketTreeSubView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = context.getResources();
        titleTextSize = resources.getDimensionPixelSize(R.dimen.up_market_zjfy_name_text_size);
        valueTextSize = resources.getDimensionPixelSize(R.dimen.up_market_zjfy_value_text_size);
        leastTextSize = resources.getDimensionPixelSize(R.dimen.up_market_zjfy_least_text_size);
        itemMargin = resources.getDimensionPixelSize(R.dimen.up_market_zjfy_item_margin);
        textMargin = resources.getDimensionPixelSize(R.dimen.up_market_zjfy_text_margin);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leastPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.WHITE);
        valuePaint.setColor(Color.WHITE);
        leastPaint.setColor(Color.WHITE);

        // The view handles its own clicks through onClick.
        setOnClickListener(this);
    }

    /**
     * Needs a non-null node; the background is recolored from the same percentage shown as the
     * third line.
     */
    public void setData(MarketTreeNode node) {
        this.node = node;
        titleText = node.title;
        valueText = FormatUtil.formatLargeNumber(node.minValue);
        leastText = MarketFormatter.formatPercentChecked(node.avgValue, node.sumValue, node.ratioValue);

        setBackgroundColor(getBackgroundColor());
    }

    @Override
    public void onClick(View v) {
        // A click before setData or with no listener is ignored.
        if (node != null && clickListener != null) {
            clickListener.onItemClick(node);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Any state_pressed entry halves the alpha; otherwise full opacity is restored.
        boolean pressed = false;
        int[] drawableState = getDrawableState();
        if (drawableState != null) {
            for (int i : drawableState) {
                if (i == android.R.attr.state_pressed) {
                    pressed = true;
                    break;
                }
            }
        }
        setAlpha(pressed ? 0.5f : 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn before setData.
        if (node == null) {
            return;
        }

        drawContent(canvas);

    }

    /**
     * 绘制内容
     */
    private void drawContent(Canvas canvas) {
        // All three texts are fitted first, since the choice between three, two and one lines
        // depends on their fitted heights.
        measureTitle();
        measureValue();
        measureLeast();

        //所有内容的高度<view高度
        if(getContentHeight() < getHeight()-itemMargin){

            if(titleBounds.width() > getWidth()-itemMargin){
                titleText = titleText.substring(0, titleText.length() > 3 ? 3 : titleText.length())+"...";
                titlePaint.getTextBounds(titleText, 0, titleText.length(), titleBounds);
            }

            if(valueBounds.width() > getWidth() - itemMargin){
                valueText = valueText.substring(0, valueText.length() > 6 ? 6 : valueText.length())+"...";
                valuePaint.getTextBounds(valueText, 0, valueText.length(), valueBounds);
            }

            if(leastBounds.width() > getWidth() - itemMargin){
                leastText = leastText.substring(0, leastText.length() > 4 ? 4 :leastText.length())+"...";
                leastPaint.getTextBounds(leastText, 0, leastText.length(), leastBounds);
            }

            // Y values are text baselines. E.g. height 120, line heights 20, 16 and 16, itemMargin
            // 8 and textMargin 4 give titleY (120-52+8)/2 = 38, valueY 62 and leastY 82.
            int titleY = (getHeight()-titleBounds.height()-valueBounds.height()-leastBounds.height()+itemMargin)/2;
            int valueY = titleY + titleBounds.height() + textMargin;
            int leastY = valueY + leastBounds.height() + textMargin;
            // Each line is centered by its measured width, using integer division.
            canvas.drawText(titleText, (getWidth()-titleBounds.width())/2, titleY, titlePaint);
            canvas.drawText(valueText, (getWidth()-valueBounds.width())/2, valueY, valuePaint);
            canvas.drawText(leastText, (getWidth()-leastBounds.width())/2, leastY, leastPaint);
        }else if(getTitleAndValueHeight() < getHeight()-itemMargin){
            if(titleBounds.width() > getWidth()-itemMargin){
                titleText = titleText.substring(0, titleText.length() > 3 ? 3 : titleText.length())+"...";
                titlePaint.getTextBounds(titleText, 0, titleText.length(), titleBounds);
            }

            if(valueBounds.width() > getWidth() - itemMargin){
                valueText = valueText.substring(0, valueText.length() > 6 ? 6 : valueText.length()) + "...";
                valuePaint.getTextBounds(valueText, 0, valueText.length(), valueBounds);
            }

            // Here itemMargin is added after halving; e.g. height 60 with line heights 20 and 16
            // gives titleY 12 + 8 = 20.
            int titleY = (getHeight()-titleBounds.height()-valueBounds.height())/2+itemMargin;
            int valueY = titleY + titleBounds.height()+textMargin;
            canvas.drawText(titleText, (getWidth()-titleBounds.width())/2, titleY, titlePaint);
            canvas.drawText(valueText, (getWidth()-valueBounds.width())/2, valueY, valuePaint);
        }else{
            if(titleBounds.width() > getWidth()-itemMargin){
                titleText = titleText.substring(0, titleText.length() > 3 ? 3 : titleText.length())+"...";
                titlePaint.getTextBounds(titleText, 0, titleText.length(), titleBounds);
            }
            int titleY = (getHeight()-titleBounds.height())/2+itemMargin;
            canvas.drawText(titleText, (getWidth()-titleBounds.width())/2, titleY, titlePaint);
        }
    }

    /**
     * 测量标题
     */
    private void measureTitle() {
        // Resetting to the full size on each draw keeps an earlier shrink from carrying over.
        titlePaint.setTextSize(titleTextSize);
        titlePaint.getTextBounds(titleText, 0, titleText.length(), titleBounds);

        fitTextSize(titleText, titleTextSize, titleBounds, titlePaint);
    }

    /**
     * 测量值
     */
    private void measureValue() {
        valuePaint.setTextSize(valueTextSize);
        valuePaint.getTextBounds(valueText, 0, valueText.length(), valueBounds);

        fitTextSize(valueText, valueTextSize, valueBounds, valuePaint);
    }

    /**
     * 测量第三行文字
     */
    private void measureLeast() {
        leastPaint.setTextSize(valueTextSize);
        leastPaint.getTextBounds(leastText, 0, leastText.length(), leastBounds);

        fitTextSize(leastText, valueTextSize, leastBounds, leastPaint);
    }

    /**
     * 适应文字大小
     */
    private void fitTextSize(String text, int fontSize, Rect bounds, Paint paint) {
        // Shrinks by 6 px per step while the text is wider than the width less itemMargin or
        // taller than a third of (height - itemMargin). fontSize is a local copy, so the fields
        // stay unchanged. The loop stops once the size is at or below leastTextSize, so the last
        // step can go under it. E.g. start 40 and floor 24 give 34, 28, 22 at most.
        while (fontSize > leastTextSize) {
            if (bounds.width() > getWidth() - itemMargin || bounds.height() > (getHeight() - itemMargin) / 3) {
                fontSize = fontSize - 6;
                paint.setTextSize(fontSize);
                paint.getTextBounds(text, 0, text.length(), bounds);
            } else {
                break;
            }
        }
    }


    /**
     * 获取标题和内容高度
     */
    private int getTitleAndValueHeight() {
        return titleBounds.height() + valueBounds.height();
    }

    /**
     * 获取所有内容的高度
     */
    private int getContentHeight() {
        // Sum of the three fitted heights without textMargin gaps; drawContent compares it with
        // height minus itemMargin.
        return getTitleAndValueHeight() + leastBounds.height();
    }

    private int getBackgroundColor() {
        // This gray is kept when the percentage is empty or parses to zero.
        int color = Color.parseColor("#585E69");

        String percent = MarketFormatter.formatPercentChecked(node.avgValue, node.sumValue, node.ratioValue);
        if(!TextUtils.isEmpty(percent)){
            // Drops the final character and parses the rest, so e.g. "-3.20%" gives -3.2; text
            // that does not parse throws NumberFormatException.
            float safeValue = Float.valueOf(percent.substring(0, percent.length()-1));
            // Falling side: below -5 darkest green, -5 up to -2 exclusive middle, -2 up to 0
            // exclusive lightest; e.g. -3.2 picks the middle shade.
            if(percent.startsWith("-")){
                //跌
                if(safeValue < -5 ){
                    color = Color.parseColor("#269a59");
                }else if(safeValue < -2 && safeValue >= -5){
                    color = Color.parseColor("#2aad64");
                }else if(safeValue < 0 && safeValue >= -2){
                    color = Color.parseColor("#30c873");
                }else{
                    color = Color.parseColor("#585E69");
                }
            }else{
                //涨
                if(safeValue > 0 && safeValue < 2 ){
                    color = Color.parseColor("#fb5f5f");
                }else if(safeValue >= 2 && safeValue < 5){
                    color = Color.parseColor("#d84a4a");
                }else if(safeValue >= 5){
                    color = Color.parseColor("#bd3939");
                }else{
                    color = Color.parseColor("#585E69");
                }
            }
        }
        return color;

    }

    /**
     * Receives the node of a clicked cell; MarketTreeChartView sets it on each child it creates.
     */
    public interface MarketTreeNodeClickListener{
        void onItemClick(MarketTreeNode node);
    }
}
