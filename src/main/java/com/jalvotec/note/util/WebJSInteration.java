/*
 * Connects a WebView page to native code in both directions. Page scripts call the
 * JavascriptInterface methods on a bridge thread, and those methods post their work through
 * mHandler to the thread that built this object. The add...Listner methods first store a listener
 * and then load JavaScript that makes page images or meta tags call window.control.imageOpt. Those
 * scripts reach this object only when it is exposed to the page under the JS_CONTROL name.
 */
package com.jalvotec.note.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalvotec.note.user.UserManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;

public class WebJSInteration {

    public static final String JS_CONTROL = "control";

    WebView mWebView;
    private FragmentActivity mContext;

    public WebJSInteration(FragmentActivity context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the constructing
     * thread, which must have one. Posted work runs on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * 将是否登录回调给网页的checkLogin
     */
    @JavascriptInterface
    public void callJCheckLogin() {
        // Login state is sent as 1 or 0; a logged-in user yields javascript:checkLogin(1). The
        // string is handed to a CheckLoginRunnable on mHandler instead of being used on the bridge
        // thread.
        boolean isLogin = checkUserLogin();
        int loginInd = isLogin ? 1 : 0;
        final String msg = "javascript:checkLogin(" + loginInd + ")";
        mHandler.post(new CheckLoginRunnable(this, msg));

    }


    public boolean checkUserLogin() {
        return UserManager.getInstance().isLoggedIn(mContext);
    }

    /**
     * 给网页中的img图片加上点击事件，将点击的图片链接回调给调用者
     *
     * @param optImgListner
     */
    public void addImageClickListner(ImageClickListener optImgListner) {

        setOnOptImageListner(optImgListner);
        // Images whose direct parent is an <a> element are skipped, so links keep their own click
        // handling. Every other img calls the single-argument imageOpt with its src.
        String js = "javascript:(function(){" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i = 0;i< imgs.length;i++){" +
                "    var imgParent = imgs[i].parentNode;" +
                "    console.log(imgParent.nodeName);" +
                "    if(imgParent.nodeName.toLowerCase() === \"a\"){" +
                "       continue;" +
                "    }" +
                "    imgs[i].onclick = function(){" +
                "       window.control.imageOpt(this.src);" +
                "    }" +
                "}" +
                "})()";
        mWebView.loadUrl(js);
    }

    /**
     * 添加点击事件
     *
     * @param optMultImgListner
     */
    public void addMultImageClickListner(MultiImageClickListener optMultImgListner) {
        setMultOnOptImageListner(optMultImgListner);
        // Only unlinked images enter urls, and each one captures its position in that array
        // through the closure. For example, with image A inside a link followed by B and C, urls
        // is [B, C], B passes 0 and C passes 1.
        String js = "javascript:(function(){" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "var urls  = new Array();var a = 0;" +
                "for(var i = 0;i< imgs.length;i++){" +
                "    var imgParent = imgs[i].parentNode;" +
                "    console.log(imgParent.nodeName);" +
                "    if(imgParent.nodeName.toLowerCase() === \"a\"){" +
                "       continue;" +
                "    }" +
                "    urls[a]=imgs[i].src;" +
                "    imgs[i].onclick = (function(index){" +
                "     return function(){" +
                "       window.control.imageOpt(this.src,index,urls);" +
                "      }" +
                "    })(a);" +
                "       a++;" +
                "}" +
                "})()";
        mWebView.loadUrl(js);
    }

    /**
     * 设置多图点击监听，并把图片地址列表传给网页的modifyUrl
     *
     * @param optMultImgListner
     * @param imgUrls
     */
    public void addMultImageClickListner(MultiImageClickListener optMultImgListner, List<String> imgUrls) {
        setMultOnOptImageListner(optMultImgListner);
        StringBuilder sb = new StringBuilder();
        // An empty list loads nothing. Otherwise the list is serialized as a JSON array inside a
        // single-quoted string, for example javascript:modifyUrl('["a.png","b.png"]').
        if (imgUrls.size() > 0) {
            JSONArray jsUrlsList = new JSONArray();
            for (int i = 0; i < imgUrls.size(); i++) {
                try {
                    jsUrlsList.put(imgUrls.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sb.append("javascript:modifyUrl('").append(jsUrlsList.toString()).append("')");
            mWebView.loadUrl(sb.toString());
        }

    }


    /**
     * 读取网页meta中的shareUrl并回调给调用者
     *
     * @param optImgListner
     */
    public void addGetMetaListner(ImageClickListener optImgListner) {

        // Shares the single-image listener field and the imageOpt path, so the shareUrl content
        // arrives as if an image were clicked. This call also replaces any listener set by
        // addImageClickListner.
        setOnOptImageListner(optImgListner);

        String js = "javascript:(function(){" +
                "var paras = document.getElementsByTagName(\"meta\"); " +
                "for(var i=0;i<paras.length;i++)  " +
                "{" +
                "var name = paras[i].getAttribute(\"name\");  " +
                " if(name==\"shareUrl\"){" +
                "     var content = paras[i].getAttribute(\"content\");" +
                "     window.control.imageOpt(content);" +
                "   }}" +
                "})()";

        mWebView.loadUrl(js);
    }

    @JavascriptInterface
    public void imageOpt(final String src) {
        // Called on the bridge thread. The click is dropped when no listener is set; otherwise it
        // is posted to the handler's thread.
        if (mOnOptImageListner != null) {
            //回到主线程
            mHandler.post(new ImageClickRunnable(this, src));
        }
    }

    /**
     * 图片点击
     *
     * @param img
     * @param index
     * @param allUrls
     */
    @JavascriptInterface
    public void imageOpt(final String img, final int index, final String[] allUrls) {
        // Counterpart for the multi-image script. It carries the clicked image's index in the
        // unlinked list and the whole list.
        if (mOnMultOptImageListner != null) {
            mHandler.post(new MultiImageClickRunnable(this, img, index, allUrls));
        }

    }


    ImageClickListener mOnOptImageListner;
    MultiImageClickListener mOnMultOptImageListner;

    public void setOnOptImageListner(
            ImageClickListener mOnOptImageListner) {
        this.mOnOptImageListner = mOnOptImageListner;
    }

    public void setMultOnOptImageListner(MultiImageClickListener mMultOnOptImageListner) {
        this.mOnMultOptImageListner = mMultOnOptImageListner;
    }


    public interface ImageClickListener {

        void onImageClick(String src);
    }

    public interface MultiImageClickListener {

        void onClickImage(String src, int index, String[] allUrl);
    }


    /**
     * Does blocking network I/O, so it must not run on the main thread.
     */
    public static Drawable loadImageFromUrl(String url) throws IOException {
        URL uri = new URL(url);
        InputStream stream = (InputStream) uri.getContent();
        Drawable drawable = Drawable.createFromStream(stream, "src");
        return drawable;
    }


    public static SpannableStringBuilder addClickListener(SpannableStringBuilder stringBuilder, SpanClickListener spanClickListener) {
        URLSpan[] urlSpans = stringBuilder.getSpans(0, stringBuilder.length(), URLSpan.class);
        return stringBuilder;
    }

    public interface SpanClickListener {
        void onSpanClick(View v, String url);
    }

    private static class CustomURLSpan extends URLSpan {
        private String url;
        private SpanClickListener listener;

        CustomURLSpan(String url, SpanClickListener listener) {
            super(url);
            this.url = url;
            this.listener = listener;
        }


        /**
         * Replaces URLSpan's default opening of the link with a call to the listener. With no
         * listener, the click does nothing.
         */
        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onSpanClick(widget, url);
            }
        }
    }
}
