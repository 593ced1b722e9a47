package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.config.AppConfig;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Share sheet shown as a bottom popup: WeChat friends, WeChat moments or copying the link. The
 * content comes either as one link under "url" (the form getShareLink builds, or a
 * "share://strategy?title=&text=&pic=&link=" link) or, when opened by dkwg://share, as the
 * separate extras "title", "text", "pic" and "link".
 */
public class SharePopupWindow extends Activity implements View.OnClickListener {

    String mTitle;
    String mText;
    String mPic;
    String mLink;

    /**
     * Builds the dkwg://share link for a title, a description, the page to open and an image.
     * The page address comes last so that an unencoded one still reads whole.
     */
    public static String getShareLink(String title, String text, String link, String pic) {
        return "dkwg://share?title=" + encode(title) + "&text=" + encode(text) + "&pic=" + encode(pic)
                + "&link=" + encode(link);
    }

    /**
     * A null value is sent as an empty string, so the built link always keeps all four keys. UTF-8
     * is always supported, so the catch is a formality.
     */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * A malformed escape such as a lone '%' makes URLDecoder throw, and then the raw text is kept.
     * A '+' decodes to a space.
     */
    static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Reads key=value from the query of url. The link is read to the end of url because an
     * unencoded page address may hold '&' itself.
     */
    static String queryValue(String url, String key) {
        int q = url.indexOf('?');
        if (q < 0) {
            return null;
        }
        // The leading '&' lets the first pair match the same "&key=" pattern as the rest. It also
        // stops a key matching the tail of another key's name.
        String query = "&" + url.substring(q + 1);
        int start = query.indexOf("&" + key + "=");
        if (start < 0) {
            return null;
        }
        // Skips past "&" + key + "="; for "pic" that is 5 characters.
        start += key.length() + 2;
        // Because "link" runs to the end of the query, it must stay the last key of any link read
        // here.
        int end = "link".equals(key) ? query.length() : query.indexOf('&', start);
        return decode(query.substring(start, end < 0 ? query.length() : end));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_popup);
        // A non-empty "url" wins, and the separate extras are then ignored.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mTitle = queryValue(url, "title");
            mText = queryValue(url, "text");
            mPic = queryValue(url, "pic");
            mLink = queryValue(url, "link");
        } else {
            mTitle = getIntent().getStringExtra("title");
            mText = getIntent().getStringExtra("text");
            mPic = getIntent().getStringExtra("pic");
            mLink = getIntent().getStringExtra("link");
        }
        findViewById(R.id.share_wx_friend).setOnClickListener(this);
        findViewById(R.id.share_wx_circle).setOnClickListener(this);
        findViewById(R.id.share_copy_link).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
        findViewById(R.id.share_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_wx_friend) {
            shareToWx(SendMessageToWX.Req.WXSceneSession);
        } else if (id == R.id.share_wx_circle) {
            shareToWx(SendMessageToWX.Req.WXSceneTimeline);
        } else if (id == R.id.share_copy_link) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", mLink == null ? "" : mLink));
            Toast.makeText(this, "链接已复制", Toast.LENGTH_SHORT).show();
        }
        // Every click closes the sheet, including cancel and the background (share_root), and a
        // share closes only after sendReq has returned. The 0,0 transition drops the closing
        // animation.
        finish();
        overridePendingTransition(0, 0);
    }

    final void shareToWx(int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = mLink;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = mTitle;
        message.description = mText;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time keeps each request's transaction text distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A false return shows a toast, which stays up after the sheet closes.
        if (!AppConfig.getWxApi(getApplicationContext()).sendReq(req)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
