/*
 * Message icon with an unread-count badge drawn at its right edge. Setup reads badge sizes and
 * text size from dimension resources. It picks light or dark icon and badge colours from the
 * lightness of the bgColor attribute, and an explicit icon attribute replaces only the icon.
 * Measuring sizes the view to the icon plus half a badge width. Drawing paints the icon, then, for
 * a positive count, a circle or rounded-rectangle badge with the count centred on it.
 */
package com.velrodor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velrodor.base.format.AppContextHolder;
import com.velrodor.sdk.R;

public class UPMessageIconView extends View {

    private Drawable iconDrawable;
    private GradientDrawable badgeDrawable;
    private Paint badgePaint;

    private int unreadCount;
    private int badgeWidth;
    private int badgeHeight;
    private int badgeRadius;
    private int badgePadding;

    public UPMessageIconView(Context context) {
        this(context, null);
    }

    public UPMessageIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPMessageIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        badgeWidth = context.getResources().getDimensionPixelSize(R.dimen.up_common_message_icon_unread_count_width);
        badgeHeight = context.getResources().getDimensionPixelSize(R.dimen.up_common_message_icon_unread_count_height);
        badgeRadius = context.getResources().getDimensionPixelSize(R.dimen.up_common_message_icon_unread_count_radius);
        badgePadding = context.getResources().getDimensionPixelSize(R.dimen.up_common_message_icon_unread_count_padding);
        badgeDrawable = new GradientDrawable();
        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.up_common_message_icon_text_size));
        badgePaint.setTextAlign(Paint.Align.CENTER);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UPCommonMessageIconView);
        // Stays true when bgColor is absent, so the light variants are the default.
        boolean isLightBar = true;
        if (a.hasValue(R.styleable.UPCommonMessageIconView_upCommonMessageIconView_bgColor)) {
            isLightBar = AppContextHolder.isLightColor(a.getColor(R.styleable.UPCommonMessageIconView_upCommonMessageIconView_bgColor, Color.BLACK));
        }
        int iconRes = 0;
        if (a.hasValue(R.styleable.UPCommonMessageIconView_upCommonMessageIconView_icon)) {
            iconRes = a.getResourceId(R.styleable.UPCommonMessageIconView_upCommonMessageIconView_icon, 0);
        }
        a.recycle();

        // An explicit icon attribute overrides the light or dark icon choice, but the badge
        // colours still follow isLightBar.
        if (iconRes == 0) {
            iconRes = isLightBar ? R.drawable.up_common_message_light_icon : R.drawable.up_common_message_dark_icon;
        }
        iconDrawable = ContextCompat.getDrawable(context, iconRes);
        badgeDrawable.setColor(ContextCompat.getColor(context, isLightBar ? R.color.up_common_message_number_bg_light_color : R.color.up_common_message_number_bg_dark_color));
        badgePaint.setColor(ContextCompat.getColor(context, isLightBar ? R.color.up_common_message_number_light_color : R.color.up_common_message_number_dark_color));
    }

    /**
     * Only redraws; the measured size does not depend on the count.
     */
    public void setUnreadCount(int count) {
        this.unreadCount = count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are ignored and super's result is overwritten. The width is the icon's
        // intrinsic height plus half of badgeWidth, the height is the icon's intrinsic width, and
        // the icon is drawn in that same box.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = iconDrawable.getIntrinsicWidth();
        int height = iconDrawable.getIntrinsicHeight();
        iconDrawable.setBounds(0, 0, height, width);
        setMeasuredDimension(height + badgeWidth / 2, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        iconDrawable.draw(canvas);
        if (unreadCount > 0) {
            // The badge centre x is the icon's intrinsic height. For example, with badgeHeight 16
            // and padding 3, text 6 wide gives textWidth 12 < 16, so a circle spans x-8 to x+8.
            // Text 18 wide gives 24, so the badge is a rounded rectangle min(24, badgeWidth) wide
            // and badgeHeight tall.
            float textWidth = badgePaint.measureText(getUnreadText()) + 2 * badgePadding;
            int width = iconDrawable.getIntrinsicHeight();
            if (textWidth < badgeHeight) {
                badgeDrawable.setShape(GradientDrawable.OVAL);
                badgeDrawable.setBounds(width - badgeHeight / 2, 0, width + badgeHeight / 2, badgeHeight);
            } else {
                badgeDrawable.setShape(GradientDrawable.RECTANGLE);
                badgeDrawable.setCornerRadius(Math.min(2 * textWidth, badgeRadius));
                int radiusWidth = (int) Math.min(textWidth, badgeWidth);
                badgeDrawable.setBounds(width - radiusWidth / 2, 0, width + radiusWidth / 2, badgeHeight);
            }
            badgeDrawable.draw(canvas);

            Rect bounds = badgeDrawable.getBounds();
            Paint.FontMetricsInt metrics = badgePaint.getFontMetricsInt();
            // Baseline that centres the font's top-to-bottom box in the badge. With top 0, bottom
            // 16, metrics.top -12 and metrics.bottom 3, y = (16 + 0 - 3 + 12) / 2 = 12.
            int y = (bounds.bottom + bounds.top - metrics.bottom - metrics.top) / 2;
            canvas.drawText(getUnreadText(), bounds.centerX(), y, badgePaint);
        }
    }

    private String getUnreadText() {
        // Counts of 100 or more show as 99+; onDraw calls this only for counts above 0.
        return unreadCount >= 100 ? "99+" : String.valueOf(unreadCount);
    }
}
