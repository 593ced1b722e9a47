/*
 * Shows a web page and prepares share data for it. After each page finishes loading,
 * ArticleFetcher downloads the current URL again with Jsoup on an IO thread. ArticleObserver then
 * fills, on the main thread, the title and content fields that ShareClickListener reads when the
 * share button is tapped. Pending observers are held in a CompositeDisposable that onDestroyView
 * clears. Page starts open a PDF viewer activity, and openUrl opens links in a separate market web
 * view activity.
 */
package com.velrodor.market.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.PDFViewActivity;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.router.RouterFacade;
import com.velrodor.common.UrlRouter;
import com.velrodor.common.webview.WebViewFragment;
import com.velrodor.market.activity.MarketStockWebViewActivity;

/**
 * 股市行情 行情的webview
 */

public class NewsWebViewFragment extends WebViewFragment {

    private static final String TAG = "MarketStockWebViewFragm";
    /**
     * newsTitle and content start empty, so ShareClickListener can measure and cut them before any
     * article has been parsed.
     */
    String newsTitle = "";
    String summary;
    String paragraphText;
    String infoContent;
    String content = "";
    ImageView leftMenu;
    private ImageView rightMenu;

    boolean showMore;

    /**
     * Set to null in onDestroyView and rebuilt in onViewCreated, so a recreated view gets a new
     * container.
     */
    private io.reactivex.disposables.CompositeDisposable subscription = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (subscription == null) {
            subscription = new io.reactivex.disposables.CompositeDisposable();
        }
        leftMenu = view.findViewById(R.id.up_hybrid_sdk_left_menu);
        TextView title = view.findViewById(R.id.up_hybrid_sdk_title);
        ImageView back = view.findViewById(R.id.up_hybrid_sdk_back);
        rightMenu = view.findViewById(R.id.up_hybrid_sdk_right_menu);
        if (getArguments() != null) {
            // Without arguments, showMore stays false, which ArticleObserver treats as showing the
            // share button.
            showMore = getArguments().getBoolean("showMore");
        }
        leftMenu.setImageResource(R.drawable.share_ico);
        leftMenu.setColorFilter(getResources().getColor(R.color.common_selected_color));
        rightMenu.setColorFilter(getResources().getColor(R.color.common_selected_color));
        back.setColorFilter(getResources().getColor(R.color.black));
        title.setTextColor(getResources().getColor(R.color.black));
        leftMenu.setOnClickListener(new ShareClickListener(this));

    }

    @Override
    public void onPageFinished() {
        super.onPageFinished();

        // Each finished page starts its own fetch. The observer is added to subscription so that
        // onDestroyView disposes it.
        final String url = getCurrentUrl();
        ArticleObserver observer = new ArticleObserver(this);
        io.reactivex.Observable.create(new ArticleFetcher(this, url))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(observer);

        subscription.add(observer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.clear();
            subscription = null;
        }
    }

    @Override
    public void onPageStarted(String url, String title, String isGoBackState) {
        // 用PDF页面打开
        Intent intent = new Intent(getActivity(), PDFViewActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    final void share(String url, String title, String content) {
        // The share link is built from the title, content, url and a fixed logo image address,
        // then opened through RouterFacade.
        String shareUrl = SharePopupWindow.getShareLink(title, content, url, "http://api.example/static/images/logo.png");
        RouterFacade.getInstance().openUri(getActivity(), shareUrl);
    }

    @Override
    public void openUrl(String url) {
        // 打开股市行情单独页面进行展示
        Intent intent = new Intent(getActivity(), MarketStockWebViewActivity.class);
        // The URL is resolved through UrlRouter before it is set as the intent data.
        intent.setData(Uri.parse(UrlRouter.resolveUrl(getActivity(), url)));
        startActivity(intent);
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return super.shouldOverrideUrlLoading(url);
    }
}
