/*
 * A ViewPager that turns a short tap on a visible page, including neighbouring pages shown beside
 * the current one, into a page change and a callback. dispatchTouchEvent remembers the down point
 * and, on a tap, asks findTouchedPage which child lies under the finger. Children are recognised
 * by a PagerPosition tag carrying their page index. The event is passed on to the ViewPager
 * afterwards in every case, so normal swiping keeps working.
 */
package com.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvotec.dkwg.activity.MakeInvitletterActivity.PagerPosition;

/**
 * 支持点击相邻的view,处理了ViewPager剪裁之后,能够滚动到预览卡片.
 */
public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public static final float MIN_SCALE = 0.9f;
    public static final float MAX_SCALE = 1.0f;

    private float downX;
    private float downY;
    /**
     * Movement of more than 10 px on either axis between down and up counts as a drag, not a tap.
     */
    private static final float CLICK_SLOP = 10f;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取手指按下的点
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            //获取手指放开的点
            float upX = ev.getX();
            float upY = ev.getY();
            //判断是否为点击事件
            if (Math.abs(upX - downX) > CLICK_SLOP || Math.abs(upY - downY) > CLICK_SLOP) {
                return super.dispatchTouchEvent(ev);
            }

            //查找点击点坐在的view
            View targetView = findTouchedPage(ev);
            if(targetView != null) {
                // Only tagged children carry the page index needed for setCurrentItem and the
                // listener call.
                if(targetView.getTag() instanceof PagerPosition) {
                    PagerPosition position = (PagerPosition)targetView.getTag();
                    int pagerIndex = position.position;
                    if(getCurrentItem() != pagerIndex){
                        setCurrentItem(pagerIndex);
                    }
                    if(onClickItemListener != null) {
                        onClickItemListener.onClickItem(targetView);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 查找点击到的View
     */
    private View findTouchedPage(MotionEvent ev) {
        int childCount = getChildCount();

        int currentItem = getCurrentItem();
        // With scales 1.0 and 0.9 this is 0.1; half of it, times the child width, is how far pages
        // left of the current one are shifted.
        float edgePadding = MAX_SCALE - MIN_SCALE;

        //遍历ViewPager的所有子项，判断是否被点击
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);

            // The first untagged child ends the search with null, even if a later child would
            // match.
            if(!(childAt.getTag() instanceof PagerPosition)) {
                return null;
            }
            PagerPosition position = (PagerPosition)childAt.getTag();
            int childIndex = position.position;

            int location1[] = new int[2];
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            // Screen coordinates are used so the rectangle can be compared directly with getRawX
            // and getRawY below.
            childAt.getLocationOnScreen(location1);
            left = location1[0];
            top = location1[1];
            right = location1[0] + childAt.getWidth();
            bottom = location1[1] + childAt.getHeight();

            //先获取当前显示的View的位置，然后根据式样效果去判断邻近两个显示的view的位置矩形
            if (childIndex < currentItem) {
                //currentItem 左侧VIew
                right = (int) (right - (childAt.getWidth() * edgePadding * 0.5d + childAt.getWidth() * Math.abs(0f) * 0.5d));
                // Example: a 600 px wide page left of the current item moves 30 px left; the
                // Math.abs(0f) terms add nothing, so the current page and pages on its right keep
                // their raw rectangles.
                left = (int) (left - (childAt.getWidth() * edgePadding * 0.5d + childAt.getWidth() * Math.abs(0f) * 0.5d));
            } else if (childIndex == currentItem) {
                //currentItem
                left = (int) (left + childAt.getWidth() * Math.abs(0f));
            } else if (childIndex > currentItem) {
                //currentItem 右侧View
                right = (int) (right - childAt.getWidth() * Math.abs(0f) * 0.5d);
                left = (int) (left - childAt.getWidth() * Math.abs(0f) * 0.5d);
            }

            //判断点击事件是否为该VIEW的点击事件。
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();
            // Strict comparisons mean a touch exactly on an edge does not match.
            if (rawX > left && rawX < right && rawY > top && rawY < bottom) {
                return childAt;//返回该view
            }
        }
        return null;
    }

    /**
     * The listener is called after any page change, and only for taps on tagged pages.
     */
    public void setOnClickItemListener(ClipViewPager.OnClickItemListener l) {
        this.onClickItemListener = l;
    }


    private OnClickItemListener onClickItemListener;
    public interface OnClickItemListener {
        public void onClickItem(View view);
    }


}
