/*
 * Saves the five reward values of an InitEntity.OpenRaward into the private "reward_config" shared
 * preferences under the key constants below, and reads any one back by key.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvotec.dkwg.init.InitEntity;

public class RewardPreferences {
	private static final String PREFS_NAME = "reward_config";

	public static final String KEY_ALL = "all";
	public static final String KEY_NOTE = "note";
	public static final String KEY_QUESTION = "question";
	public static final String KEY_COURSE = "course";
	public static final String KEY_BOOK = "book";

	/**
	 * 保存奖励配置
	 */
	public static void saveRewards(Context ctx, InitEntity.OpenRaward reward) {
		// A null reward leaves any stored values as they were.
		if (reward != null) {
			SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME,
					ctx.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(KEY_ALL, reward.all);
			editor.putInt(KEY_NOTE, reward.note);
			editor.putInt(KEY_QUESTION, reward.question);
			editor.putInt(KEY_COURSE, reward.course);
			editor.putInt(KEY_BOOK, reward.book);
			// commit writes synchronously, blocking the caller until saved.
			editor.commit();
		}
	}

	/**
	 * 返回某一项的奖励
	 */
	public static int getReward(Context ctx, String REWARD_KEY) {
		int score = 0;
		SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME,
				ctx.MODE_PRIVATE);
		// A key never saved yields 0, including before saveRewards has stored anything.
		score = sp.getInt(REWARD_KEY, 0);
		return score;
	}
}
