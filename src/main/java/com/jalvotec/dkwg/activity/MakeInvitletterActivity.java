/*
 * The cover and greeting data is requested as soon as the screen is created, and the two buttons
 * do nothing until it arrives. The greeting shown is chosen by a counter that wraps around the
 * list. Saving sends the current cover and greeting, then opens SharePopupWindow with a link built
 * from the letter's code. The loaded MakeLetter in mLetter is shared by the pager adapter,
 * showWords and save.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.MakeLetter;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ClipViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes an invitation letter: the user picks a cover (pages of a ClipViewPager, each tagged with
 * its PagerPosition) and a greeting, both offered by /api/share/editInvitePage.do; the letter is
 * saved with /api/share/saveInvitePage.do and then shared as the invitation page of the user's
 * invitation code.
 */
public class MakeInvitletterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag of a cover page: the page's index in the adapter.
     */
    public static class PagerPosition {
        /**
         * This is the index given to instantiateItem, which is also the page's index into
         * mLetter.imageList.
         */
        public int position;

        public PagerPosition(int position) {
            this.position = position;
        }
    }

    private ClipViewPager mPager;
    private TextView mWords;
    /**
     * Stays null until the first load succeeds. onClick checks it, and CoverAdapter and save read
     * from it.
     */
    private MakeLetter mLetter;
    /**
     * Grows by one on each change click and is never wrapped itself. Each read wraps it with
     * modulo the list size, and every successful load resets it to 0.
     */
    private int mWordsIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_make_invitletter);
        setAppCommonTitle("制作邀请函");
        reqData();
    }

    @Override
    public void initViews() {
        mPager = findViewById(R.id.cover_pager);
        mWords = findViewById(R.id.letter_words);
        findViewById(R.id.btn_change_words).setOnClickListener(this);
        findViewById(R.id.btn_send_letter).setOnClickListener(this);
    }

    private void reqData() {
        // No parameters are sent, and the callback is typed with MakeLetter.class so onSuccess
        // receives the parsed letter.
        RequestProvider.getInstance().put(this, null, "/api/share/editInvitePage.do", new RequestCallback<MakeLetter>(MakeLetter.class) {
            @Override
            public void onSuccess(MakeLetter letter) {
                super.onSuccess(letter);
                mLetter = letter;
                mWordsIndex = 0;
                showWords();
                // The adapter is set only after mLetter is assigned, because getCount and
                // instantiateItem read mLetter.imageList.
                mPager.setAdapter(new CoverAdapter());
            }

            @Override
            public void onFailure(int statusCode, int errorNo, String strMsg, String rawJsonResponse) {
                super.onFailure(statusCode, errorNo, strMsg, rawJsonResponse);
                // After a failed load mLetter stays null, so both buttons are ignored and there is
                // no retry on this screen.
                showCusToast(strMsg);
            }
        });
    }

    final void showWords() {
        // With no greetings, the text view keeps whatever it showed before.
        if (mLetter != null && mLetter.wordsList != null && !mLetter.wordsList.isEmpty()) {
            // The counter wraps around the list: with 3 greetings and mWordsIndex 4, 4 % 3 = 1
            // picks the second. The text is the greeting, a new line, then "—— " and the author.
            MakeLetter.LetterWords words = mLetter.wordsList.get(mWordsIndex % mLetter.wordsList.size());
            mWords.setText(words.words + "\n—— " + words.author);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the data has loaded are dropped.
        if (mLetter == null) {
            return;
        }
        if (v.getId() == R.id.btn_change_words) {
            mWordsIndex++;
            showWords();
        } else if (v.getId() == R.id.btn_send_letter) {
            save();
        }
    }

    private void save() {
        final Map<String, String> params = new HashMap<>();
        if (mLetter.imageList != null && !mLetter.imageList.isEmpty()) {
            // The pager's current item indexes imageList because page i shows imageList.get(i).
            // With no images, "image" is left out of the request.
            params.put("image", mLetter.imageList.get(mPager.getCurrentItem()).image);
        }
        if (mLetter.wordsList != null && !mLetter.wordsList.isEmpty()) {
            // The same wrapped index as showWords, so the saved greeting is the one on screen.
            MakeLetter.LetterWords words = mLetter.wordsList.get(mWordsIndex % mLetter.wordsList.size());
            params.put("words", words.words);
            params.put("author", words.author);
        }
        // The loading dialog is dismissed in both the success and the failure callback.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show(getString(R.string.puting));
        RequestProvider.getInstance().put(this, params, "/api/share/saveInvitePage.do", new RequestCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();
                // The share link is the resolved invitation path with the letter's code added as
                // the "code" query parameter.
                String link = UrlPrefixStore.getInstance().resolve("/API/appinfo/invitation") + "?code=" + mLetter.code;
                // The share text and picture come from the params just sent, so either is null
                // when its list was empty.
                startActivity(new Intent(MakeInvitletterActivity.this, SharePopupWindow.class).putExtra("url",
                        SharePopupWindow.getShareLink("邀请函", params.get("words"), link, params.get("image"))));
            }

            @Override
            public void onFailure(int statusCode, int errorNo, String strMsg, String rawJsonResponse) {
                super.onFailure(statusCode, errorNo, strMsg, rawJsonResponse);
                loadingDialog.dismiss();
                showCusToast(strMsg);
            }
        });
    }

    final class CoverAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // No image list means zero pages rather than a null failure.
            return mLetter.imageList == null ? 0 : mLetter.imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag records the index this page was created for.
            imageView.setTag(new PagerPosition(position));
            ImageLoader.with(container.getContext()).load(mLetter.imageList.get(position).image, imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem returned for this page.
            container.removeView((View) object);
        }
    }
}
