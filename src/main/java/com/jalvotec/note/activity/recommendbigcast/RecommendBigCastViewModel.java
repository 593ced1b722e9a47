/*
 * Drives the recommendation page: start() fetches the list, the result is turned into item view
 * models that the activity binds into its four slots, and attention() sends the selected ids to be
 * followed. It listens to both request outcomes itself; a follow success closes the activity, and
 * any error is shown as a toast on the UI thread. The item list is shared between the list
 * callback, which replaces it, and attention(), which reads each item's choice flag.
 */
package com.jalvotec.note.activity.recommendbigcast;

import android.databinding.BindingAdapter;
import android.databinding.ObservableField;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvotec.note.R;
import com.jalvotec.note.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐关注大咖viewModel
 */

public class RecommendBigCastViewModel implements RecommendBigCastRequest.AddRecommendListener, RecommendBigCastRequest.RecommendListListener {

    public ObservableField<Spanned> intro = new ObservableField<>();
    /**
     * Replaced on every list result; attention reads it, so it also holds items beyond the four
     * bound slots.
     */
    List<RecommendBigCastItemViewModel> mRecommendBigCastViewModels = new ArrayList<>();
    RecommendBigCastAfterRegisterActivity mRecommendBigCastAfterRegisterActivity;
    private RecommendBigCastRequest mRecommendBigCastRequest;

    public RecommendBigCastViewModel(RecommendBigCastAfterRegisterActivity recommendBigCastAfterRegisterActivity, RecommendBigCastRequest recommendBigCastRequest) {
        mRecommendBigCastAfterRegisterActivity = recommendBigCastAfterRegisterActivity;
        mRecommendBigCastRequest = recommendBigCastRequest;
    }

    /**
     * Sets the intro to the HTML string resource until the server title replaces it in onSuccess.
     */
    public void init() {
        String introHtml = mRecommendBigCastAfterRegisterActivity.getString(R.string.recommend_bigcast_intro);
        Spanned introSpan = Html.fromHtml(introHtml);
        intro.set(introSpan);
    }

    public void start() {
        mRecommendBigCastRequest.requestRecommendBigCast(this);
    }

    /**
     * Binding adapter for the "url" attribute: loads the avatar into the ImageView and passes the
     * default avatar drawable along with the URL.
     */
    @BindingAdapter("url")
    public static void setUrl(ImageView view, String url) {
        ImageLoader.with(view.getContext()).load(view.getContext(),
                url, view, R.drawable.default_person_avatar);
    }

    /**
     * Collects the userId of each item whose choice is true; with none selected, it shows a toast
     * and sends nothing.
     */
    public void attention(View view) {
        List<Integer> userIds = new ArrayList<>();
        for (RecommendBigCastItemViewModel viewModel : mRecommendBigCastViewModels) {
            if (viewModel.choice.get()) {
                userIds.add(viewModel.userId);
            }
        }
        if (userIds.isEmpty()) {
            Toast.makeText(mRecommendBigCastAfterRegisterActivity.getApplicationContext(), "请选择大咖", Toast.LENGTH_SHORT).show();
            return;
        }
        mRecommendBigCastRequest.addRecommendBigCast(userIds, this);
    }

    @Override
    public void onSuccess(String result, final List<RecommendBigCastModel> models) {
        // The server title is parsed as HTML and replaces the intro text.
        Spanned html = Html.fromHtml(result);
        intro.set(html);
        if (mRecommendBigCastAfterRegisterActivity != null) {
            // The list is replaced before the UI-thread task runs, so attention sees an empty list
            // until that task fills it.
            mRecommendBigCastViewModels = new ArrayList<>();
            mRecommendBigCastAfterRegisterActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null models list is treated as an empty list.
                    int size = models == null ? 0 : models.size();
                    for (int i = 0; i < size; i++) {
                        RecommendBigCastModel recommendModel = models.get(i);
                        RecommendBigCastItemViewModel viewModel = new RecommendBigCastItemViewModel(mRecommendBigCastAfterRegisterActivity.getApplicationContext());
                        viewModel.setModel(recommendModel);
                        mRecommendBigCastViewModels.add(viewModel);
                        // Only indices 0 to 3 reach a slot; with six models, all six join the list
                        // and count toward attention, but items 4 and 5 are never shown.
                        switch (i) {
                            case 0:
                                mRecommendBigCastAfterRegisterActivity.setFirstBindViewModel(viewModel);
                                break;
                            case 1:
                                mRecommendBigCastAfterRegisterActivity.setTwoBindViewModel(viewModel);
                                break;
                            case 2:
                                mRecommendBigCastAfterRegisterActivity.setThreeBindViewModel(viewModel);
                                break;
                            case 3:
                                mRecommendBigCastAfterRegisterActivity.setFourBindViewModel(viewModel);
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess() {
        // A successful follow closes the page.
        mRecommendBigCastAfterRegisterActivity.finish();
    }

    @Override
    public void error(final String message) {
        mRecommendBigCastAfterRegisterActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mRecommendBigCastAfterRegisterActivity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
