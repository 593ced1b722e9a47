/*
 * Adds a bottom menu bar with share and font-size buttons to a WebView's screen. It keeps the
 * chosen text size in the "web_font_size" preferences as an index of -1, 0 or 1. Each attach
 * method first applies the saved size to the WebView, then inflates the menu layout into a
 * container and binds its buttons to the two listener objects. Those listeners read the
 * package-visible activity and url fields, open FontSizeDialog or SharePopupWindow, and report
 * back through the optional FontChangeListener. showFontDialog needs the webView field, which the
 * attach methods set.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;
import com.app.view.FontSizeDialog;

public class WebFontHelper {

    /**
     * Optional; when null, shares and font changes are not reported.
     */
    private FontChangeListener fontListener;

    /**
     * Package-visible for ShareMenuClickListener; non-null for any helper built through create.
     */
    Activity activity;

    /**
     * A null URL turns the share button into a no-op.
     */
    String url;

    /**
     * Set by the attach methods; showFontDialog dereferences it, so a helper must be attached
     * before the font button is used.
     */
    private WebView webView;

    /**
     * Created once per helper, so every menu bound by this helper shares these two listener
     * instances.
     */
    private View.OnClickListener fontMenuClickListener = new FontMenuClickListener(this);
    private View.OnClickListener shareMenuClickListener = new ShareMenuClickListener(this);

    /**
     * onShared fires after the share screen is started, and onFontChanged fires right after the
     * font dialog is shown.
     */
    public interface FontChangeListener {

        void onShared();

        void onFontChanged();

    }

    private WebFontHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this is the only way to build a helper, and it rejects a null
     * activity with IllegalStateException.
     */
    public static WebFontHelper create(Activity activity) {
        if (activity == null)
            throw new IllegalStateException("Activity can not be null");
        return new WebFontHelper(activity);
    }

    /**
     * Places the menu inside the WebView's own parent; see addFontMenu for the parent types that
     * are supported.
     */
    public void attachWithListener(WebView webView, String url, FontChangeListener listener) {
        this.fontListener = listener;
        this.url = url;
        webView.getSettings().setTextSize(toTextSize(getSavedTextSize()));
        addFontMenu(webView);
    }

    /**
     * The menu goes into the parent of the given parent view, and that view, not the WebView,
     * receives the bottom margin.
     */
    public void attachToView(WebView webView, View parent, String url, FontChangeListener listener) {
        this.fontListener = listener;
        this.url = url;
        webView.getSettings().setTextSize(toTextSize(getSavedTextSize()));
        attachToParent(webView, parent);
    }

    /**
     * Adds the menu at the bottom of the window's decor view without changing any margins, so the
     * bar overlays the bottom of the screen; fontListener is left as it was.
     */
    public void attachFontMenu(WebView webView, String url) {
        this.url = url;
        this.webView = webView;
        webView.getSettings().setTextSize(toTextSize(getSavedTextSize()));
        Window mWindow = activity.getWindow();
        View mDecorView = mWindow.getDecorView();
        if (mDecorView == null) {
            return;
        }
        // Only a FrameLayout decor view receives the menu; otherwise only the text size has been
        // applied.
        if (mDecorView instanceof FrameLayout) {
            FrameLayout decorRoot = (FrameLayout) mDecorView;
            ViewGroup menu = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.web_share_changefont_layout, null);
            //添加到父容器中
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT
                    , activity.getResources().getDimensionPixelOffset(R.dimen.share_change_font_bottom));
            lp.gravity = Gravity.BOTTOM;
            decorRoot.addView(menu, lp);
            bindMenuButtons(menu);
        }
    }

    /**
     * apply writes asynchronously, but a following getSavedTextSize in the same process already
     * sees the new value.
     */
    public void saveTextSize(int textSize) {
        activity.getSharedPreferences("web_font_size", Context.MODE_PRIVATE)
                .edit()
                .putInt("size", textSize)
                .apply();
    }

    /**
     * Defaults to 0, which toTextSize maps to NORMAL.
     */
    public int getSavedTextSize() {
        return activity.getSharedPreferences("web_font_size", Context.MODE_PRIVATE)
                .getInt("size", 0);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(FontChangeListener listener) {
        this.fontListener = listener;
    }

    /**
     * Only FrameLayout and RelativeLayout parents are handled; any other parent gets no menu and
     * no error.
     */
    private void addFontMenu(WebView webView) {
        if (activity == null)
            return;

        this.webView = webView;
        if (webView == null)
            throw new IllegalStateException("there has no WebView");

        // 创建浮动菜单布局
        ViewParent parent = webView.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout frameParent = (FrameLayout) parent;
            ViewGroup menu = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.web_share_changefont_layout, null);
            menu.setId(R.id.web_float_menu);
            //添加到父容器中
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT
                    , activity.getResources().getDimensionPixelOffset(R.dimen.share_change_font_bottom));
            lp.gravity = Gravity.BOTTOM;
            frameParent.addView(menu, lp);
            //改变父容器子布局的排列
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
            // The WebView's bottom margin equals the menu height, so the bar sits below the page
            // instead of over it; the cast assumes the WebView holds FrameLayout params.
            params.bottomMargin = activity.getResources().getDimensionPixelOffset(R.dimen.share_change_font_bottom);
            webView.setLayoutParams(params);

            bindMenuButtons(menu);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout relativeParent = (RelativeLayout) parent;
            ViewGroup menu = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.web_share_changefont_layout, null);
            menu.setId(R.id.web_float_menu);
            //添加到父容器中
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT
                    , activity.getResources().getDimensionPixelOffset(R.dimen.share_change_font_bottom));
            // Only the menu gets a rule; the WebView is kept clear of it by the bottom margin
            // alone.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeParent.addView(menu, lp);
            //改变父容器子布局的排列
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            params.bottomMargin = activity.getResources().getDimensionPixelOffset(R.dimen.share_change_font_bottom);
            webView.setLayoutParams(params);
            bindMenuButtons(menu);
        }
    }


    private void attachToParent(WebView webView, View parent) {
        if (activity == null)
            return;

        this.webView = webView;
        if (webView == null)
            throw new IllegalStateException("there has no WebView");

        // 创建浮动菜单布局
        ViewParent webParent = parent.getParent();
        // Only a FrameLayout grandparent is handled; for any other type, nothing is added.
        if (webParent instanceof FrameLayout) {
            FrameLayout frameParent = (FrameLayout) webParent;
            ViewGroup menu = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.web_share_changefont_layout, null);
            menu.setId(R.id.web_float_menu);
            //添加到父容器中
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT
                    , activity.getResources().getDimensionPixelOffset(R.dimen.share_change_font_bottom));
            lp.gravity = Gravity.BOTTOM;
            frameParent.addView(menu, lp);
            //改变父容器子布局的排列
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parent.getLayoutParams();
            params.bottomMargin = activity.getResources().getDimensionPixelOffset(R.dimen.share_change_font_bottom);
            parent.setLayoutParams(params);

            bindMenuButtons(menu);
        }
    }

    /**
     * The menu layout must have at least three children: index 0 gets the font listener, index 2
     * gets the share listener, and index 1 gets none. With fewer children, getChildAt returns null
     * and the call throws NullPointerException.
     */
    private void bindMenuButtons(ViewGroup menu) {

        View shareTv = menu.getChildAt(0);
        View fontTv = menu.getChildAt(2);
        shareTv.setOnClickListener(fontMenuClickListener);
        fontTv.setOnClickListener(shareMenuClickListener);
    }

    // 将文字大小转换为保存的索引：较小为 -1，正常为 0，较大为 1
    public int toSizeIndex(WebSettings.TextSize textSize) {
        // A null size counts as normal.
        if (textSize == null) return 0;
        switch (textSize) {
            case NORMAL:
                return 0;
            case LARGER:
                return 1;
            // SMALLER and any other value, such as SMALLEST or LARGEST, map to -1, so LARGEST
            // comes back from toTextSize as SMALLER.
            default:
                return -1;
        }
    }

    /**
     * Example: 1 gives LARGER, -1 gives SMALLER, and 0 or any other number, such as 5, gives
     * NORMAL.
     */
    public WebSettings.TextSize toTextSize(int size) {
        if (size == -1) return WebSettings.TextSize.SMALLER;
        if (size == 1) return WebSettings.TextSize.LARGER;
        return WebSettings.TextSize.NORMAL;
    }

    /**
     * Opens the dialog preset to the index of the WebView's current size and passes this helper as
     * its saver; webView must already be set, or getSettings throws NullPointerException.
     */
    final void showFontDialog() {
        new FontSizeDialog.Builder(activity)
                .setWebView(webView)
                .setSaver(WebFontHelper.this)
                .create(toSizeIndex(webView.getSettings().getTextSize()))
                .show();
    }


    final void notifyShared() {
        // Without a listener the share is not reported.
        if (fontListener != null) {
            fontListener.onShared();
        }
    }

    final void notifyFontChanged() {
        // Without a listener the font change is not reported.
        if (fontListener != null) {
            fontListener.onFontChanged();
        }
    }
}
