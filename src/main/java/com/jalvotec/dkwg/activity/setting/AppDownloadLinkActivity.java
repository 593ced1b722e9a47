/*
 * Shows an app-sharing screen with one share button. A click logs an analytics event and hands a
 * share link to RouterFacade. The link carries a title, a subtitle, a store page URL and a logo
 * image URL.
 */
package com.jalvotec.dkwg.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AnalyticsUtils;

public class AppDownloadLinkActivity extends BaseActivity implements View.OnClickListener {

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvotec.dkwg.activity.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_download_link);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvotec.dkwg.activity.BaseActivity#initViews()
     */
    @Override
    public void initViews() {
        setAppCommonTitle("App分享");
        findViewById(R.id.share).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            toShare();
            // The event is labelled with SettingActivity's simple name rather than this class's,
            // so it is recorded under that name.
            AnalyticsUtils.sendCustomEvent("selfCenter_share", 0L, SettingActivity.class.getSimpleName(), null);
        }
    }
    
    /**
     * Builds the share content from a title, a subtitle ending in a newline, a store page for the
     * com.jalvotec.dkwg package and a logo image.
     */
    private void toShare() {
        // SharePopupWindow.getShareLink turns the four strings into a link that RouterFacade opens
        // in the context of this activity.
        RouterFacade.getInstance().openUri(this,
                SharePopupWindow.getShareLink("下载星河资讯", "提前洞察潜力牛股 打造你的操盘神器\n",
                "http://a.app.qq.com/o/simple.jsp?pkgname=com.jalvotec.dkwg", "http://api.app.example/static/images/logo.png"));
    }
}
