/*
 * Background loop that periodically triggers quote reloads on the main thread. It first posts a
 * full refresh. On each pass it picks a wait from the Wi-Fi or mobile interval in AppSettings
 * according to the current connection, sleeps that many seconds and posts LoadStocksTask. The
 * stopRefresh flag ends the loop.
 */
package com.jalvotec.dkwg.service;

import com.jalvotec.dkwg.util.NetworkUtil;

class RefreshLoop implements Runnable {
	final FloatWindowService service;

	RefreshLoop(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.mainHandler.post(new RefreshAllTask(this));
		while (!service.stopRefresh) {
			boolean isWifi = NetworkUtil.isWifiConnected(service);
			boolean is234G = NetworkUtil.isMobileConnected(service);
			long wait234GTime = service.tradingTime.get234GRefreshTime(service);
			long waitWifiTime = service.tradingTime
					.getWifiRefreshTime(service);
			long waitTime = -1;
			// With both intervals set, a mobile-only connection uses the mobile time and anything
			// else uses the Wi-Fi time. With only one set, it applies only on that network; for
			// example, Wi-Fi 5 and mobile -1 while on mobile leave waitTime at -1.
			if (waitWifiTime > 0 && wait234GTime > 0) {
				if (!isWifi && is234G) {
					waitTime = wait234GTime;
				} else {
					waitTime = waitWifiTime;
				}
			} else if (waitWifiTime > 0 && wait234GTime < 0) {
				if (isWifi) {
					waitTime = waitWifiTime;
				}
			} else if (waitWifiTime < 0 && wait234GTime > 0) {
				if (is234G) {
					waitTime = wait234GTime;
				}
			}
			if (service.stopRefresh) {
				break;
			}
			// With no usable interval the loop checks again once a second and does not load
			// anything.
			if (waitTime <= 0) {
				try {
					Thread.sleep(1000);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(waitTime * 1000);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (service.stopRefresh) {
					break;
				}
				service.mainHandler.post(new LoadStocksTask(this));
			}
		}
	}
}
