/*
 * Builds the screen for composing and submitting a note in one of three forms: simple, complex or
 * message. The type string comes from the fragment's arguments, which getInstance sets; it decides
 * which fields show, their hints and how save validates and maps them. Body text comes back from
 * WriteNoteContentActivity in onActivityResult and is held in mMainContent. Picked photos go from
 * PhotoObtainHelper to onBitmap and uploadToOSS, and their URLs collect in mNoteUrls. save reads
 * the fields, URLs and body text, then calls NoteApi.submitNote and finishes the activity on
 * success.
 */
package com.jalvotec.dkwg.activity.note;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.pay.helper.ImageGridHelper;
import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.pay.helper.PhotoObtainHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.KeyboardUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WriteNoteFragment extends BaseFragment implements View.OnClickListener, PhotoObtainHelper.BitmapCallback {
    private static final String TYPE_KEY = "type_key";
    private EditText mTitleView;
    private EditText mSubTitleView;
    private View mPostImageView;
    private EditText mPayGuildeView;
    private EditText mReadValueView;
    private TextView mSubmitView;
    private PhotoObtainHelper mPhotoObtainHelper;
    private WriteNoteActivity mWriteNoteActivity;
    private TextView mEditContent;
    /**
     * Body text returned by the content editor. It is sent as freeContent for message notes and as
     * content for simple and complex notes.
     */
    private String mMainContent;
    /**
     * Request code that lets onActivityResult tell the content editor's result apart from results
     * that belong to the photo helper.
     */
    private static final int REQUEST_EDIT_CONTENT = 34;
    /**
     * Uploaded image URLs, in upload order. onClick stops new picks once three are stored, and
     * save joins them with commas.
     */
    List<String> mNoteUrls = new ArrayList<>();
    ViewGroup mImageContainer;
    /**
     * Width of each image cell in the grid, set in onCreateView to a quarter of the screen width;
     * -1 until then.
     */
    int mImageWidth = -1;
    private String type;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_code, null);
        initView(view);
        initListener();
        mPhotoObtainHelper = new PhotoObtainHelper();
        mPhotoObtainHelper.setCropEnabled(false);
        // Integer division, e.g. a 1080 px wide screen gives 270 px cells.
        mImageWidth = ScreenUtil.getScreenWidth(getContext()) / 4;
        return view;
    }

    private void initView(View root) {
        ScrollView scrollView = root.findViewById(R.id.scrollview);
        mTitleView = root.findViewById(R.id.title);
        mSubTitleView = root.findViewById(R.id.sub_title);
        mPostImageView = root.findViewById(R.id.post_image);
        mPayGuildeView = root.findViewById(R.id.pay_guide);
        mReadValueView = root.findViewById(R.id.read_value);
        mSubmitView = root.findViewById(R.id.post);
        mEditContent = root.findViewById(R.id.edit_content);
        mImageContainer = root.findViewById(R.id.fragment_container);
    }

    private void initListener() {
        mPostImageView.setOnClickListener(this);
        mSubmitView.setOnClickListener(this);
        mEditContent.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects the arguments Bundle written by getInstance; the views it changes already exist
        // because onCreateView ran first.
        type = getArguments().getString(TYPE_KEY);
        dispatchTypeView(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set only when the host is a WriteNoteActivity, so other hosts skip hiding the keyboard.
        if (mWriteNoteActivity != null) {
            KeyboardUtil.hideSoftInput(mWriteNoteActivity, mTitleView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WriteNoteActivity) {
            mWriteNoteActivity = (WriteNoteActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mWriteNoteActivity = null;
    }

    /**
     * Adjusts the layout for one note type; a type that matches no NoteType leaves the layout as
     * inflated.
     */
    private void dispatchTypeView(String type) {
        if (WriteNoteActivity.NoteType.SIMPLE.type.equals(type)) {//简单
            mTitleView.setVisibility(View.GONE);
            mSubTitleView.setHint("请输入免费内容");
        } else if (WriteNoteActivity.NoteType.COMPLEX.type.equals(type)) {//复杂
            mTitleView.setHint("请输入摘要");
            mSubTitleView.setHint("请输入免费内容");
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mTitleView.getLayoutParams();
            // Sets the summary box to a fixed height taken from a dimension resource.
            param.height = getResources().getDimensionPixelOffset(R.dimen.guide_enter_btn_margin_bottom);
            mTitleView.setLayoutParams(param);
        } else if (WriteNoteActivity.NoteType.MESSAGE.type.equals(type)) {
            mTitleView.setHint("请输入标题");
            mSubTitleView.setHint("请输入摘要");
            mPayGuildeView.setVisibility(View.GONE);
            // Hides the read value field's parent, so its whole row goes rather than only the
            // input.
            View view = (View) mReadValueView.getParent();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Factory that stores the note type in the arguments; onActivityResult relies on this Bundle
     * being present.
     */
    public static WriteNoteFragment getInstance(String type) {
        WriteNoteFragment fragment = new WriteNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post:
                save();
                break;
            case R.id.post_image:
                // Allows a pick while fewer than three URLs are stored; with three it shows a
                // toast and returns.
                if (!(mNoteUrls == null || mNoteUrls.size() < 3)) {
                    ToastUtil.showShortToast(getContext(), "最多上传三张图片");
                    return;
                }
                takePhoto();
                break;
            case R.id.edit_content:
                Intent intent = new Intent(getActivity(), WriteNoteContentActivity.class);
                // Prefills the editor with the current text; nothing is passed when there is none
                // yet.
                if (!(mMainContent == null || mMainContent.isEmpty())) {
                    intent.putExtra("key", mMainContent);
                }
                startActivityForResult(intent, REQUEST_EDIT_CONTENT);
                break;
        }
    }

    /**
     * Time of the last submit that passed validation. It starts at 0, so the first submit is never
     * treated as a repeat.
     */
    private long mClickTime;

    private void save() {
        String remarkType = null;
        String title = null;
        String summary = null;
        String freeContent = null;
        String price = null;
        String readValue = null;
        String content = null;
        // The type flags decide which block below validates and fills the request. With a type
        // matching none of them, no check runs and the request goes out with null texts and
        // readValue "0".
        final boolean isMessage = WriteNoteActivity.NoteType.MESSAGE.type.equals(type);
        boolean isSimple = WriteNoteActivity.NoteType.SIMPLE.type.equals(type);
        boolean isComplex = WriteNoteActivity.NoteType.COMPLEX.type.equals(type);
        // A message note sends remarkType "3"; simple and complex notes both send "1".
        remarkType = !isSimple && !isComplex && isMessage ? "3" : "1";
        // Message notes send a title, a summary and the editor text as freeContent, with no price
        // or paid content. Each check returns at the first failure after showing a toast, so the
        // user sees one problem at a time.
        if (isMessage) {
            title = mTitleView.getText().toString();
            summary = mSubTitleView.getText().toString();
            freeContent = mMainContent;
            if (CommonUtil.isNullOrEmpty(title)) {
                showToast("请输入标题");
                return;
            } else if (title.length() < 10 | title.length() > 30) {
                showToast("标题字数应在10到30个字之间");
                return;
            } else if (CommonUtil.isNullOrEmpty(summary)) {
                showToast("请输入摘要");
                return;
            } else if (summary.length() < 60 || summary.length() > 100) {
                showToast("摘要字数应在60到100个字之间");
                return;
            } else if (CommonUtil.isNullOrEmpty(freeContent)) {
                showToast("请输入正文");
                return;
            } else if (freeContent.length() < 200 || freeContent.length() > 10000) {
                showToast("正文字数应在200到10000个字之间");
                return;
            }
            readValue = "0";
        }
        // Complex notes reuse the title box as the summary and the subtitle box as free content;
        // the editor text becomes the paid content.
        if (isComplex) { //复杂
            summary = mTitleView.getText().toString();
            freeContent = mSubTitleView.getText().toString();
            price = mPayGuildeView.getText().toString();
            readValue = mReadValueView.getText().toString();
            content = mMainContent;
            if (CommonUtil.isNullOrEmpty(summary)) {
                showToast("请输入摘要");
                return;
            } else if (summary.length() < 60 || summary.length() > 100) {
                showToast("摘要字数应在60到100个字之间");
                return;
            } else if (CommonUtil.isNullOrEmpty(freeContent)) {
                showToast("请输入免费内容");
                return;
            } else if (freeContent.length() < 60 || freeContent.length() > 100) {
                showToast("免费内容字数应在60到100个字之间");
                return;
            } else if (CommonUtil.isNullOrEmpty(content)) {
                showToast("请输入付费内容");
                return;
            } else if (content.length() < 200 || content.length() > 10000) {
                showToast("付费内容字数应在200到10000个字之间");
                return;
            } else if (CommonUtil.isNullOrEmpty(price)) {
                showToast("请输入付费引导");
                return;
            } else if (price.length() < 8 || price.length() > 30) {
                showToast("付费引导字数应在8到30个字之间");
                return;
            }
        }
        // Simple notes have no title or summary, so both stay null in the request.
        if (isSimple) {//简单
            freeContent = mSubTitleView.getText().toString();
            price = mPayGuildeView.getText().toString();
            readValue = mReadValueView.getText().toString();
            content = mMainContent;
            if (CommonUtil.isNullOrEmpty(freeContent)) {
                showToast("请输入免费内容");
                return;
            } else if (freeContent.length() < 60 || freeContent.length() > 100) {
                showToast("免费内容字数应在60到100个字之间");
                return;
            } else if (CommonUtil.isNullOrEmpty(price)) {
                showToast("请输入付费引导");
                return;
            } else if (price.length() < 8 || price.length() > 30) {
                showToast("付费引导字数应在8到30个字之间");
                return;
            } else if (CommonUtil.isNullOrEmpty(content)) {
                showToast("请输入正文");
                return;
            } else if (content.length() < 200 || content.length() > 10000) {
                showToast("付费内容字数应在200到10000个字之间");
                return;
            }
        }

        // Simple and complex notes may leave the read value empty, and it is then sent as "0".
        if (CommonUtil.isNullOrEmpty(readValue)) {
            readValue = "0";
        }
        // Joins the URLs with commas and strips the trailing one: ["a","b"] gives "a,b," and then
        // "a,b"; an empty list gives "".
        StringBuilder imageUrlsBuilder = new StringBuilder("");
        int size = mNoteUrls.size();
        for (int i = 0; i < size; i++) {
            imageUrlsBuilder.append(mNoteUrls.get(i));
            imageUrlsBuilder.append(",");
        }
        if (imageUrlsBuilder.toString().endsWith(",")) {
            imageUrlsBuilder = imageUrlsBuilder.deleteCharAt(imageUrlsBuilder.length() - 1);
        }
        final WriteNoteActivity activity = (WriteNoteActivity) getActivity();
        if (activity != null) {
            // ignore repeated taps within 500 ms
            if (Math.abs(mClickTime - System.currentTimeMillis()) < 500) {
                return;
            }
            // The time is recorded only once validation has passed, so a failed attempt does not
            // block an immediate retry.
            mClickTime = System.currentTimeMillis();
            final LoadingDialog loadingDialog = new LoadingDialog(activity, null, this, LoadingDialog.DialogType.POP_DIALOG);
            loadingDialog.show(getString(R.string.request_loading));
            // Both callbacks close the loading dialog. Success shows a toast and finishes the
            // activity captured above; failure shows the server's message and keeps the form so it
            // can be edited and sent again.
            NoteApi.submitNote(this, remarkType, title, summary, content, readValue, freeContent, price, imageUrlsBuilder.toString(), new RequestCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    loadingDialog.dismiss();
                    activity.showCusToast("发布成功");
                    activity.finish();
                }

                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    loadingDialog.dismiss();
                    activity.showCusToast(message);
                }
            });
        }

    }


    /**
     * Makes sure the helper exists, hides the keyboard, then shows the picker anchored to the
     * title view. The picked image comes back through onBitmap.
     */
    public void takePhoto() {
        checkPNotNull();
        KeyboardUtil.hideSoftInput(getContext(), mTitleView);
        mPhotoObtainHelper.show(getActivity(), mTitleView);
        mPhotoObtainHelper.setCallback(this);
    }

    private void showToast(String msg) {
        if (ok()) {
            ToastUtil.showShortToast(getContext(), msg);
        }
    }

    /**
     * Recreates the helper with the same no-crop setting used in onCreateView, for use by
     * takePhoto and onActivityResult.
     */
    private void checkPNotNull() {
        if (mPhotoObtainHelper == null) {
            mPhotoObtainHelper = new PhotoObtainHelper();
            mPhotoObtainHelper.setCropEnabled(false);
        }
    }

    /**
     * Closes the picker and uploads the picked file by its path.
     */
    @Override
    public void onBitmap(Bitmap bitmap, String selectedPath) {
        if (mPhotoObtainHelper != null) {
            mPhotoObtainHelper.dismiss();
        }
        showUpload();
        //上传
        uploadToOSS(selectedPath);
    }

    private void showUpload() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
        }
    }

    final void hideUpload() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
        }
    }

    /**
     * Uploads one local image. On success the URL is added and the grid is rebuilt from the whole
     * list; on error the message is shown as a toast.
     */
    public void uploadToOSS(String url) {
        ImageLoader.uploadImage(getContext(), url, new ImageLoader.UploadCallback() {
            @Override
            public void progress(long curSize, long totalSize) {

            }

            @Override
            public void success(final String url) {
                // Checked before posting, so getActivity() is not null when runOnUiThread is
                // called.
                if (ok()) {
                    hideUpload();
                    // Runs the list and view changes on the UI thread, since Android views may
                    // only be changed there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mNoteUrls.add(url);
                            mImageContainer.removeAllViews();
                            ImageGridHelper.create().showWithColumns(getContext(), mNoteUrls, mImageContainer, mImageWidth);
                        }
                    });
                }
            }

            @Override
            public void error(final String info) {
                if (ok()) {
                    hideUpload();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(getContext(), info);
                        }
                    });
                }
            }
        });
    }

    /**
     * True while the fragment has an activity and is not detached. Toasts and upload results are
     * dropped otherwise.
     */
    final boolean ok() {
        return getActivity() != null && !isDetached();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A content editor result updates the text only when the "key" extra is present; otherwise
        // the earlier text is kept. The method returns so the photo helper never sees this result.
        if (requestCode == REQUEST_EDIT_CONTENT) {
            if (data != null && data.hasExtra("key")) {
                mMainContent = data.getStringExtra("key");
            }
            return;
        }
        // All other request codes go to the photo helper, which is recreated first if it is
        // missing.
        checkPNotNull();
        mPhotoObtainHelper.onActivityResult(requestCode, resultCode, data);
    }
}
