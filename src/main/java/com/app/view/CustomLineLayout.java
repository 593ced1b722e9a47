/*
 * A single row ViewGroup holding four children in fixed order: left icon, title, subtitle and
 * right arrow icon. initViews reads sizes and colors from resources, builds the children from them
 * and adds them. onMeasure and onLayout then find each child by index 0 to 3, so the add order is
 * part of the contract. Measuring sizes both icons first and hands the title and subtitle what is
 * left; layout pins the icons to the edges, stretches the title across the middle and right-aligns
 * the subtitle against the right icon.
 */
package com.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;

/**
 * 每行的Layout
 * 
 */
public class CustomLineLayout extends ViewGroup {
	private static final String TAG = "CustomLineLayout";
 
	private static final int DEFAULT_TEXT_SIZE = 16;
	private ImageView leftImageView;// 左侧的图标
	private TextView titleView;
	private TextView subtitleView;

	private ImageView rightImageView;// 右侧的图标

	/**
	 * The -1 defaults are placeholders; initViews overwrites every margin and color field before
	 * any child is created.
	 */
	private int imageMargin = -1;
	private int textMargin = -1;

	private int titleColor = -1; // 标题颜色

	private int subtitleColor = -1;

	/**
	 * Overwritten from a dimension resource in initViews before the left icon is built, so 48 is
	 * not the size the left icon gets.
	 */
	private int imageSize = 48;

	private int subtitleMargin = -1;

	private int defaultImageSize = 24;

	private Drawable rightIconDrawable = null;
	
	public TextView getSubtitleView() {
		return subtitleView;
	}


	/**
	 * Replaces the left icon's width and height with the given pixel size and reapplies
	 * imageMargin; setLayoutParams requests a new layout. leftImageView must be non-null, which it
	 * is not between detach and reattach.
	 */
	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
		ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) leftImageView.getLayoutParams();
		layoutParams.width = imageSize;
		layoutParams.height = imageSize;
		layoutParams.leftMargin = imageMargin;
		leftImageView.setLayoutParams(layoutParams);
	}

	public CustomLineLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public CustomLineLayout(Context context) {
		this(context, null);
	}

	public CustomLineLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	/**
	 * 初始化左侧图标，文本，右侧图标
	 */
	private void initViews(Context context) {
		
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_background)); 
		
		
		// These fields must be loaded before the create methods run, because each create method
		// copies them into the new child's layout params and style.
		imageMargin = context.getResources().getDimensionPixelOffset(R.dimen.four_image_hilder);

		textMargin = context.getResources().getDimensionPixelOffset( R.dimen.four_image_hilder);

		subtitleMargin = context.getResources().getDimensionPixelOffset( R.dimen.candle_stickwidth);

		titleColor = context.getResources().getColor( R.color.black_color);
		
		subtitleColor = context.getResources().getColor( R.color.gray);
		
		rightIconDrawable = context.getResources().getDrawable(R.drawable.icon_more_right);
		imageSize = context.getResources().getDimensionPixelSize(R.dimen.home_retail_camps_text_size);

		leftImageView = createLeftImageView(context);
		titleView = createTitleView(context);
		subtitleView = createSubtitleView(context);
		rightImageView = createRightImageView(context);

		// The add order fixes the indices 0 to 3 that onMeasure, onLayout and onAttachedToWindow
		// rely on.
		addView(leftImageView);
		addView(titleView);
		addView(subtitleView);
		addView(rightImageView);

	}

	private ImageView createLeftImageView(Context context) {
		ImageView leftImageView = new ImageView(context);

		MarginLayoutParams layoutParams = new MarginLayoutParams(imageSize,
				imageSize);
		layoutParams.leftMargin = imageMargin;
		leftImageView.setLayoutParams(layoutParams);
		return leftImageView;
	}
 

	public TextView createTitleView(Context context) {
		TextView textView = new TextView(context);
		MarginLayoutParams layoutParams = new MarginLayoutParams(
				MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
		// textMargin is split evenly around the title, e.g. 16 px gives 8 px on each side.
		layoutParams.leftMargin = textMargin / 2;
		layoutParams.rightMargin = textMargin / 2;
		textView.setLayoutParams(layoutParams);
		textView.setMaxLines(1);
		 textView.setTextColor(titleColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
		return textView;
	}
	
	public TextView createSubtitleView(Context context) {
		TextView textView = new TextView(context);
		
		MarginLayoutParams layoutParams = new MarginLayoutParams(
				MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
		// This right margin is the gap kept between the subtitle and the right icon in onLayout.
		layoutParams.rightMargin = subtitleMargin;
		textView.setLayoutParams(layoutParams);
		textView.setMaxLines(1);
		textView.setTextColor(subtitleColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		
		return textView;
	}

	private ImageView createRightImageView(Context context) {
		ImageView rightImageView = new ImageView(context);
		MarginLayoutParams layoutParams = new MarginLayoutParams(
				MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = imageMargin;
		rightImageView.setLayoutParams(layoutParams);
		// The arrow is set as background, so with wrap_content the view's size follows the
		// drawable's intrinsic size.
		rightImageView.setBackgroundDrawable(rightIconDrawable);
		return rightImageView;
	}


	public void setRightImageViewGone() {
		if (rightImageView != null) {
			rightImageView.setVisibility(View.GONE);
		}
		// requestLayout and invalidate make the row measure, lay out and draw again with the icon
		// hidden.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		Log.v(TAG, "onMeasure");

		int width = 0;

		// Padding counts as used space, so the icons are measured against the inner area only.
		int widthPadding = getPaddingLeft() + getPaddingRight();
		int heightPadding = getPaddingTop() + getPaddingBottom();

		int heightUsed = heightPadding;
		int widthUsed = widthPadding;

		View leftImageChild = getChildAt(0);
		View titleChild = getChildAt(1);
		View subtitleChild = getChildAt(2);
		View rightImageChild = getChildAt(3);

		// 确定左侧图标的宽高
		measureChildWithMargins(leftImageChild, widthMeasureSpec, widthUsed,
				heightMeasureSpec, heightUsed);

		MarginLayoutParams childLayoutParams = (MarginLayoutParams) leftImageChild
				.getLayoutParams();

		// widthUsed gathers what later children may not take; width gathers the row's desired
		// width for resolveSize.
		widthUsed += leftImageChild.getMeasuredWidth()
				+ childLayoutParams.leftMargin + childLayoutParams.rightMargin;

		width += childLayoutParams.leftMargin
				+ leftImageChild.getMeasuredWidth()
				+ childLayoutParams.rightMargin;

		// 确定右侧图标的宽高
		measureChildWithMargins(rightImageChild, widthMeasureSpec, widthUsed,
				heightMeasureSpec, heightUsed);

		childLayoutParams = (MarginLayoutParams) rightImageChild
				.getLayoutParams();

		// The right icon's own padding is subtracted here as well as its margins.
		widthUsed += rightImageChild.getMeasuredWidth()
				+ childLayoutParams.leftMargin + childLayoutParams.rightMargin
				+ rightImageChild.getPaddingRight()
				+ rightImageChild.getPaddingLeft();

		width += childLayoutParams.leftMargin
				+ rightImageChild.getMeasuredWidth()
				+ childLayoutParams.rightMargin;

		// 动态确定标题TextView的宽度
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(widthMeasureSpec) - widthUsed,
				MeasureSpec.getMode(widthMeasureSpec));
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(heightMeasureSpec) - heightUsed,
				MeasureSpec.getMode(heightMeasureSpec));

		// Title and subtitle each get a spec of the width left after both icons, in the parent's
		// mode; e.g. 720 wide with 80 used leaves 640.
		measureChildWithMargins(titleChild, childWidthMeasureSpec, 0,
				childHeightMeasureSpec, 0);

		childLayoutParams = (MarginLayoutParams) titleChild.getLayoutParams();

		width += titleChild.getMeasuredWidth() + childLayoutParams.leftMargin
				+ childLayoutParams.rightMargin; 

		// The subtitle's width is not added to width, so it does not enlarge the row's requested
		// width.
		measureChildWithMargins(subtitleChild, childWidthMeasureSpec, 0,
				childHeightMeasureSpec, 0); 
		
		// Height is the size taken from the height spec.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				 MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int parentLeft = 0;
		int parentRight = 0;

		View leftImageChild = getChildAt(0);
		View titleChild = getChildAt(1);
		View subtitleChild = getChildAt(2);
		View rightImageChild = getChildAt(3);

		int childLeft = 0;
		int childTop = 0;
		int childRight = 0;
		int childBottom = 0;

		// 布阵左图标
		LayoutParams layoutParams = leftImageChild.getLayoutParams();
		MarginLayoutParams childLayoutParams = (MarginLayoutParams) layoutParams;
		childLeft = childLayoutParams.leftMargin;
		// Each child is centered vertically by offsetting half its height from the row's middle.
		childTop = getMeasuredHeight() / 2 - leftImageChild.getMeasuredHeight()
				/ 2;
		childRight = childLeft + leftImageChild.getMeasuredWidth();
		childBottom = getMeasuredHeight() / 2
				+ leftImageChild.getMeasuredHeight() / 2;

		leftImageChild.layout(childLeft, childTop, childRight, childBottom);

		// parentLeft marks where the middle area starts: the left icon's right edge plus its right
		// margin.
		parentLeft += childLeft + leftImageChild.getMeasuredWidth()
				+ childLayoutParams.rightMargin;

		// 布阵右图标
		layoutParams = rightImageChild.getLayoutParams();
		MarginLayoutParams rightImageLayoutParams = (MarginLayoutParams) layoutParams;
		childLayoutParams = rightImageLayoutParams;
		childLeft = getMeasuredWidth() - rightImageChild.getMeasuredWidth()
				- childLayoutParams.rightMargin;
		childTop = getMeasuredHeight() / 2 - rightImageChild.getMeasuredHeight()
				/ 2;
		childRight = getMeasuredWidth() - childLayoutParams.rightMargin;
		childBottom = getMeasuredHeight() / 2
				+ rightImageChild.getMeasuredHeight() / 2;

		rightImageChild.layout(childLeft, childTop, childRight, childBottom);
		// parentRight marks where the middle area ends, e.g. width 720, icon 30, right margin 16
		// and left margin 0 give 674.
		parentRight += getMeasuredWidth() - rightImageChild.getMeasuredWidth()
				- childLayoutParams.rightMargin - childLayoutParams.leftMargin;

		// 布阵标题
		layoutParams = titleChild.getLayoutParams();
		childLayoutParams = (MarginLayoutParams) layoutParams;
		// The title is laid out across the whole middle area rather than at its measured width.
		childLeft = parentLeft + childLayoutParams.leftMargin;
		childTop = getMeasuredHeight() / 2 - titleChild.getMeasuredHeight() / 2;
		childRight = parentRight - childLayoutParams.rightMargin;
		childBottom = getMeasuredHeight() / 2
				+ titleChild.getMeasuredHeight() / 2;

		titleChild.layout(childLeft, childTop, childRight, childBottom);
		
				// 布阵副标题
		layoutParams = subtitleChild.getLayoutParams();
		childLayoutParams = (MarginLayoutParams) layoutParams;
		// With the numbers above, a subtitle 100 wide with margin 10 gets left 564 and right 664.
		// Both edges use the right icon's position, so they stay consistent while that icon has no
		// left margin. Being added after the title, it draws over any overlapping title text.
		childLeft = getMeasuredWidth()-rightImageChild.getMeasuredWidth()-rightImageLayoutParams.rightMargin-childLayoutParams.rightMargin-subtitleChild.getMeasuredWidth();
		childTop = getMeasuredHeight() / 2 - subtitleChild.getMeasuredHeight() / 2;
		childRight = parentRight - childLayoutParams.rightMargin;
		childBottom = getMeasuredHeight() / 2+ subtitleChild.getMeasuredHeight() / 2;

		subtitleChild.layout(childLeft, childTop, childRight, childBottom); 
	}

	@Override
	protected void onDetachedFromWindow() {
		// Detaching drops the cached references to the left icon, title and right icon; the
		// children themselves stay in the group.
		super.onDetachedFromWindow();
		if (leftImageView != null) {
			leftImageView = null;
		}

		if (titleView != null) {
			titleView = null;
		}

		if (rightImageView != null) {
			rightImageView = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// References are recovered by index, so this depends on the add order from initViews;
		// subtitleView is never cleared and needs no restore.
		leftImageView = (ImageView) getChildAt(0);
		titleView = (TextView) getChildAt(1);
		rightImageView = (ImageView) getChildAt(3);
	}
 
	/**
	 * 设置默认的LayoutPrams
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Supplying MarginLayoutParams subclasses keeps the casts in onMeasure and onLayout, and
		// measureChildWithMargins, valid for children added without explicit params.
		return new CustomLineLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The Class CustomLineLayout.CustomLineLayoutParams.
	 */
	public static class CustomLineLayoutParams extends MarginLayoutParams {

		public CustomLineLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public CustomLineLayoutParams(int width, int height) {
			super(width, height);
		}

		public CustomLineLayoutParams(MarginLayoutParams source) {
			super(source);
		}

		public CustomLineLayoutParams(LayoutParams source) {
			super(source);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new CustomLineLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new CustomLineLayoutParams(p);
	}

	/**
	 * A null argument leaves that view's content unchanged; images are set as backgrounds, so they
	 * scale to each view's bounds.
	 */
	public void setViews(Drawable leftImage, String text, Drawable rightImage) {
		if (leftImage != null) {
			leftImageView.setBackgroundDrawable(leftImage);
		} 
		if (text != null) {
			titleView.setText(text); 
		}
		if (rightImage != null) {
			rightImageView.setBackgroundDrawable(rightImage);
		}
	}
	
	public void setViews(Drawable leftImage, String text, CharSequence orderId, Drawable rightImage) {
		if (leftImage != null) {
			leftImageView.setBackgroundDrawable(leftImage);
		} 
		
		if (text != null) {
			titleView.setText(text); 
		}
		
		if (orderId != null) {
			subtitleView.setText(orderId); 
		}
		
		if (rightImage != null) {
			rightImageView.setBackgroundDrawable(rightImage);
		}
	}

	/**
	 * Sets the color.
	 * 
	 * @param color
	 *            the new color
	 */
	public void setColor(int color) {
		// Only the title color changes; the null check lets this run while detached, unlike the
		// other setters.
		if (titleView != null)
			titleView.setTextColor(color);
	}

	/**
	 * Sets the text.
	 * 
	 * @param text
	 *            the new text
	 */
	public void setText(String text) {
		if (text != null) {
			titleView.setText(text);
		}
	}

	/**
	 * Sets the title res id.
	 * 
	 * @param resid
	 *            the new title res id
	 */
	private void setTitleResId(int resid) {
		if (resid >= 0) {
			titleView.setText(resid);
		}
	}

	public ImageView getLeftImageView() {
		return leftImageView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public ImageView getRightImageView() {
		return rightImageView;
	}
}
