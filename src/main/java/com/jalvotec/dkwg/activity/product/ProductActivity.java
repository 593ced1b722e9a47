/*
 * Shows a product screen that loads one product listing from "/api/product/list.do" and renders it
 * into a pull-to-refresh ListView. A successful response is spread over the list header (the
 * featured product panel, a pager of privilege icons and a viewpoint banner) and the list rows,
 * which are recommended products separated by Divider markers. The list rows come from mData, a
 * list that the activity and ProductApapter share. Row taps either send the user to login or post
 * "/api/product/userAction.do" and route the returned action URI. onResume reloads on every visit
 * and rebuilds the footers to match the login state.
 */
package com.jalvotec.dkwg.activity.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.StockProxyActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.velrodor.market.view.adapter.ViewListAdapter;
import com.jalvotec.dkwg.entity.Product;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ReportView;
import com.jalvotec.dkwg.view.expandabletextview.ExpandableTextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as its own click listener for the login footer and customer-service icon, its own
 * item-click listener for list rows, and its own refresh listener for the pull-to-refresh list.
 */
public class ProductActivity extends BaseActivity
		implements
		View.OnClickListener,
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * PRODUCT_TYPE is both the intent extra key read in onCreate and the request parameter name
	 * sent to the list API. PRODUCT_0 to PRODUCT_2 are compared against the server's productType
	 * and each Unbuy.type to pick layouts and view types.
	 */
	public static final String PRODUCT_TYPE = "type";
	public static final String PRODUCT_0 = "MAIN_LAYOUT";
	public static final String PRODUCT_1 = "SUPERMAN_STEER";
	public static final String PRODUCT_2 = "SWIFT_PAN";

	/**
	 * The adapter is built with this exact list object, so it must only be cleared and refilled in
	 * place, never reassigned, or the adapter would keep showing the old rows.
	 */
	private List<Object> mData = new ArrayList<>();
	private ViewGroup mContentLayout;
	private ImageView mCustomerService;
	private View mLoginFooter;
	private FrameLayout mProductLayout;
	private ListView mListView;
	private View mReportView;
	private View mProductDivider;
	private View mCapacity;
	private ViewPager mViewPager;
	private View mViewpoint;
	private ImageView mViewpointImage;
	private View mViewpointDivider;
	/**
	 * Two-decimal formatter with HALF_UP rounding, used for prices and changes, e.g. 12.5 becomes
	 * "12.50" and 3.14159 becomes "3.14".
	 */
	private DecimalFormat mDF;
	/**
	 * May be null when the launching intent had no type extra; reqData then sends no type
	 * parameter.
	 */
	private String mProdutType;

	/**
	 * Stays true until the first successful load, so the embedded loading dialog is shown only
	 * until data first arrives; a failed first load leaves it true and the next request shows the
	 * dialog again.
	 */
	boolean isFristLoading = true;
    LoadingDialog mLoading;
	PullToRefreshListView2 mRefreshListView;
	private ProductApapter mApapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setContentView; the value lives for the life of this activity instance.
		mProdutType = getIntent().getStringExtra(PRODUCT_TYPE);
		setContentView(R.layout.activity_product);
	}

	@Override
	public void initViews() {
		setAppCommonTitle(getString(R.string.tab_main_product));
		mContentLayout = findViewById(R.id.content_layout);

		mCustomerService = findViewById(R.id.right_image);
		mCustomerService.setVisibility(View.VISIBLE);
		mCustomerService.setOnClickListener(this);
		mCustomerService.setImageResource(R.drawable.service_center_icon);

		mRefreshListView = findViewById(R.id.pull_refresh_list);
		mRefreshListView.setOnRefreshListener(this);
		// The inner ListView receives the header, footers, adapter and item-click listener; the
		// wrapper only drives the pull gesture.
		mListView = mRefreshListView.getRefreshableView();
		mListView.setDividerHeight(0);
		mListView.setDivider(null);
		mListView.setOnItemClickListener(this);

		mReportView = new ReportView(this);
		// The login footer is inflated once and only attached or detached in onResume, so its
		// click listener survives re-attachment.
		mLoginFooter = View.inflate(this, R.layout.include_product_login, null);
		mLoginFooter.setOnClickListener(this);

		View view = View.inflate(this, R.layout.include_product_header, null);
		// The header is added as non-selectable. It still counts in getHeaderViewsCount, which
		// onItemClick subtracts to map list positions to mData indices.
		mListView.addHeaderView(view, null, false);
		mProductLayout = (FrameLayout) view
				.findViewById(R.id.product_layout);
		mProductDivider = view.findViewById(R.id.product_divider);
		mViewPager = view.findViewById(R.id.viewPager);
		mCapacity = view.findViewById(R.id.capacity);
		mViewpoint = view.findViewById(R.id.viewpoint);
		mViewpointImage = view.findViewById(R.id.image);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		ViewGroup.LayoutParams layoutParams = mViewpointImage.getLayoutParams();
		// Sets the banner height to one third of the screen width, e.g. 1080 px wide gives
		// (int)(1080 * 0.3333) = 360 px, to keep a 1125 by 375 aspect.
		layoutParams.height = (int) (displayMetrics.widthPixels * (375f / 1125f));
		mViewpointImage.setLayoutParams(layoutParams);
		mViewpointDivider = view.findViewById(R.id.viewpoint_divider);
		
		mDF = new DecimalFormat("0.00");
		mDF.setRoundingMode(RoundingMode.HALF_UP);
	}

	/**
	 * Creates the adapter on the first successful load and afterwards only notifies it, which
	 * works because the adapter holds the same mData list that showUnbuyProduct refills.
	 */
	final void showListViews() {
		if (mApapter == null) {
			mApapter = new ProductApapter(this, mData);
			mListView.setAdapter(mApapter);
		} else {
			mApapter.notifyDataSetChanged();
		}
	}

    private String mUserId;
	@Override
	protected void onResume() {
		super.onResume();
        final String userId = UserManager.getInstance().getUserValue(this, "userid");
        // Requests on every resume, so coming back from LoginActivity or any detail page reloads
        // the listing.
        reqData();

        if(UserManager.getInstance().isLogin(this)){
            // Both footers are removed before any is added so repeated resumes never stack
            // duplicates; removing a footer that is not attached is harmless.
            mListView.removeFooterView(mReportView);
            mListView.removeFooterView(mLoginFooter);
            mListView.addFooterView(mReportView, null, false);
            mReportView.setBackgroundColor(getResources().getColor(R.color.transparent));
        }else{
            mListView.removeFooterView(mReportView);
            mListView.removeFooterView(mLoginFooter);
            // Logged-out order puts the login prompt above the report view; logged in, only the
            // report view remains, with a transparent background.
            mListView.addFooterView(mLoginFooter, null, false);
            mListView.addFooterView(mReportView, null, false);
        }

		mUserId = userId;
	}

	@Override
	public void onClick(View v) {
		if (v == mLoginFooter) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else if(v == mCustomerService){
            Intent intent = new Intent(this, WebAppActivity.class);
			intent.putExtra("url", "/product/contact.html");
            startActivity(intent);
        } 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Converts the list position to an mData index, e.g. with one header, position 1 maps to
		// index 0. Positions that fall on the header or footers land outside mData and return
		// early.
		int index = position - mListView.getHeaderViewsCount();
		if(index < 0 || index + 1 > mData.size()){
			return;
		}
		
		Object obj = mData.get(index);
		// Only recommended-product rows react; Divider rows and header or footer positions do
		// nothing.
		if (obj instanceof Product.Unbuy) {
			if (!UserManager.getInstance().isLogin(this)) {
                startActivity(new Intent(this, LoginActivity.class));
            }else{
            	reqAction(((Product.Unbuy)obj).id);
            }
		}
	}

	/**
	 * Posts the tapped product id and, on success, routes whatever "action" URI the server
	 * returns. A blocking dialog covers the request and is dismissed on both success and failure.
	 */
	private void reqAction(String id){
		Map<String, String> params = new HashMap<>();
		params.put("productId", id);
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.show(getString(R.string.loading));
        RequestProvider.getInstance().put(this, params, "/api/product/userAction.do",
                new RequestCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onSuccess(JSONObject entity) {
                        super.onSuccess(entity);
                        loadingDialog.dismiss();
                        // optString yields an empty string when "action" is missing, and that
                        // value is passed to the router as is.
                        RouterFacade.getInstance().openUri(
                                ProductActivity.this, entity.optString("action"));
                    }

                    @Override
                    public void onFailure(int code, int retCode,
                                          String errMsg, String response) {
                        super.onFailure(code, retCode, errMsg, response);
                        loadingDialog.dismiss();
                        showCusToast(errMsg);
                    }
                });
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		reqData();
	}

	@EventTag
	private void reqData() {
        // The embedded dialog is attached to mContentLayout only while isFristLoading is true;
        // later pull-to-refresh calls rely on the list's own refresh indicator.
        if(isFristLoading) {
        	mLoading = new LoadingDialog(this, mContentLayout,
                    this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        	mLoading.show(getString(R.string.loading));
        }
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(mProdutType)) {
            params.put(PRODUCT_TYPE, mProdutType);
        }
        RequestProvider.getInstance().put(this, params, "/api/product/list.do",
                new RequestCallback<Product>(Product.class) {
                    @Override
                    public void onSuccess(Product entity) {
                        super.onSuccess(entity);
                    	// Dismisses the first-load dialog before clearing the flag; reversing
                    	// these lines would leave the dialog on screen.
                    	if (isFristLoading) {
                    		mLoading.dismiss();
                        }
                        isFristLoading = false;
						// Ends the pull-to-refresh animation after 500 ms; this also runs for
						// loads started from onResume, not only from a pull.
						mRefreshListView
								.onRefreshComplete(500L);
                        // showUnbuyProduct must refill mData before showListViews creates or
                        // notifies the adapter; the header sections are independent of each other.
                        showUnbuyProduct(entity.recommendList);
                        showProduct(entity);
                        showHeaderViews(entity.vipSourceList);
                        showViewpoint(entity.viewSource);
                        checkViewpointDivider(entity.viewSource, entity.vipSourceList);
                        showListViews();
                    }

                    @Override
                    public void onFailure(int code, int retCode,
                                          String errMsg, String response) {
                        super.onFailure(code, retCode, errMsg, response);
						if (isFristLoading) {
							// Unlike success, failure keeps isFristLoading true, so the next
							// reqData shows a new embedded dialog.
							mLoading.scheduleDefaultDismiss();
						}
						mRefreshListView.onRefreshComplete(500L);
                        showCusToast(errMsg);
                    }
                });
	}

	/**
	 * Hides the privilege section when the list is null or empty. Otherwise it splits the sources
	 * into pages of four icons and builds one pager view per page. mPagerViews is cleared and a
	 * new ViewListAdapter set on every call, so reloads replace the pages rather than append to
	 * them.
	 */
	final void showHeaderViews(List<Product.VipSource> vipSources){
		if (vipSources == null || vipSources.size() <= 0) {
			mCapacity.setVisibility(View.GONE);
			return;
		}
		mCapacity.setVisibility(View.VISIBLE);
		int pageSize = 4;
		List<List<Product.VipSource>> pages = new ArrayList<List<Product.VipSource>>();
		List<Product.VipSource> list = null;
		// Closes a page when it reaches four items or at the last source, e.g. 10 sources give
		// pages of 4, 4 and 2.
		for (int i = 0; i < vipSources.size(); i++) {
			if(list == null){
				list = new ArrayList<Product.VipSource>();
			}
			list.add(vipSources.get(i));
			if(list.size() == pageSize || vipSources.size() - 1 == i){
				pages.add(list);
				list = null;
			}
		}
		mPagerViews.clear();
		for (int i = 0; i < pages.size(); i++) {
			View pagerView = View.inflate(this, R.layout.item_product_privilege, null);
			ImageView[] icons = new ImageView[pageSize];
			TextView[] texts = new TextView[pageSize];
			View[] dividers = new View[pageSize];
			initPagerItemView(pagerView, icons, texts, dividers);
			List<Product.VipSource> subList = pages.get(i);
			// Fills slot j when the page has at least j + 1 items and hides the rest, e.g. on a
			// 2-item page slots 2 and 3 are GONE.
			for (int j = 0; j < pageSize; j++) {
				if(subList.size() >= j + 1){
					dividers[j].setVisibility(View.VISIBLE);
					texts[j].setText(subList.get(j).title);
					ImageLoader.with(this)
							.load(subList.get(j).imgUrl, icons[j], R.drawable.home_big);
					// The action is captured per slot, so each cell routes its own URI; the click
					// is set on the cell container, not on the icon.
					final String action = subList.get(j).action;
					dividers[j].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							RouterFacade.getInstance().openUri(ProductActivity.this, action);
						}
					});
				}else{
					dividers[j].setVisibility(View.GONE);
				}
			}
			mPagerViews.add(pagerView);
		}
		mViewPager.setAdapter(new ViewListAdapter(mPagerViews));
	}
	
	/**
	 * Holds the current pager pages; it is only rebuilt inside showHeaderViews.
	 */
	private ArrayList<View> mPagerViews = new ArrayList<View>();
	/**
	 * Fills the three caller arrays at slots 0 to 3, so each array must have at least four
	 * entries, matching pageSize. The clickable cell for each slot is the parent view of its icon.
	 */
	private void initPagerItemView(View view, ImageView[] icons, TextView[] texts, View[] dividers){
		ImageView icon0 = view.findViewById(R.id.icon0);
		TextView text0 = view.findViewById(R.id.text0);
		View divider0 = (View) icon0.getParent();
		
		icons[0] = icon0;
		texts[0] = text0;
		dividers[0] = divider0;
		
		ImageView icon1 = view.findViewById(R.id.icon1);
		TextView text1 = view.findViewById(R.id.text1);
		View divider1 = (View) icon1.getParent();
		
		icons[1] = icon1;
		texts[1] = text1;
		dividers[1] = divider1;
		
		ImageView icon2 = view.findViewById(R.id.icon2);
		TextView text2 = view.findViewById(R.id.text2);
		View divider2 = (View) icon2.getParent();
		
		icons[2] = icon2;
		texts[2] = text2;
		dividers[2] = divider2;
		
		ImageView icon3 = view.findViewById(R.id.icon3);
		TextView text3 = view.findViewById(R.id.text3);
		View divider3 = (View) icon3.getParent();
		
		icons[3] = icon3;
		texts[3] = text3;
		dividers[3] = divider3;
	}

	/**
	 * Shows the banner with its image and routes its action on tap when a viewpoint is present,
	 * and hides the whole section when it is null.
	 */
	final void showViewpoint(final Product.ViewPoint viewPoint) {
		if (viewPoint != null) {
			mViewpoint.setVisibility(View.VISIBLE);
			ImageLoader.with(this).load(viewPoint.imgUrl, mViewpointImage,
					R.drawable.course_default_image);
			mViewpoint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RouterFacade.getInstance()
							.openUri(ProductActivity.this, viewPoint.action);
				}
			});
		} else {
			mViewpoint.setVisibility(View.GONE);
		}
	}

	/**
	 * The divider is hidden only when both the viewpoint and the privilege list are absent; either
	 * one alone keeps it visible.
	 */
	final void checkViewpointDivider(Product.ViewPoint viewPoint,
			List<Product.VipSource> vipSources) {
		if (viewPoint == null && (vipSources == null || vipSources.size() <= 0)) {
			mViewpointDivider.setVisibility(View.GONE);
		} else {
			mViewpointDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the featured product panel. A null productSource or an unknown productType leaves
	 * the panel empty and hides the divider. Each known type inflates its own layout and fills
	 * product_container with one row per info entry, and the shared title, tags and empty-state
	 * handling then run on that layout.
	 */
	final void showProduct(final Product product) {
		// The panel is emptied first, so every early exit below leaves no stale product from an
		// earlier load.
		mProductLayout.removeAllViews();
		final Product.ProductTitle productSource = product.productSource;
		if (productSource == null) {
			mProductDivider.setVisibility(View.GONE);
		} else {
			View productLayout = null;
			final List<Product.ProductInfo> infoList = product.infoList;
			// Featured layout for PRODUCT_0: each row opens Product1Activity with the info id, and
			// the bottom link opens Product3Activity with the product type.
			if (PRODUCT_0.equals(product.productType)) {
				productLayout = View.inflate(this, R.layout.include_product_02, null);
				LinearLayout containerLayout = productLayout.findViewById(R.id.product_container);
				containerLayout.removeAllViews();
				if (infoList != null) {
					for (int i = 0; i < infoList.size(); i++) {
						final int finalI = i;
						final View item = View.inflate(this, R.layout.item_product_02, null);
						TextView name = item.findViewById(R.id.name);
						TextView code = item.findViewById(R.id.code);
						TextView reason = item.findViewById(R.id.reason);
						TextView time = item.findViewById(R.id.time);
						View lookMore = item.findViewById(R.id.look_item_more);
						final Product.ProductInfo info = infoList.get(i);
						name.setText(info.stockName);
						code.setText(info.stockCode);
						reason.setText(info.proposeReason);
						time.setText(DateUtils.formatMillis(info.proposeTime, "yy/MM/dd"));

						lookMore.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ProductActivity.this, Product1Activity.class);
								intent.putExtra("id", info.id);
								intent.putExtra(PRODUCT_TYPE, product.productType);
								ProductActivity.this.startActivity(intent);
							}
						});
						LinearLayout ll_stock = item.findViewById(R.id.ll_stock);
						ll_stock.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								StringBuilder stockNo = new StringBuilder();
								StringBuilder stockType = new StringBuilder();
								// Builds comma lists over every info entry, not just the tapped
								// one, and passes the tapped index. For example, codes A and B
								// with exchange marks "sh" and "sz" give "A,B" and "1,0", and the
								// type is 1 only for a case-insensitive "sh". The list is never
								// empty here because a row exists for each entry.
								for(Product.ProductInfo productInfo:infoList) {
									stockNo.append(productInfo.stockCode);
									stockNo.append(",");
									stockType.append("sh".equalsIgnoreCase(productInfo.exchangeMark) ? 1 : 0);
									stockType.append(",");
								}
								StockProxyActivity.start(ProductActivity.this,
										stockNo.substring(0,stockNo.length()-1),stockType.substring(0,
												stockType.length()-1),finalI);
							}
						});
						containerLayout.addView(item);
					}
				}

				productLayout.findViewById(R.id.look_more).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ProductActivity.this, Product3Activity.class);
								intent.putExtra("Product_Type", product.productType);
								ProductActivity.this.startActivity(intent);
							}
						});
			} else if (PRODUCT_1.equals(product.productType)) {
				productLayout = View.inflate(this, R.layout.include_product_03, null);
				LinearLayout containerLayout = productLayout.findViewById(R.id.product_container);
				containerLayout.removeAllViews();
				if (infoList != null) {
					int size = infoList.size();
					if (size > 0) {
						productLayout.findViewById(R.id.ll_no_data).setVisibility(View.GONE);
					}
					for (int i = 0; i < size; i++) {
						final int finalI = i;
						final Product.ProductInfo info = infoList.get(i);
						// For PRODUCT_1 rows, operation type 0 becomes an expandable advice entry
						// with its timestamp. Types 1 to 4 become trade rows, and any other value
						// is skipped.
						if (info.getOperationType() == 0) {
							View tpadviceView = View.inflate(this,R.layout.include_prorata_operational_advice,null);
							TextView time = tpadviceView.findViewById(R.id.time);
							ExpandableTextView epTextView = tpadviceView.findViewById(R.id.epTextView);
							String tips = info.operationLog;
							if(tips != null){
								epTextView.setContent(tips);
							}
							time.setText(DateUtils.formatMillis(info.operationTime, "yyyy/MM/dd HH:mm"));
							containerLayout.addView(tpadviceView);
						} else {
							final View item = View.inflate(this, R.layout.item_product_03, null);
							TextView state = item.findViewById(R.id.state);
							TextView name = item.findViewById(R.id.name);
							TextView code = item.findViewById(R.id.code);
							TextView time = item.findViewById(R.id.time);
							TextView price = item.findViewById(R.id.price);
							TextView stateTitle = item.findViewById(R.id.option);
							TextView count = item.findViewById(R.id.count);
							// Types 1 and 2 share the same color and option title and differ only
							// in the state label; types 3 and 4 share the other option title, with
							// 3 using the app theme color.
							if (info.getOperationType() == 1) {
								state.setText("建");
								state.setBackgroundColor(Color.parseColor("#eb3530"));
								stateTitle.setText("买入");
							} else if (info.getOperationType() == 2) {
								state.setText("买");
								state.setBackgroundColor(Color.parseColor("#eb3530"));
								stateTitle.setText("买入");
							} else if (info.getOperationType() == 3) {
								state.setText("卖");
								state.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
								stateTitle.setText("卖出");
							} else if(info.getOperationType() == 4){
								state.setText("清");
								state.setBackgroundColor(Color.parseColor("#999999"));
								stateTitle.setText("卖出");
							}else {
								// An unknown operation type skips this entry; the inflated item
								// view is simply never added.
								continue;
							}
							// The operation count is inserted into a string resource and rendered
							// as HTML, so the resource may carry markup.
							count.setText(Html.fromHtml(getString(R.string.product_option_count,info.operationCount)));
							price.setText(mDF.format(info.operationPrice));
							time.setText(
									DateUtils.formatMillis(info.operationTime, "yyyy/MM/dd HH:mm"));
							code.setText(info.stockCode);
							name.setText(info.stockName);

							LinearLayout ll_stock = item.findViewById(R.id.ll_stock);
							ll_stock.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									StringBuilder stockNo = new StringBuilder();
									StringBuilder stockType = new StringBuilder();
									for(Product.ProductInfo productInfo:infoList) {
										// Unlike the other stock handlers, this one drops the
										// first two characters of each stockCode and sets the type
										// from whether the code contains "sh", e.g. "sh123456"
										// gives "123456" with type 1.
										stockNo.append(productInfo.stockCode.substring(2));
										stockNo.append(",");
										stockType.append(productInfo.stockCode.contains("sh") ? 1 : 0 );
										stockType.append(",");
									}

									StockProxyActivity.start(ProductActivity.this,
											stockNo.substring(0,stockNo.length()-1),stockType.substring(0,
													stockType.length()-1),finalI);
								}
							});


							containerLayout.addView(item);
						}
					}

					// The history link is configured only when infoList is non-null; it opens
					// Product2Activity with the type and the productSource object.
					TextView look_more = productLayout.findViewById(R.id.look_more);
					look_more.setText("查看历史策略>>");
					look_more.setTextColor(Color.WHITE);
					look_more.setBackgroundResource(R.drawable.include_product_show_more);
					look_more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ProductActivity.this, Product2Activity.class);
							intent.putExtra("Product_Type", product.productType);
							intent.putExtra("Product_Name", product.productSource);
							ProductActivity.this.startActivity(intent);
						}
					});
				}
			} else if (PRODUCT_2.equals(product.productType)) {
				productLayout = View.inflate(this, R.layout.include_product_01, null);
				LinearLayout containerLayout = productLayout.findViewById(R.id.product_container);
				containerLayout.removeAllViews();
				if (infoList != null) {
					for (int i = 0; i < infoList.size(); i++) {
						final int finalI = i;
						final Product.ProductInfo info = infoList.get(i);
						final View item = View.inflate(this, R.layout.item_product_01, null);
						TextView time = item.findViewById(R.id.time);
						TextView name = item.findViewById(R.id.name);
						TextView code = item.findViewById(R.id.code);
						View newLogo = item.findViewById(R.id.new_logo);
						TextView title = item.findViewById(R.id.title);
						TextView priceView = item.findViewById(R.id.price);
						TextView quote = item.findViewById(R.id.change);
						TextView description = item.findViewById(R.id.description);
						View lookMore = item.findViewById(R.id.look_more);
						item.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ProductActivity.this, Product1Activity.class);
								intent.putExtra(PRODUCT_TYPE, product.productType);
								intent.putExtra("id", info.id);
								ProductActivity.this.startActivity(intent);
							}
						});
						// Only the exact string "1" shows the new-item badge.
						if ("1".equals(info.isNew)) {
							newLogo.setVisibility(View.VISIBLE);
						} else {
							newLogo.setVisibility(View.GONE);
						}
						description.setText(info.proposeReason);
						name.setText(info.stockName);
						code.setText(info.stockCode);
						title.setText(info.proposeReason);
						description.setText(info.proposeInfo);
						// A positive change gets an explicit plus sign on both numbers, while
						// negatives already carry the formatter's minus, e.g. 0.5 and 0.0123 give
						// "+0.50   +1.23%", and -0.5 and -0.0123 give "-0.50   -1.23%".
						boolean up = info.proposedInflation > 0;
						quote.setText((up ? "+" : "")
								+ mDF.format(info.proposedInflation) + "   "
								+ (up ? "+" : "")
								+ mDF.format(info.proposedIncrease * 100f)
								+ "%");
						priceView.setText(mDF.format(info.proposedPrice));
						// Price and change share one color chosen by the sign of
						// proposedInflation, with a separate neutral color for exactly zero.
						if (info.proposedInflation > 0) {
							priceView.setTextColor(Color.parseColor("#eb3530"));
							quote.setTextColor(Color.parseColor("#eb3530"));
						} else if (info.proposedInflation < 0) {
							priceView.setTextColor(Color.parseColor("#177b0f"));
							quote.setTextColor(Color.parseColor("#177b0f"));
						} else {
							priceView.setTextColor(Color.parseColor("#666666"));
							quote.setTextColor(Color.parseColor("#666666"));
						}
						// Formats the recommendation time with DateUtils using a date pattern that
						// includes literal text.
						time.setText(DateUtils.formatMillis(info.proposeTime,
								"yyyy年MM月dd号 HH:mm推荐"));
						LinearLayout ll_stock = item.findViewById(R.id.ll_stock);
						ll_stock.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								StringBuilder stockNo = new StringBuilder();
								StringBuilder stockType = new StringBuilder();
								for(Product.ProductInfo productInfo:infoList) {
									stockNo.append(productInfo.stockCode);
									stockNo.append(",");
									stockType.append("sh".equalsIgnoreCase(productInfo.exchangeMark) ? 1 : 0);
									stockType.append(",");
								}
								StockProxyActivity.start(ProductActivity.this,
										stockNo.substring(0,stockNo.length()-1),stockType.substring(0,
												stockType.length()-1),finalI);
							}
						});

						containerLayout.addView(item);
					}
				}
			} else {
				// Returns before the panel is added, so an unknown type shows nothing, and
				// mProductLayout was already emptied above.
				mProductDivider.setVisibility(View.GONE);
				return;
			}
			// The divider under the panel depends on whether recommended rows follow it, not on
			// the panel contents.
			if(product.recommendList != null && product.recommendList.size() > 0){
				mProductDivider.setVisibility(View.VISIBLE);
			}else{
				mProductDivider.setVisibility(View.GONE);
			}

			ImageView productIcon = productLayout.findViewById(R.id.product_icon);
			TextView productTitle = productLayout.findViewById(R.id.product_title);
			TextView productSubtitle = productLayout.findViewById(R.id.product_subtitle);
			View tagLayout0 = productLayout.findViewById(R.id.product_tag_layout0);
			TextView tagName0 = productLayout.findViewById(R.id.tag_name0);
			View tagLayout1 = productLayout.findViewById(R.id.product_tag_layout1);
			TextView tagName1 = productLayout.findViewById(R.id.tag_name1);
			View tagLayout2 = productLayout.findViewById(R.id.product_tag_layout2);
			TextView tagName2 = productLayout.findViewById(R.id.tag_name2);
			TextView description = productLayout.findViewById(R.id.product_description);
			View[] tagLayouts = new View[] { tagLayout0, tagLayout1,
					tagLayout2 };
			TextView[] tagNames = new TextView[] { tagName0, tagName1, tagName2 };

			ImageLoader.with(this).load(productSource.imgUrl, productIcon,
					R.drawable.home_big);
			productTitle.setText(productSource.title);
			if (productSource.redTags != null
					&& !"".equals(productSource.redTags)) {
				productSubtitle.setVisibility(View.VISIBLE);
				productSubtitle.setText(productSource.redTags);
			} else {
				productSubtitle.setVisibility(View.GONE);
			}
			// Up to three comma-separated tags fill the three tag slots, e.g. "a,b" shows two and
			// hides the third, and extra tags beyond three are ignored. The description text is
			// filled only when there are no tags.
			if (productSource.tags != null && !"".equals(productSource.tags)) {
				String[] tags = productSource.tags.split(",");
				for (int i = 0; i < 3; i++) {
					if (tags.length >= i + 1) {
						tagLayouts[i].setVisibility(View.VISIBLE);
						tagNames[i].setText(tags[i]);
					} else {
						tagLayouts[i].setVisibility(View.GONE);
					}
				}
			} else {
				description.setVisibility(View.VISIBLE);
				description.setText(productSource.descript);
			}

			View contentLayout = productLayout.findViewById(R.id.content_layout);
			View noProductTips = productLayout.findViewById(R.id.no_product_tips);
			// PRODUCT_1 manages its own empty state through ll_no_data, so this generic content or
			// no-product toggle is skipped for it.
			if(!PRODUCT_1.equals(product.productType)) {
				if (infoList != null && infoList.size() > 0) {
					noProductTips.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
				} else {
					noProductTips.setVisibility(View.VISIBLE);
					contentLayout.setVisibility(View.GONE);
				}
			}

			// The panel is attached only after every branch above has filled it.
			mProductLayout.addView(productLayout);
		}
	}

	/**
	 * Refills mData with the products and puts a Divider between neighbours, but not after the
	 * last, e.g. three products give P0, D, P1, D, P2. A null or empty list leaves mData empty.
	 */
	final void showUnbuyProduct(List<Product.Unbuy> products) {
		mData.clear();
		List<Object> temp = new ArrayList<>();
		if (products != null && products.size() != 0) {
			for (int i = 0; i < products.size(); i++) {
				temp.add(products.get(i));
				if (i < products.size() - 1) {
					temp.add(new Divider());
				}
			}
		}
		mData.addAll(temp);
	}

	/**
	 * Marker object placed in mData between recommended products; it carries no data and only
	 * selects the divider row layout.
	 */
	private static class Divider {
	}

	/**
	 * Renders mData, which holds Product.Unbuy entries and Divider markers, using one layout per
	 * product type and one for dividers.
	 */
	private class ProductApapter extends ArrayAdapter<Object> {

		private List<Object> mData;
		private Context mContext;

		public ProductApapter(Context context, List<Object> data) {
			super(context, 0, data);
			mContext = context;
			mData = data;
		}

		/**
		 * Always reports non-empty, so the ListView never treats the list as empty even when mData
		 * has no rows.
		 */
		@Override
		public boolean isEmpty() {
			return false;
		}

		/**
		 * Four view types, matching the values 0 to 3 returned by getItemViewType.
		 */
		@Override
		public int getViewTypeCount() {
			return 1 /* Product0 */
					+ 1 /* Product1 */
					+ 1 /* Product2 */
					+ 1; /* Divider */
		}

		/**
		 * Maps PRODUCT_0, PRODUCT_1 and PRODUCT_2 products to 0, 1 and 2 and dividers to 3. A
		 * product with any other type yields -1.
		 */
		@Override
		public int getItemViewType(int position) {
			Object obj = mData.get(position);
			if (obj instanceof Product.Unbuy) {
				Product.Unbuy unbuy = (Product.Unbuy)obj;
				if (PRODUCT_0.equals(unbuy.type)) {
					return 0;
				} else if(PRODUCT_1.equals(unbuy.type)){
					return 1;
				} else if(PRODUCT_2.equals(unbuy.type)){
					return 2;
				}
			} else if (obj instanceof Divider) {
				return 3;
			}
			return -1;
		}

		/**
		 * Inflates a new layout on each call, chosen by row kind, rather than reusing convertView,
		 * then binds the image, name, description, optional tags and price text.
		 */
		@NonNull
		@Override
		public View getView(int position, View convertView,
				@NonNull ViewGroup parent) {
			final Object obj = mData.get(position);
			if (obj instanceof Product.Unbuy) {
				final Product.Unbuy unbuy = (Product.Unbuy)obj;
				if (PRODUCT_0.equals(unbuy.type)){
					convertView = View.inflate(mContext, R.layout.include_product_05,
							null);
				}else if(PRODUCT_1.equals(unbuy.type)){
					convertView = View.inflate(mContext, R.layout.include_product_04,
							null);
				}else if(PRODUCT_2.equals(unbuy.type)){
					convertView = View.inflate(mContext, R.layout.include_product_06,
							null);
				}else {
					// A product of unknown type is rendered as an empty plain View.
					return new View(mContext);
				}
				ImageView img = ViewFinder.findCachedView(convertView, R.id.img);
				TextView productTitle = ViewFinder
						.findCachedView(convertView, R.id.product_title);
				TextView description = ViewFinder
						.findCachedView(convertView, R.id.description);
				TextView title = ViewFinder
						.findCachedView(convertView, R.id.product_subtitle);
				TextView price = ViewFinder
						.findCachedView(convertView, R.id.product_price);

				ImageLoader.with(mContext).load(unbuy.imgUrl,
						img, R.drawable.course_default_image);
				productTitle.setText(unbuy.name);
				description.setText(unbuy.discript);
				if (unbuy.tags != null && !"".equals(unbuy.tags)) {
					title.setVisibility(View.VISIBLE);
					title.setText(unbuy.tags);
				} else {
					title.setVisibility(View.GONE);
				}
				// A non-empty priceDescription is shown through product_price2. Otherwise the
				// price is truncated to an integer and shown with the period, e.g. 99.9 is shown
				// as "99".
				if(!TextUtils.isEmpty(unbuy.priceDescription)){
					price.setText(Html.fromHtml(getString(
							R.string.product_price2,unbuy.priceDescription)));
				}else {
					price.setText(Html.fromHtml(getString(
							R.string.product_price, (int) unbuy.price+"", unbuy.period)));
				}
			} else if (obj instanceof Divider) {
				// Divider rows hide both the spacer and the bottom line, so only the base divider
				// layout remains visible.
				convertView = View.inflate(mContext,
						R.layout.include_product_divider, null);
				View spacer = ViewFinder.findCachedView(convertView,
						R.id.spacer);
				View bottomLine = ViewFinder.findCachedView(convertView,
						R.id.bottom_line);
				spacer.setVisibility(View.GONE);
				bottomLine.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
