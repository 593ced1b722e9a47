/*
 * Lets subclasses put native views above the web page. On the first addHeaderView call, the web
 * view is moved out of the parent container into a scroll layout placed at index 0, with its top
 * margin set to the title height. Header views are then stacked above the web view in the order
 * they are added. Once headers exist, showFloatMenu attaches WebFontHelper to that scroll layout
 * instead of using the default menu. Both methods lock on the activity.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.pay.helper.WebFontHelper;

public class WebActivity extends WebAppActivity {
    private static final String LOG_TAG = WebActivity.class.getSimpleName();

    private LinearLayout mScrollContainer;

    private View mScrollParent;
    
    /**
     * mHeaderViewCount is also the insert position, so headers keep their order: the first goes at
     * 0, the second at 1, and the web view stays below them.
     */
    private int mHeaderViewCount = 0 , mFooterViewCount = 0;
    
    protected void loadMode(Intent i) {
        super.loadMode(i);
    }
    
    protected final void addHeaderView(View v) {
        synchronized (this) {
            if (mScrollParent == null) {
                mScrollParent = View.inflate(WebActivity.this , R.layout.include_web_activity_parent_scroll , null);
                mScrollContainer = mScrollParent.findViewById(R.id.scroll_container);
                
                ViewGroup content = getParentContainer();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = getTitleViewHeight();
                layoutParams.bottomMargin = checkFloatMenu() ? getFloatMenuHeight() : 0;
                content.addView(mScrollParent, 0, layoutParams);
                View webView = appView.getView();
                // A view can have only one parent, so the web view leaves the content container
                // before it joins the scroll container.
                content.removeView(webView);

                webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                mScrollContainer.addView(webView);
            }
            mHeaderViewCount ++;
            // 一定会在WebActivity对象 onCreate时调用
            mScrollContainer.addView(v , mHeaderViewCount - 1);
            
            //取消焦点
            v.setFocusable(false);
            appView.getView().setFocusable(false);
        }
    }
    
    protected final void addFooterView(View v) {
        new RuntimeException("Maybe you can override addFooterView method.");
    }
    
    protected void showFloatMenu(String ...items) {
        synchronized (this) {
            if(mHeaderViewCount > 0) {
                WebView webView = (WebView) appView.getView();
                // In header mode only items[0] is passed on.
                WebFontHelper.create(WebActivity.this).attachToView(webView, mScrollParent, items[0], null);
            } else {
                super.showFloatMenu(items);
            }
        }
    }

    private boolean checkFloatMenu() {
        View appView = this.appView.getView();
        ViewGroup parent = (ViewGroup) appView.getParent();

        return parent.findViewById(R.id.web_float_menu) == null;
    }
}
