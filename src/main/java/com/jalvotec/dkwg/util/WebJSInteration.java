/*
 * Bridges a WebView page and native code. Scripts injected with loadUrl hook image clicks or read
 * a share-URL meta tag, then call back through window.control into the @JavascriptInterface
 * methods. Those methods post their work to a Handler on the thread that built this object. The
 * one-argument imageOpt feeds the ImageClickListener and the three-argument form feeds the
 * MultImageClickListener; the add methods store the listener before injecting their script.
 */
package com.jalvotec.dkwg.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import com.jalvotec.dkwg.account.UserManager;

import org.json.JSONArray;

public class WebJSInteration {

    /**
     * Bound to the Looper of the thread that constructs this object, so posted tasks run there.
     */
    private Handler mHandler = new Handler();
    private FragmentActivity mContext;
    WebView mWebView;
    ImageClickListener mOnOptImageListner;
    MultImageClickListener mOnMultOptImageListner;
    /**
     * Global name the injected scripts use, as window.control, to reach this object's interface
     * methods.
     */
    public final static String JS_CONTROL = "control";

    public WebJSInteration(FragmentActivity context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void callJCheckLogin() {
        // Returns the login state to the page as checkLogin(1) or checkLogin(0). The script is
        // posted instead of loaded here because interface methods are called off the UI thread.
        boolean isLogin = checkUserLogin();
        int login = isLogin ? 1 : 0;
        String url = "javascript:checkLogin(" + login + ")";
        mHandler.post(new WebLoadUrlTask(this, url));
    }

    public boolean checkUserLogin() {
        return UserManager.getInstance().isLogin(mContext);
    }

    /**
     * 把所有图片的点击事件代理了
     **/
    public void addImageClickListner(ImageClickListener listner) {
        this.setOnOptImageListner(listner);
        // Each img whose direct parent is not an <a> gets an onclick passing its src to imageOpt;
        // images inside links keep their link navigation.
        String js =   "javascript:(function(){" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i = 0;i< imgs.length;i++){" +
                "    var imgParent = imgs[i].parentNode;" +
                "    console.log(imgParent.nodeName);" +
                "    if(imgParent.nodeName.toLowerCase() === \"a\"){" +
                "       continue;" +
                "    }" +
                "    imgs[i].onclick = function(){" +
                "       window."+ JS_CONTROL +".imageOpt(this.src);" +
                "    }" +
                "}" +
                "})()";


        mWebView.loadUrl(js);
    }

    /**
     * 把所有图片的点击事件代理了
     **/
    public void addMultImageClickListner(MultImageClickListener listner) {
        this.setMultOnOptImageListner(listner);
        // Only images not directly inside <a> are collected, and the closure fixes each one's
        // index into urls. For img elements [linked A, B, C], urls is [B.src, C.src], B reports
        // index 0 and C reports index 1.
        String js =   "javascript:(function(){" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "var urls  = new Array();" +
                "var a = 0;" +
                "for(var i = 0;i< imgs.length;i++){" +
                "    var imgParent = imgs[i].parentNode;" +
                "    console.log(imgParent.nodeName);" +
                "    if(imgParent.nodeName.toLowerCase() === \"a\"){" +
                "       continue;" +
                "    }" +
                "    urls[a]=imgs[i].src;" +
                "    imgs[i].onclick = (function(index){" +
                "     return function(){" +
                "       window."+ JS_CONTROL +".imageOpt(this.src,index,urls);" +
                "      }" +
                "    })(a);" +
                "       a++;}" +
                "})()";


        mWebView.loadUrl(js);
    }

    public void addMultImageClickListner(MultImageClickListener mImageClickListener, List<String> images) {
        this.setMultOnOptImageListner(mImageClickListener);
        // An empty list sends no script; otherwise the list becomes a JSON array string passed to
        // the page's own modifyUrl function.
        if (images.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < images.size(); i++) {
                try {
                    jsonArray.put(images.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String js = "javascript:modifyUrl('" + jsonArray.toString() + "')";
            mWebView.loadUrl(js);
    }

    }

    /**
     * js获取share分享界面的图片用于分享
     */
    public void addGetMetaListner(ImageClickListener listner) {
        this.setOnOptImageListner(listner);
        // Reports the content of each meta tag named shareUrl through the one-argument imageOpt,
        // so this listener receives a share URL. Both methods use the same field, so it replaces
        // any listener set by addImageClickListner.
        String js =   "javascript:(function(){" +
                "var paras = document.getElementsByTagName(\"meta\");" +
                " for(var i=0;i<paras.length;i++) " +
                " {var name = paras[i].getAttribute(\"name\");" +
                "   if(name==\"shareUrl\"){" +
                "     var content = paras[i].getAttribute(\"content\");" +
                "     window."+ JS_CONTROL +".imageOpt(content);" +
                "   }}" +
                "})()";

        mWebView.loadUrl(js);
    }


    @JavascriptInterface
    public void imageOpt(final String url) {
        // Calls arriving while no listener is set are dropped, not queued.
        if (null != mOnOptImageListner) {
            mHandler.post(new ImageOptionTask(this, url));
        }
    }

    @JavascriptInterface
    public void imageOpt(final String url, final int index, final String[] urls) {
        if (null != mOnMultOptImageListner) {
            mHandler.post(new ImageClickTask(this, url, index, urls));
        }
    }

    public void setOnOptImageListner(ImageClickListener listner) {
        this.mOnOptImageListner = listner;
    }

    public void setMultOnOptImageListner(MultImageClickListener listner) {
        this.mOnMultOptImageListner = listner;
    }


    /**
     * 从URL网络资源加载图片
     *
     * @throws java.io.IOException
     */
    public static Drawable loadImageFromUrl(String url) throws IOException {
        // Blocking network read on the calling thread; getContent is cast to InputStream and
        // decoded with "src" as the source name.
        URL m = new URL(url);
        InputStream i = (InputStream) m.getContent();
        return Drawable.createFromStream(i, "src");
    }


    /**
     * 返回原样的文本，链接未被替换
     */
    public static SpannableStringBuilder addClickListener(SpannableStringBuilder text, final LinkClickListener listener) {
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        return text;
    }

    public interface MultImageClickListener {
        void onClickImage(String url, int index, String[] urls);
    }

    public interface ImageClickListener {
        void onImageClick(String url);
    }


    public interface LinkClickListener {
        void onLinkClick(View view, String url);
    }

    private static class CustomURLSpan extends URLSpan {
        private String url;
        private LinkClickListener listener;

        CustomURLSpan(String url, LinkClickListener listener) {
            super(url);
            this.url = url;
            this.listener = listener;
        }

        /**
         * Overriding onClick replaces URLSpan's default opening of the link; with a null listener
         * a click does nothing.
         */
        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onLinkClick(widget, this.url);
            }
        }
    }

}
