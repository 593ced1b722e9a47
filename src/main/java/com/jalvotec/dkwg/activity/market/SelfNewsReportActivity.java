/*
 * Shows a research report screen with a title, source and time header, three partly coloured
 * labels, and share, font-size and PDF buttons over a WebView. onCreate sets up the WebView, which
 * stays hidden until content arrives, and immediately requests report "1332" through
 * requestNewsDetails. On success the header is filled and an HTML page built from the summary and
 * declaration goes through getHtmlContent. That method saves each image's real source in mImages
 * and replaces it with a placeholder before loadDataWithBaseURL shows the page. When the page
 * finishes, CustomerWebViewClient passes mImages to mWebJSInteration with a listener that opens
 * tapped images in the gallery. Link taps are sent to other screens instead of loading in place.
 */
package com.jalvotec.dkwg.activity.market;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.jalvotec.dkwg.activity.PDFViewActivity;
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

public class SelfNewsReportActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds the original src of each img from the last processed document, in document order, and
	 * is shared with the image click listener.
	 */
	private final List<String> mImages = new ArrayList<>();

	TextView title; //标题
	TextView time;
	TextView source;
	TextView pdf;
	TextView tv1;
	TextView tv2;
	TextView tv3;

	WebView mContentView;

	private ImageView ivShare;
	private ImageView ivChangeFontSize;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_news_report);
		setAppCommonTitle("新闻");
		title = findViewById(R.id.title);
		source = findViewById(R.id.source);
		time = findViewById(R.id.time);
		ivShare = findViewById(R.id.iv_share);
		ivChangeFontSize = findViewById(R.id.iv_change_font_size);

		ivShare.setOnClickListener(this);
		ivChangeFontSize.setOnClickListener(this);
		pdf = findViewById(R.id.tv_pdf);
		pdf.setOnClickListener(this);
		tv1 = findViewById(R.id.tv1);
		tv2 = findViewById(R.id.tv2);
		tv3 = findViewById(R.id.tv3);
		// tv1 is coloured red from character 3 onward. tv2 is black from character 5 and tv3 from
		// character 4, with earlier characters keeping the layout's colour.
		setText(tv1, tv1.getText().toString(),3,Color.parseColor("#EB3530"));
		setText(tv2, tv2.getText().toString(),5,Color.parseColor("#000000"));
		setText(tv3, tv3.getText().toString(),4,Color.parseColor("#000000"));

		mContentView = findViewById(R.id.webView);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);


		mContentView.setLayoutParams(linearParams);
		// Unlike loading a URL, nothing makes the view visible here. It becomes visible only in
		// onSuccess.
		mContentView.setVisibility(View.GONE);

		mContentView.setHorizontalScrollBarEnabled(false);
		mContentView.setVerticalScrollBarEnabled(false);

		mContentView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// Consuming the long press keeps the WebView from acting on it.
				return true; // 禁止webview长按事件
			}
		});

		mContentView.setWebViewClient(new CustomerWebViewClient());

		WebViewSecurity.removeUnsafeJsInterfaces(mContentView);

		mWebJSInteration = new WebJSInteration(this, mContentView);


		// Maps the saved size index to a WebSettings.TextSize so page text follows the user's
		// choice.
		WebSettings.TextSize textSize = FontSizeHelper.indexToTextSize(FontSizeHelper.getSavedWebSizeIndex(this));
		mContentView.getSettings().setTextSize(textSize);
		// Loading starts at once, so the header and WebView stay empty until the response arrives.
		requestNewsDetails("1332");

	}
	/**
	 * Colours the characters from start to the end of text. For example, "ABCDEF" with start 3
	 * colours "DEF". A start beyond the text length makes setSpan throw.
	 */
	private void setText(TextView textView, String text,int start,int color){
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new ForegroundColorSpan(color), start,
				text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
	}



	@Override
	public void onClick(View view) {
		if (view == ivShare) {
			this.share();
		} else if (view == ivChangeFontSize) {
			// An empty array means only the WebView's text size changes.
			FontSizeHelper.showFontSizeDialog(this, mContentView, new TextView[0]);
		} else if(view == pdf){
			// Opens the fixed report PDF in PDFViewActivity with a title extra, as a new task.
			Intent intent = new Intent(this, PDFViewActivity.class);
			intent.putExtra("url", "https://files.example/file/2018-11-27/1543310561763.pdf");
			intent.putExtra("title", "研报原文");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	private WebJSInteration mWebJSInteration;
	/**
	 * Posts the id to the report detail endpoint. On failure only the base callback runs and the
	 * views stay empty.
	 */
	public void requestNewsDetails(String id){
			Map<String,String> map = new HashMap<>();
			map.put("id",id);

			RequestProvider.getInstance().post(SelfNewsReportActivity.this, map, "/api/report/detail.do", new RequestCallback<ResearchDetailsModel>(ResearchDetailsModel.class) {
				@Override
				public void onFailure(int status, int code, String message, String data) {
					super.onFailure(status, code, message, data);
				}

				@Override
				public void onSuccess(ResearchDetailsModel response) {
					super.onSuccess(response);

					title.setText(response.title);
					source.setText(response.markText);
					// A time in the current year shows month-day and hour:minute. Other years show
					// year-month-day only.
					if(DateUtils.isSameYear(response.createTime)) {
						time.setText(DateUtils.formatMillis(response.createTime, "MM-dd HH:mm"));
					} else {
						time.setText(DateUtils.formatMillis(response.createTime, "yyyy-MM-dd"));
					}
					mContentView.setVisibility(View.VISIBLE);
					// The summary fills the first %s and the declaration block the second, inside
					// a body with zero padding and margin.
					final String template = "<html><head><script type=\"text/javascript\" " +
							"src=\"file:///android_asset/web/js/modify_urls.js\"></script>" +
							"</head><body style=\"padding:0px; margin:0px;\">%s%s</body></html>";
					String html;
					html = String.format(template, response.summary ,getDeclare(response.contentDeclare));

					// The HTML goes through getHtmlContent first so mImages is refilled before the
					// page finishes.
					mContentView.loadDataWithBaseURL("", getHtmlContent(html), "text/html", "UTF-8", null);

				}
			});
	}

	/**
	 * Null or empty input gives an empty string. Any other text is wrapped, unescaped, in a small
	 * right-floated div.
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
			// Reset per call so mImages indices line up with this document's images.
			mImages.clear();

			for(org.jsoup.nodes.Element imgElement : imageElements) {
				String src = imgElement.attr("src");
				// The real source is saved before src is overwritten, so the n-th entry matches
				// the n-th image.
				mImages.add(src);

				String defaultImage = "file:///android_asset/web/images/webview_default_image.png";
				imgElement.attr("src", defaultImage);
				// Ancestors are visited nearest first. The loop clears their style up to, but not
				// including, body.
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
				// Each segment containing "width:" is removed with its semicolon. For example,
				// "width:80%;color:red" becomes "color:red". A last segment without a semicolon,
				// as in "color:red;width:80%", is left unchanged.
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
			// Any parsing exception falls back to the raw HTML. mImages may then be partly filled.
			return html;
		}
	}

	private void share(){
		Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
	}



	@Override
	protected void onDestroy() {
		// The WebView is cleared and destroyed before super.onDestroy.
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
			// http and https URLs open in WebAppActivity under the "url" extra. Other schemes go
			// to RouterFacade, and the method returns true either way, so the WebView never loads
			// the link itself.
			if(url != null && (url.trim().startsWith("http:") || url.trim().startsWith("https:"))){

				Intent intent = new Intent(SelfNewsReportActivity.this, WebAppActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				return true;
			}
			Object redirect = RouterFacade.getInstance().openUri(SelfNewsReportActivity.this, url);
			if(redirect != null) {
				return  true;
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Registered again after every page finish. A tapped image opens ShowGalleryActivity
			// at its position, and an analytics event is then sent.
			mWebJSInteration.addMultImageClickListner(new WebJSInteration.MultImageClickListener() {
				@Override
				public void onClickImage(String id, int position, String[] imagesUrl) {
					if(imagesUrl == null) {
						return;
					}
					ArrayList<String> images = new ArrayList<>();
					Collections.addAll(images, imagesUrl);
					Intent intent = new Intent(SelfNewsReportActivity.this, ShowGalleryActivity.class);
					intent.putExtra("URL", images);
					intent.putExtra("position", position);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					AnalyticsUtils.sendCustomEvent("note_details_image_click", 0L, NoteDetailsActivity.class.getSimpleName(), null);
				}
			}, mImages);

			// Measuring with UNSPECIFIED specs of size 0 lets the WebView report its full content
			// size.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			mContentView.measure(w, h);
		}
	}
}
