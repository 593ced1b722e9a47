package com.jalvotec.dkwg.util;

import com.google.gson.Gson;

/**
 * The one Gson the app parses and writes its JSON with.
 */
public final class GsonUtil {

	private static final Gson GSON = new Gson();

	private GsonUtil() {
	}

	public static Gson getGson() {
		return GSON;
	}

	/**
	 * Same instance as getGson; both names return the one shared Gson.
	 */
	public static Gson getInstance() {
		return GSON;
	}
}
