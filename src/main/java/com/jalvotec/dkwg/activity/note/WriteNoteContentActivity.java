/*
 * Edits a note body as HTML in a RichEditor and returns it to the caller under KEY. Toolbar views
 * drive bold, italic, undo, redo, link insertion through InputDialog, and image attachment. For an
 * attachment, PhotoObtainHelper supplies a picked photo file and ImageLoader uploads it. On
 * success the returned path is inserted as a full-width img tag through the editor's private exec
 * method. HTML passed in under KEY is loaded when the activity is created.
 */
package com.jalvotec.dkwg.activity.note;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.pay.helper.PhotoObtainHelper;
import com.jalvotec.dkwg.util.KeyboardUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.InputDialog;

import java.lang.reflect.Method;

import jp.wasabeef.richeditor.RichEditor;

public class WriteNoteContentActivity extends BaseActivity implements View.OnClickListener, PhotoObtainHelper.BitmapCallback, InputDialog.Listener {
    public static final String KEY = "key";
    private TextView mPostTextView;
    private View mBoldView;
    private View mItalicView;
    private View mUnDoView;
    private View mReDoView;
    private View mSuperLinkView;
    private View mAttachmentView;
    private RichEditor mRichEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_write_note_content_layout);
        mPhotoObtainHelper = new PhotoObtainHelper();
        mPhotoObtainHelper.setCropEnabled(false);

        if (getIntent().hasExtra(KEY)) {
            // mRichEditor is assigned in initViews, so this works only once that has run.
            final String content = getIntent().getStringExtra(KEY);
            mRichEditor.setHtml(content);
        }
    }

    @Override
    public void initViews() {
        mPostTextView = findViewById(R.id.post);
        mBoldView = findViewById(R.id.bold);
        mItalicView = findViewById(R.id.italic);
        mUnDoView = findViewById(R.id.undo);
        mReDoView = findViewById(R.id.redo);
        mSuperLinkView = findViewById(R.id.super_link);
        mAttachmentView = findViewById(R.id.attachment);
        mRichEditor = findViewById(R.id.spanned_view);
        mRichEditor.setEditorFontColor(Color.BLACK);
        mRichEditor.setPlaceholder("请输入正文");
        final int padding = getResources().getDimensionPixelOffset(R.dimen.marginBetweenIconAndText);
        mRichEditor.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void initListener() {
        mBoldView.setOnClickListener(this);
        mItalicView.setOnClickListener(this);
        mReDoView.setOnClickListener(this);
        mUnDoView.setOnClickListener(this);
        mSuperLinkView.setOnClickListener(this);
        mAttachmentView.setOnClickListener(this);
        mPostTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attachment:
                // The editor is focused before attaching, undo and redo, so the command acts on
                // the editor's content.
                mRichEditor.focusEditor();
                mRichEditor.requestFocus();
                takePhoto();
                break;
            case R.id.redo:
                mRichEditor.focusEditor();
                mRichEditor.requestFocus();
                mRichEditor.redo();
                break;
            case R.id.bold:
                mRichEditor.setBold();
                break;
            case R.id.italic:
                mRichEditor.setItalic();
                break;
            case R.id.super_link:
                showInputDialog();
                break;
            case R.id.undo:
                mRichEditor.focusEditor();
                mRichEditor.requestFocus();
                mRichEditor.undo();
                break;
            case R.id.post:
                String content = mRichEditor.getHtml();
                // A null or empty HTML string is rejected with a toast. Placeholder text does not
                // count as content.
                if (content == null || content.isEmpty()) {
                    showCusToast("请输入内容");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(KEY, content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private PhotoObtainHelper mPhotoObtainHelper;

    /**
     * Makes sure the helper exists, hides the keyboard, opens the helper anchored at the
     * attachment view, then registers this activity for the bitmap callback.
     */
    public void takePhoto() {
        checkPNotNull();
        //隐藏软键盘
        KeyboardUtil.hideSoftInput(getApplicationContext(), mAttachmentView);
        mPhotoObtainHelper.show(this, mAttachmentView);
        mPhotoObtainHelper.setCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideSoftInput(getApplicationContext(), mRichEditor);
    }

    /**
     * Recreates the helper if it is null, so takePhoto and onActivityResult always have one to
     * call.
     */
    private void checkPNotNull() {
        if (mPhotoObtainHelper == null) {
            mPhotoObtainHelper = new PhotoObtainHelper();
        }
    }


    @Override
    public void onBitmap(Bitmap bitmap, final String fileName) {
        if (null != mPhotoObtainHelper) {
            mPhotoObtainHelper.dismiss();
        }
        showUpload();
        uploadToOSS(fileName);
    }

    public void uploadToOSS(final String path) {
        ImageLoader.uploadImage(WriteNoteContentActivity.this, path, new ImageLoader.UploadCallback() {
            @Override
            public void error(final String message) {
                hideUpload();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(getApplicationContext(), message);
                    }
                });
            }

            @Override
            public void progress(long progress, long max) {
            }

            @Override
            public void success(final String path) {
                hideUpload();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every inserted image gets the same fixed alt text.
                        insertImage(path, "dakawengu");
                    }
                });
            }
        });
    }

    final void insertImage(String path, String desc) {
        // path and desc go in raw, inside double-quoted attributes and then inside a single-quoted
        // JavaScript string. Either value must therefore hold no quote characters.
        String s = "<img width=\"100%\" height=\"auto\" src=\"" + path + "\" alt=\"" + desc + "\" />";
        // prepareInsert runs before insertHTML in a separate exec call.
        doRichEditorExec("javascript:RE.prepareInsert();");
        doRichEditorExec("javascript:RE.insertHTML('" + s + "');");
    }

    private void doRichEditorExec(String s) {
        try {
            // getDeclaredMethod searches only the runtime class, not its superclasses. Any
            // failure, such as a missing method, is printed, and nothing is inserted.
            Method m = mRichEditor.getClass().getDeclaredMethod("exec", String.class);
            m.setAccessible(true);
            m.invoke(mRichEditor, s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the helper, which is recreated first if needed.
        checkPNotNull();
        mPhotoObtainHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void showInputDialog() {
        new InputDialog.Builder(this).setListener(this).build().show();
    }

    @Override
    public void yes(Dialog dialog, String text, String link) {
        dialog.dismiss();
        mRichEditor.insertLink(text, link);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }

    // no upload progress indicator is shown
    private void showUpload() {
    }

    final void hideUpload() {
    }
}
