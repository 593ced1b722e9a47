/*
 * Loads one picture from the launching intent into mBitmap when the screen is created and shows it
 * in the preview. Each button then either sends that bitmap to a WeChat scene through the API
 * object from AppConfig, or only closes the screen. Every click ends the activity with no exit
 * animation, whether or not sharing succeeded.
 */
package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.config.AppConfig;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.io.InputStream;

/**
 * Shares a picture (a saved screenshot) to WeChat friends or moments. The picture comes as the
 * intent's data Uri; "image_byte" may carry the picture's bytes instead, and "type" tells the
 * kind of content (1 for a stock chart).
 */
public class ShareImageActivity extends Activity implements View.OnClickListener {

    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_image);
        // The picture is decoded once, here; share reads only this field, so a null result later
        // gives the "图片读取失败" toast instead of a send.
        mBitmap = loadBitmap();
        if (mBitmap != null) {
            ((ImageView) findViewById(R.id.share_image)).setImageBitmap(mBitmap);
        }
        findViewById(R.id.share_wx_friend).setOnClickListener(this);
        findViewById(R.id.share_wx_circle).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    /**
     * The data Uri is read first; the bytes are used only when there is no readable Uri. Returns
     * null when neither holds a picture.
     */
    final Bitmap loadBitmap() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            InputStream in = null;
            try {
                in = getContentResolver().openInputStream(uri);
                // decodeStream returns null for content that is not a decodable image, and the
                // code then falls through to the byte extra.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (Exception e) {
                // A Uri that cannot be opened is logged and treated like no Uri, so the byte extra
                // is still tried.
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        byte[] bytes = getIntent().getByteArrayExtra("image_byte");
        // An empty array counts as absent; decodeByteArray may itself return null for bytes that
        // are not an image.
        if (bytes != null && bytes.length > 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_wx_friend) {
            share(SendMessageToWX.Req.WXSceneSession);
        } else if (id == R.id.share_wx_circle) {
            share(SendMessageToWX.Req.WXSceneTimeline);
        }
        // Any click closes the screen, including cancel and a failed share, so the toast of share
        // is the only feedback left.
        finish();
        overridePendingTransition(0, 0);
    }

    final void share(int scene) {
        if (mBitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(mBitmap));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag joins a prefix with the current time, so requests made in different
        // milliseconds carry different tags.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A false return means the request was not handed to WeChat.
        if (!AppConfig.getWxApi(getApplicationContext()).sendReq(req)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
