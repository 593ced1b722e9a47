/*
 * Shows a news article in a WebView under a header of title, guide, source and time views, plus
 * share and font-size buttons. onCreate sets up the WebView, applies the saved text size and loads
 * the URL given in the TO_URL extra. requestNewsDetails fetches a report by id and, on success,
 * fills the header. It then builds an HTML page from the summary and declaration and passes it
 * through getHtmlContent, which records each image's real source in mImages before showing a
 * placeholder. After each page finishes, CustomerWebViewClient hands mImages to mWebJSInteration
 * with a listener that opens tapped images in the gallery.
 */
package com.jalvotec.dkwg.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.ShowGalleryActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.note.NoteDetailsActivity;
import com.jalvotec.dkwg.entity.ResearchDetailsModel;
import com.jalvotec.pay.helper.FontSizeHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.WebJSInteration;
import com.jalvotec.dkwg.util.WebViewSecurity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SelfNewsDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds the original src of every img in the last document passed through getHtmlContent, in
	 * document order, and is passed to the image click listener.
	 */
	private final List<String> mImages = new ArrayList<>();

	TextView title; //标题
	TextView time;
	TextView guide;
	TextView source;

	WebView mContentView;

	private ImageView ivShare;
	private ImageView ivChangeFontSize;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_news_detail);
		setAppCommonTitle("新闻");
		title = findViewById(R.id.title);
		guide = findViewById(R.id.guide);
		source = findViewById(R.id.source);
		time = findViewById(R.id.time);
		ivShare = findViewById(R.id.iv_share);
		ivChangeFontSize = findViewById(R.id.iv_change_font_size);

		ivShare.setOnClickListener(this);
		ivChangeFontSize.setOnClickListener(this);

		mContentView = findViewById(R.id.webView);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);


		mContentView.setLayoutParams(linearParams);
		// The view stays hidden while it is configured and is shown again just before loadUrl.
		mContentView.setVisibility(View.GONE);

		mContentView.setHorizontalScrollBarEnabled(false);
		mContentView.setVerticalScrollBarEnabled(false);

		// Returning true marks the long press as consumed, so the WebView does not handle it
		// itself.
		mContentView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				return true; // 禁止webview长按事件
			}
		});

		mContentView.setWebViewClient(new CustomerWebViewClient());

		WebViewSecurity.removeUnsafeJsInterfaces(mContentView);

		mWebJSInteration = new WebJSInteration(this, mContentView);


		WebSettings.TextSize textSize = FontSizeHelper.indexToTextSize(FontSizeHelper.getSavedWebSizeIndex(this));
		mContentView.getSettings().setTextSize(textSize);
		// The guide view's unscaled pixel size is stored in its tag before the scaled size
		// replaces it, so the original value stays reachable.
		guide.setTag(guide.getTextSize());
		guide.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeHelper.scaledTextSize(this, guide));

		mContentView.setVisibility(View.VISIBLE);
		// If the TO_URL extra is missing, getStringExtra yields null.
		mContentView.loadUrl(getIntent().getStringExtra(TO_URL));



	}




	@Override
	public void onClick(View view) {
		if (view == ivShare) {
			this.share();
		} else if (view == ivChangeFontSize) {
			// Only guide is passed with the WebView, so title, time and source keep their size.
			FontSizeHelper.showFontSizeDialog(this, mContentView, new TextView[]{guide});
		}
	}
	private WebJSInteration mWebJSInteration;
	/**
	 * Posts the id to the report detail endpoint. Views are filled only in onSuccess, and failures
	 * go to the base callback.
	 */
	public void requestNewsDetails(String id){
			Map<String,String> map = new HashMap<>();
			map.put("id",id);

			RequestProvider.getInstance().post(SelfNewsDetailActivity.this, map, "/api/report/detail.do", new RequestCallback<ResearchDetailsModel>(ResearchDetailsModel.class) {
				@Override
				public void onFailure(int status, int code, String message, String data) {
					super.onFailure(status, code, message, data);
				}

				@Override
				public void onSuccess(ResearchDetailsModel response) {
					super.onSuccess(response);

					title.setText(response.title);
					guide.setText(response.guide);
					source.setText(response.markText);
					// For a time in the current year this shows month-day and hour:minute. For any
					// other year it shows the full date without the time.
					if(DateUtils.isSameYear(response.createTime)) {
						time.setText(DateUtils.formatMillis(response.createTime, "MM-dd HH:mm"));
					} else {
						time.setText(DateUtils.formatMillis(response.createTime, "yyyy-MM-dd"));
					}
					mContentView.setVisibility(View.VISIBLE);
					// The first %s takes the summary and the second takes the declaration block,
					// so the declaration follows the article body.
					final String template = "<html><head><script type=\"text/javascript\" " +
							"src=\"file:///android_asset/web/js/modify_urls.js\"></script>" +
							"</head><body style=\"padding:0px; margin:0px;\">%s%s</body></html>";
					String html;
					html = String.format(template, response.summary ,getDeclare(response.contentDeclare));

					// The page is rewritten by getHtmlContent before loading, which also refills
					// mImages for the image click listener.
					mContentView.loadDataWithBaseURL("", getHtmlContent(html), "text/html", "UTF-8", null);

				}
			});
	}

	/**
	 * Returns an empty string for null or empty input. Otherwise it returns the text, inserted
	 * as-is, inside a small right-floated div.
	 */
	final String getDeclare(String declare) {
		if(declare == null || "".equals(declare)) {
			return "";
		}

		return "<div style=\"float:right;font-size:12px;color:#b79448\">"+declare+"</div>";
	}

	final String getHtmlContent(String html) {
		try {
			Document doc = Jsoup.parse(html);

			// replace image src with the default image
			Elements imageElements = doc.getElementsByTag("img");
			// Cleared first so positions in mImages match only this document's images.
			mImages.clear();

			for(org.jsoup.nodes.Element imgElement : imageElements) {
				String src = imgElement.attr("src");
				mImages.add(src);

				String defaultImage = "file:///android_asset/web/images/webview_default_image.png";
				imgElement.attr("src", defaultImage);
				// parents() runs from the nearest ancestor outward. Stopping at body keeps the
				// body's padding and margin style from the template.
				Elements parents = imgElement.parents();
				for (Element parent : parents) {
					String parentName = parent.tag().getName();
					if("body".equals(parentName)) {
						break;
					}

					// 清洗掉父标签的style属性
					parent.attr("style", "");
				}

				// set width,height,style
				imgElement.attr("width", "100%")
						.attr("height", "auto")
						.attr("style", "");
			}

			Elements tableElements = doc.getElementsByTag("table");

			for(org.jsoup.nodes.Element tableElement : tableElements) {
				tableElement.attr("width", "100%").attr("height", "auto");
				String style = tableElement.attr("style");
				// Each segment containing "width:" is removed together with its trailing
				// semicolon. For example, "width:600px;border:0" becomes "border:0". A final
				// segment with no trailing semicolon does not match s+";" and is left in place.
				if(style!=null && style.contains("width")){
					String[] styles = style.split(";");
					for(String s:styles){
						if(s.contains("width:")){
							style = style.replace(s+";","");
						}
					}
					tableElement.attr("style", style);
				}
			}

			return doc.toString();
		} catch (Exception e) {
			// On any exception the unmodified HTML is returned, and mImages may then hold only the
			// images seen before the failure.
			return html;
		}
	}

	private void share(){
		Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
	}



	public static final String TO_URL = "TO_URL";

	@Override
	protected void onDestroy() {
		if (mContentView != null) {
			mContentView.clearHistory();
			mContentView.removeAllViews();
			mContentView.destroy();
		}
		super.onDestroy();
	}
	class CustomerWebViewClient extends WebViewClient {

		private CustomerWebViewClient() {}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// result is not used
			url.contains("jingu://productdetails");
			// http and https links open in WebAppActivity, and any other scheme goes to
			// RouterFacade. Every path returns true, so the WebView never navigates by itself.
			if(url != null && (url.trim().startsWith("http:") || url.trim().startsWith("https:"))){

				Intent intent = new Intent(SelfNewsDetailActivity.this, WebAppActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				return true;
			}
			Object redirect = RouterFacade.getInstance().openUri(SelfNewsDetailActivity.this, url);
			if(redirect != null) {
				return  true;
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after every page finish. A tap on an image opens ShowGalleryActivity with the
			// image URLs and the tapped position, then sends an analytics event.
			mWebJSInteration.addMultImageClickListner(new WebJSInteration.MultImageClickListener() {
				@Override
				public void onClickImage(String id, int position, String[] imagesUrl) {
					if(imagesUrl == null) {
						return;
					}
					ArrayList<String> images = new ArrayList<>();
					Collections.addAll(images, imagesUrl);
					Intent intent = new Intent(SelfNewsDetailActivity.this, ShowGalleryActivity.class);
					intent.putExtra("URL", images);
					intent.putExtra("position", position);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					AnalyticsUtils.sendCustomEvent("note_details_image_click", 0L, NoteDetailsActivity.class.getSimpleName(), null);
				}
			}, mImages);

			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			// UNSPECIFIED specs with size 0 let the WebView measure its full content height.
			mContentView.measure(w, h);
		}
	}
}
