/*
 * Holds the sign screen's bindable state and turns server data into calls on UIAction. Its
 * constructor builds the month grid, and request and onSign start network calls through
 * SignDataSource, whose results come back through the OnRequestBack methods. Those methods update
 * the observable fields, the reward maps, the signed-day markers and the rule link. The stored
 * rewards and rule are kept only from the latest successful detail response.
 */
package com.jalvotec.dkwg.activity.sign;

import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableMap;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.SignDetailsModel;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.HomeAdsUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.Calendar;
import java.util.List;

public class SignViewModel implements SignDataSource.OnRequestBack {

    /**
     * The same activity is held both as a Context, used for resources, the login check and the UI
     * thread, and as mUIAction.
     */
    SignActivity mContext;

    private UIAction mUIAction;

    private SignDataSource mSignDataSource;

    public ObservableField<Spanned> has_sign_days = new ObservableField<>();

    public ObservableField<Spanned> remain_sign_days = new ObservableField<>();

    public ObservableField<String> monthStr = new ObservableField<>();

    public ObservableBoolean hasSigned = new ObservableBoolean(false);

    /**
     * These three maps are keyed by reward index: the title, whether the reward is active, and the
     * image shown, which is the opened-gift image when active.
     */
    public ObservableMap<Integer, String> cumulative = new ObservableArrayMap<>();

    public ObservableMap<Integer, Boolean> cumulativeStatus = new ObservableArrayMap<>();

    public ObservableMap<Integer, String> cumulativeUrl = new ObservableArrayMap<>();

    private List<SignDetailsModel.Reward> mRewards;

    private String rule;

    public SignViewModel(SignActivity c, SignDataSource ds) {
        this.mContext = c;
        this.mUIAction = c;
        this.mSignDataSource = ds;
        mSignDataSource.setOnReqeustBack(this);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, hence the +1.
        monthStr.set(year + "年" + (month + 1) + "月");
        makeCalendarViewData();
    }

    /**
     * Bound click handler. It does nothing once today is signed; otherwise it shows the popup
     * loader and then sends the sign request.
     */
    public void onSign(View view) {
        if (hasSigned.get()) {
            return;
        }
        if (mSignDataSource != null) {
            if (mUIAction != null) {
                mUIAction.showDialog(false);
            }
            mSignDataSource.sign();
        }
    }


    /**
     * Binding adapter for the sign_url_bg attribute. It loads the URL with a placeholder drawable.
     */
    @BindingAdapter({"sign_url_bg"})
    public static void setUrl(ImageView v, String url) {
        ImageLoader.with(v.getContext()).load(url, v, R.drawable.sign_gift_placeholder);
    }


    /**
     * The reward index becomes the popup type, and it only works after a detail response has
     * filled mRewards.
     */
    public void showGift(int index) {
        if (mUIAction != null && mRewards != null && !mRewards.isEmpty() && index < mRewards.size()) {
            mUIAction.showPopupWindow(index, mRewards.get(index).gifts);
        }
    }

    /**
     * Builds a flat grid in which day 1 sits at index startIndex - 1. Five rows are used, or six
     * when startIndex is greater than 4.
     */
    private void makeCalendarViewData() {
        int maxDays = DateUtils.getDaysInMonth();
        int startIndex = DateUtils.getFirstDayOfWeek();
        int[] gridCalendar;
        //每行7天，startIndex>4时用6行，否则5行
        if (startIndex > 4) {
            gridCalendar = new int[6 * 7];
        } else {
            gridCalendar = new int[5 * 7];
        }
        int day;
        for (int i = 0, len = gridCalendar.length; i < len; i++) {
            // With startIndex 3 and 30 days, indices 0 and 1 are 0, index 2 holds day 1, index 31
            // holds day 30, and 32 to 34 are 0.
            if (i < startIndex - 1) {
                day = 0;
            } else {
                if (i > maxDays + startIndex - 2) {
                    day = 0;
                } else {
                    day = i - startIndex + 2;
                }
            }
            gridCalendar[i] = day;
        }
        if (mUIAction != null) {
            mUIAction.makeCalendar(gridCalendar);
        }
    }

    public void request(boolean hasLoading) {
        if (hasLoading) {
            if (mUIAction != null) {
                mUIAction.showDialog(true);
            }
        }
        if (mSignDataSource != null) {
            mSignDataSource.requestSignDetails();
        }
    }

    @Override
    public void signSuccess(final String url, final String action) {
        if (mContext != null) {
            mUIAction.dismissDialog(false, false);
            request(false);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeAdsUtil.getInstance().showAds(mContext, url, monthStr.get() + System.currentTimeMillis(), action);
                }
            });
        }
    }

    @Override
    public void fail(String text) {
        if (mUIAction != null) {
            mUIAction.showToast(text);
            mUIAction.dismissDialog(false, true);
        }
    }

    @Override
    public void signfail(String text) {
        if (mUIAction != null) {
            mUIAction.showToast(text);
            mUIAction.dismissDialog(false, false);
        }
    }

    @Override
    public void success(SignDetailsModel signDetailsModel) {

        if (mUIAction != null) {
            mUIAction.dismissDialog(true, true);
        }
        if (signDetailsModel == null) {
            return;
        }
        boolean isLogin = UserManager.getInstance().isLogin(mContext);
        // The signed-day count text is only filled in for a logged-in user.
        if (isLogin) {
            has_sign_days.set(Html.fromHtml(String.format(mContext.getResources().getString(R.string.sign_days_collection),
                    signDetailsModel.signInDays + "")));
        }

        hasSigned.set(signDetailsModel.isSignIn == 1);

        List<SignDetailsModel.Reward> rewards = signDetailsModel.rewards;
        if (rewards != null) {
            int size = rewards.size();
            for (int i = 0; i < size; i++) {
                final SignDetailsModel.Reward d = rewards.get(i);
                cumulative.put(i, d.title);
                cumulativeStatus.put(i, d.active == 1);
                if (d.active == 1) {
                    cumulativeUrl.put(i, d.giftopenImage);
                } else {
                    cumulativeUrl.put(i, d.giftImage);
                }
            }
        }

        // signInDates is a comma-separated list of dash-separated dates, and the third field is
        // the day. When that field starts with "0", all zeros are removed, so "07" becomes 7.
        String time = signDetailsModel.signInDates;
        if (!CommonUtil.isNullOrEmpty(time)) {
            String[] arr = time.split(",");
            int len = arr.length;
            int[] iArr = new int[len];
            String temp;
            for (int i = 0; i < len; i++) {
                temp = arr[i].split("-")[2];
                if (temp.startsWith("0")) {
                    iArr[i] = Integer.parseInt(temp.replace("0", ""));
                } else {
                    iArr[i] = Integer.parseInt(temp);
                }
            }
            if (mUIAction != null) {
                mUIAction.makeCalendarSelect(iArr);
            }
        }
        rule = signDetailsModel.rule;
        if (!CommonUtil.isNullOrEmpty(rule)) {
            if (mUIAction != null) {
                mUIAction.showRuleView();
            }
        }
        // Stored last so that showGift uses this response's rewards.
        mRewards = signDetailsModel.rewards;
    }

    public String getRule() {
        return rule;
    }
}
