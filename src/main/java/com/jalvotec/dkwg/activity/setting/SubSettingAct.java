/*
 * Settings screen that opens sub-pages, toggles the push preference and clears cached data.
 * initViews looks up views and sets the push switch icon from AppSettings. initListener then
 * attaches handlers and reuses the iv_show_pic field that initViews assigned, so initViews must
 * have run first. Clearing goes through a confirm dialog whose message reports the size of the
 * Glide disk-cache folder. On OK, memory, disk, CacheUtils2, audio-file and WebView cookie data
 * are cleared, part of it on a background thread.
 */
package com.jalvotec.dkwg.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.KLineSettingActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.util.AppSettings;
import com.jalvotec.dkwg.util.AudioPlayer;
import com.jalvotec.dkwg.util.CacheUtils2;
import com.app.view.TwoButtonDialog;

import java.io.File;

public class SubSettingAct extends BaseActivity {

	/**
	 * Self reference used inside anonymous listeners, where this would mean the listener itself.
	 */
	SubSettingAct context = this;
	/**
	 * Push switch icon; set in initViews and read again on each toggle click.
	 */
	View iv_show_pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_subsetting);
		setAppCommonTitle("系统设置");

	}

	@Override
	public void initViews() {

		View clear = findViewById(R.id.clear_cache);
		View float_window_set = findViewById(R.id.float_window_set);

		TextView cacheText = findViewById(R.id.cacheSize);

		clear.setOnClickListener(clearCacheOnClickListener);
		float_window_set.setOnClickListener(floatWindowSettingOnClickListener);

		iv_show_pic = findViewById(R.id.iv_show_pic);
		// The icon mirrors the stored push preference when the screen opens.
		if (AppSettings.getInstance().isPushEnabled(this)) {
			iv_show_pic
					.setBackgroundResource(R.drawable.icon_setting_switch_on);
		} else {
			iv_show_pic
					.setBackgroundResource(R.drawable.icon_setting_switch_off);
		}

		// The size label is hidden; the size appears only in the clear-cache dialog message.
		cacheText.setVisibility(View.GONE);

	}

	/**
	 * 计算缓存大小
	 */
	private View.OnClickListener clearCacheOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Measures only the image_manager_disk_cache folder under the app cache dir, formatted
			// by CacheUtils2; other data the OK handler clears is not counted.
			String cacheSize = "" + CacheUtils2.formatFileSize(CacheUtils2
					.getFolderSize(new File(context.getCacheDir()+"/image_manager_disk_cache")));
			showDeleteDialog(SubSettingAct.this, "清理缓存", "缓存大小为" + cacheSize
					+ ",确定要清理缓存吗?");
		}
	};

	/**
	 * 悬浮窗设置
	 */
	private View.OnClickListener floatWindowSettingOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(SubSettingAct.this,
					FloatWinSetAct.class);
			startActivity(intent);
		}
	};

	/**
	 * 清除缓存
	 */
	public void showDeleteDialog(final Activity activity, String title,
			String message) {
		new TwoButtonDialog.TwoButtonDialogBuilder(activity)
				.setTitle(title)
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								// Glide.get(activity).clearMemory() runs here on the main thread, before the
								// worker thread starts; clearDiskCache() is called on the worker thread
								// instead.
								Glide.get(activity)
										.clearMemory();
								// Disk and file cleanup run off the main thread; cookies are
								// cleared and the toast shown on the main thread right after
								// start(), without waiting for this thread to finish.
								new Thread(new Runnable() {

									@Override
									public void run() {
										Glide.get(activity).clearDiskCache();

										CacheUtils2.clearCache(context);

										AudioPlayer.MediaFileHelper helper = new AudioPlayer.MediaFileHelper();
										helper.clearCache(context);
									}
								}).start();
								clearWebViewCache(getApplicationContext());
								showCusToast("缓存清理成功");
							}
						}).setMessage(message).create().show();

	}

	/**
	 * 清除WebView的cookies
	 */
	public void clearWebViewCache(Context mContext) {
		WebAppActivity.WebAppManager manager = new WebAppActivity.WebAppManager(mContext);
		manager.clearCookies();

	}

	@Override
	public void initListener() {
		iv_show_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Flips the stored flag, then reads it back to pick the icon, e.g. a flag that was
				// on becomes false and the icon shows switch_off.
				if (AppSettings.getInstance().isPushEnabled(context)) {
					AppSettings.getInstance().setPushEnabled(context, false);
				} else {
					AppSettings.getInstance().setPushEnabled(context, true);
				}
				if (AppSettings.getInstance().isPushEnabled(context)) {
					iv_show_pic
							.setBackgroundResource(R.drawable.icon_setting_switch_on);
				} else {
					iv_show_pic
							.setBackgroundResource(R.drawable.icon_setting_switch_off);
				}
			}
		});

		// 进入行情设置页面
		View kLineRefresh = findViewById(R.id.ll_kline_refresh);
		// The row may be absent from the layout, so a listener is attached only when findViewById
		// finds it.
		if (kLineRefresh != null) {
			kLineRefresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens market settings with the extra "type" set to 0.
					startActivity(new Intent(context,
							MarketSettingActivity.class).putExtra(
							"type",
							0));
				}
			});
		}

		// 进入k线设置页面
		View kLineSetting = findViewById(R.id.kline_setting);
		if (kLineSetting != null) {
			kLineSetting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context,
							KLineSettingActivity.class));
				}
			});
		}
	}
}
