/*
 * Holds observable display state for one recommended account, plus a selection flag that clicks
 * toggle except on forced entries.
 */
package com.jalvotec.note.activity.recommendbigcast;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.jalvotec.note.R;

/**
 * 单个推荐大咖数据模型
 */

public class RecommendBigCastItemViewModel {

    public ObservableField<String> url = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<Spanned> attentionStr = new ObservableField<>();
    public ObservableField<String> intro = new ObservableField<>();
    /**
     * Starts false in the constructor; setModel sets it to true, so every loaded account begins
     * selected.
     */
    public ObservableField<Boolean> choice = new ObservableField<>();
    /**
     * Copied from is_force; a value of 1 locks the selection so onClick cannot change it.
     */
    private int mIsForce = 0;
    public int userId;
    private Context mContext;

    public RecommendBigCastItemViewModel(Context context) {
        mContext = context;
        choice.set(false);
    }

    public void setModel(RecommendBigCastModel model) {
        url.set(model.user_ico);
        title.set(model.user_name);
        String format = mContext.getString(R.string.recommend_bigcast_item_attent);
        // The follower count is formatted into the string resource and the result is parsed as
        // HTML; for a count of 120, the text "120" fills the format slot.
        attentionStr.set(Html.fromHtml(String.format(format, model.user_noticer_nums + "")));
        intro.set(model.user_profiles);
        mIsForce = model.is_force;
        choice.set(true);
        userId = model.userid;
    }

    public void onClick(View view) {
        if (mIsForce == 1) {
            return;
        }
        boolean currentStatus = choice.get();
        choice.set(!currentStatus);
    }
}
