/*
 * Runs the profile screen where the signed-in user changes avatar, nickname, description, answer
 * price and answer time, views card info, and logs out. In onCreate a MyInformationPresenter is
 * attached to this activity, and the SettingContract.View2 methods here receive its results. Text
 * edits open EditSingleTextActivity with request code 17; onActivityResult routes the returned
 * value to callModifyInformation, which updates the label and posts the single changed key through
 * save. Avatar changes ask for camera and storage permissions, take a bitmap from
 * PhotoObtainHelper, upload the file, then save the returned URL under the icon key. The upload
 * and save paths share the loadingUtils dialog and dismiss it in their callbacks.
 */
package com.jalvotec.dkwg.activity.setting;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.PushNotificationMsgDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.EditSingleTextActivity;
import com.jalvotec.dkwg.activity.EvaluateActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.activity.user.ModifyPwdActivity;
import com.jalvotec.dkwg.entity.stock.LoginSuccess;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.pay.helper.PhotoObtainHelper;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.ResultCallback;
import com.jalvotec.dkwg.mvp.setting.MyInformationPresenter;
import com.jalvotec.dkwg.mvp.setting.SettingContract;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.PermissionUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.KittyDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyInformationActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, PhotoObtainHelper.BitmapCallback, SettingContract.View2 {
    private static final String TAG = "MyInformationActivity";
    /**
     * Photo edit button; it is also passed to the photo picker when the picker is shown.
     */
    View mEditTitleIconButton;
    private View mRiskView;
    ImageView mImageView;
    PhotoObtainHelper photoPicker;
    /**
     * Bitmap picked most recently; save shows it only after the server accepts a new icon URL.
     */
    Bitmap bitmap;
    /**
     * Replaced by each upload or saveInfomation call; save's callbacks dismiss whatever dialog
     * this field holds at that moment.
     */
    LoadingDialog loadingUtils;
    SettingContract.Presenter mPresenter;
    private TextView mNickNameTextView,
            mOwnDescriptionTextView,
            mAnswerValueTextView,
            mAnswerTimeValueTextView,
            mUserCardTextView,
            mRiskViewValue;
    private ImageView riskView_arra;
    private View applyBigCastButton;
    /**
     * PermissionUtil calls this only after the requested permissions are granted; only request
     * code 1, the code used by takePhoto, opens the picker.
     */
    private PermissionUtil.PermissionCallback mPermissionGrant = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 1:
                    // Recreates the picker if the field has been cleared, so show does not hit a
                    // null reference.
                    checkPNotNull();
                    photoPicker.show(MyInformationActivity.this, mEditTitleIconButton);
                    photoPicker.setCallback(MyInformationActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_user_information);

        photoPicker = new PhotoObtainHelper();
        mPresenter = new MyInformationPresenter();
        // The presenter is attached before init and start, so any view callbacks it makes during
        // those calls already have a target.
        mPresenter.attachView(this);
        mPresenter.init(this);
        mPresenter.start();
    }

    @Override
    public void initViews() {
        setAppCommonTitle("我的资料");

        mEditTitleIconButton = findViewById(R.id.edit_photo);
        mImageView = findViewById(R.id.iconImg);
        mNickNameTextView = findViewById(R.id.nick_name);
        mOwnDescriptionTextView = findViewById(R.id.edit_own_description_value);
        mAnswerValueTextView = findViewById(R.id.edit_answer_value);
        mAnswerTimeValueTextView = findViewById(R.id.edit_answer_time_value);
        mUserCardTextView = findViewById(R.id.infoView_value);
        mRiskView = findViewById(R.id.riskView);
        mRiskViewValue = findViewById(R.id.riskView_value);
        riskView_arra = findViewById(R.id.riskView_arra);

        // Only the photo button gets its listener here; the other rows are wired in initListener,
        // and the card row is wired by showUserCardInfoView.
        mEditTitleIconButton.setOnClickListener(this);
        applyBigCastButton = findViewById(R.id.infoView);
    }

    @Override
    public void initListener() {
        View editNickNameButton = findViewById(R.id.edit_nick_name);
        View editPasswordButton = findViewById(R.id.edit_password);
        View editOwnDescriptionButton = findViewById(R.id.edit_own_description);
        View editAnswerButton = findViewById(R.id.edit_answer);
        View editAnswerTimeButton = findViewById(R.id.edit_answer_time);
        TextView exitUserButton = findViewById(R.id.exit_user);
        editNickNameButton.setOnClickListener(this);
        editPasswordButton.setOnClickListener(this);
        exitUserButton.setOnClickListener(this);
        editOwnDescriptionButton.setOnClickListener(this);
        editAnswerButton.setOnClickListener(this);
        editAnswerTimeButton.setOnClickListener(this);
        // The password row is hidden only when the stored login type is exactly "3"; any other
        // value, including null, leaves it visible.
        if ("3".equals(UserManager.getInstance().
                getUserValue(this, "loginType"))) {
            editPasswordButton.setVisibility(View.GONE);
        } else {
            editPasswordButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showAnswerValueView(boolean hasBigName, String answerValue) {
        // The value is inserted into a resource format string and parsed as HTML. The whole parent
        // row is shown only when hasBigName is true.
        mAnswerValueTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.my_information_value), answerValue)));
        ((View) mAnswerValueTextView.getParent()).setVisibility(hasBigName ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAnswerTimeValueView(boolean hasBigName, String answerTimeValue) {
        mAnswerTimeValueTextView.setText(Html.fromHtml(String.format(getResources().getString(
                R.string.my_information_time_value), answerTimeValue)));
        ((View) mAnswerTimeValueTextView.getParent()).setVisibility(View.GONE);
    }

    @Override
    public void showEvaluateValueView(boolean hasBigName, int value) {
        // The risk row is hidden whatever the arguments are.
        mRiskView.setVisibility(View.GONE);
    }

    /**
     * Looks up the label for an index into the evaluate_value array. An in-range index removes the
     * row's click listener. An out-of-range index such as -1 throws, and the catch makes the row
     * clickable so it opens EvaluateActivity, returning "还未测评". The arrow is hidden either way.
     */
    private String getEvaluateValue(int value) {
        String str;
        try {
            mRiskView.setOnClickListener(null);
            riskView_arra.setVisibility(View.GONE);
            String[] evaluateValue = getResources().getStringArray(R.array.evaluate_value);
            str = evaluateValue[value];
        } catch (Exception e) {
            mRiskView.setOnClickListener(MyInformationActivity.this);
            riskView_arra.setVisibility(View.GONE);
            str = "还未测评";
        }
        return str;
    }

    @Override
    public void showUserCardInfoView(boolean hasCard, String info) {
        mUserCardTextView.setText(info);
        // Passing null removes any earlier listener, so the card row reacts to taps only while
        // hasCard is true.
        applyBigCastButton.setOnClickListener(hasCard ? this : null);
    }

    @Override
    public void update(String picUrl, String name) {
        ImageLoader.with(this).load(
                getApplicationContext(), picUrl, mImageView, R.drawable.default_person_avatar);
        // A null or empty name leaves the nickname label unchanged.
        if (name != null && name.length() != 0) {
            mNickNameTextView.setText(name);
        }
    }

    @Override
    public void showToast(String msg) {
        showCusToast(msg);
    }

    @Override
    public void sendBroadCast() {
        // Other components registered for this action learn that the user has logged out.
        sendBroadcast(new Intent("com.jalvotec.dkwg.LOGINOUT"));
    }

    @Override
    public void exitSuccess(String msg, boolean close) {
        //退出成功的话清空知道了的标识，并重置用户信息
        UserManager.getInstance().logout(getApplicationContext());
        // Local account state is cleared first: confirmed flags, request and web cookies, stored
        // push messages and shown notifications. Only then are listeners told, through the
        // broadcast, the EventBus LoginSuccess event and the analytics reset.
        ConfirmingHelper.clearConfirmed(getApplicationContext());
        RequestProvider.getInstance().syncCookies(getApplicationContext());
        new WebAppActivity.WebAppManager(getApplicationContext()).clearCookies();
        new PushNotificationMsgDao(getApplicationContext()).deleteAllMsgs();
        clearAllNotification();
        sendBroadCast();
        EventBus.getDefault().post(new LoginSuccess(true));
        AnalyticsUtils.clearUserAccount();
        // After a 100 ms delay a toast is shown, the login screen is opened, and this screen is
        // finished.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(MyInformationActivity.this, "退出账号成功", Toast.LENGTH_SHORT)
                        .show();
                startActivity(new Intent(MyInformationActivity.this,
                        LoginActivity.class));
                finish();
            }
        }, 100);
    }

    private void clearAllNotification() {
        // Cancels every notification this app has posted, so none remain after logout.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }

    @Override
    public void editNickName() {
        // The title extra comes back unchanged, and callModifyInformation matches it against the
        // EditType names to find which field was edited. All four text editors share request code
        // 17.
        Intent intent = new Intent(MyInformationActivity.this,
                EditSingleTextActivity.class);
        intent.putExtra("value_key", mNickNameTextView.getText().toString());
        intent.putExtra("title_key", EditType.NAME.getName());
        intent.putExtra("default_value_key", EditType.NAME.getDefulatValue());
        startActivityForResult(intent, 17);
    }

    @Override
    public void editOwnDescription() {
        Intent intent = new Intent(MyInformationActivity.this, EditSingleTextActivity.class);
        intent.putExtra("value_key", mOwnDescriptionTextView.getText().toString());
        intent.putExtra("title_key", EditType.DESCRIPTION.getName());
        intent.putExtra("default_value_key", EditType.DESCRIPTION.getDefulatValue());
        startActivityForResult(intent, 17);
    }

    @Override
    public void editAnswerValue() {
        Intent intent = new Intent(MyInformationActivity.this, EditSingleTextActivity.class);
        String answerValue = mAnswerValueTextView.getText().toString();
        // The unit text "牛币" is removed so the editor receives a bare number; for example, "50牛币"
        // becomes "50". Any other text produced by the format string stays.
        if (answerValue.isEmpty()) {
            intent.putExtra("value_key", answerValue);
        } else {
            intent.putExtra("value_key", answerValue.replace("牛币", ""));
        }
        intent.putExtra("title_key", EditType.VALUE.getName());
        intent.putExtra("default_value_key", EditType.VALUE.getDefulatValue());
        // Limits the editor to numeric input, matching the number-only price.
        intent.putExtra("input_type_key", EditSingleTextActivity.InputType.NUMBER);
        startActivityForResult(intent, 17);
    }

    @Override
    public void editAnswerTime() {
        Intent intent = new Intent(MyInformationActivity.this, EditSingleTextActivity.class);
        String answerTimeValue = mAnswerTimeValueTextView.getText().toString();
        if (answerTimeValue.isEmpty()) {
            intent.putExtra("value_key", answerTimeValue);
        } else {
            // The unit "分钟" is removed in the same way, so "30分钟" becomes "30".
            intent.putExtra("value_key", answerTimeValue.replace("分钟", ""));
        }
        intent.putExtra("title_key", EditType.TIME.getName());
        intent.putExtra("default_value_key", EditType.TIME.getDefulatValue());
        intent.putExtra("input_type_key", EditSingleTextActivity.InputType.NUMBER);
        startActivityForResult(intent, 17);
    }

    @Override
    public void editPswOpen() {
        // Finishing first keeps this screen out of the back stack after the password page opens.
        finish();
        startActivity(new Intent(getApplicationContext(), ModifyPwdActivity.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Most taps are passed to the presenter; logout is passed on only after the user confirms
        // in a dialog.
        if (id == R.id.edit_photo) {
            mPresenter.takePhoto2();
        } else if (id == R.id.edit_nick_name) {
            mPresenter.editNickName2();
        } else if (id == R.id.edit_password) {// 打开修改密码页面
            mPresenter.editPassword();
        } else if (id == R.id.exit_user) {//退出用户
            KittyDialog.KittyDialogBuilder builder = new KittyDialog.KittyDialogBuilder(this);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //退出登录
                    mPresenter.logout();
                    // The dialog is dismissed after logout has been requested; exitSuccess later
                    // finishes the activity.
                    dialog.dismiss();
                }
            });
            builder.setMessage(R.string.exit_content_tips)
                    .setTitle(R.string.exit_title_tips);
            builder.create().show();
        } else if (id == R.id.edit_own_description) {
            mPresenter.editOwnDescription2();
        } else if (id == R.id.edit_answer) {
            mPresenter.editAnswerValue2();
        } else if (id == R.id.edit_answer_time) {
            mPresenter.editAnswerTime2();
        } else if (v == mRiskView) {
            startActivity(new Intent(MyInformationActivity.this, EvaluateActivity.class));
        }
    }

    public void uploadToOSS(final String nativeUrl) {
        // The loading dialog stays open on success, because save dismisses it once the icon URL
        // has been stored.
        loadingUtils = new LoadingDialog(this);
        loadingUtils.show("上传图片中...");
        ImageLoader.uploadImage(this, nativeUrl, new ImageLoader.UploadCallback() {
            @Override
            public void error(final String errorMsg) {
                // On failure the dialog is closed, the local file is deleted, and the error toast
                // is posted to the UI thread.
                loadingUtils.dismiss();
                PhotoObtainHelper.deleteFile(nativeUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void success(String url) {
                Log.v(TAG, "url:" + url);
                // The local image file is deleted once uploaded. The remote URL is then saved
                // under "user_ico" with the title "修改头像", which save uses for its success toast.
                PhotoObtainHelper.deleteFile(nativeUrl);
                save(EditType.ICON.getRequestKey(), url, "修改头像");
            }

            @Override
            public void progress(long currentSize, long totalSize) {

                // Upload progress is only logged.
                Log.v(TAG, "current size is : " + currentSize + ", total size is : " + totalSize);
            }
        });

    }

    @Override
    public void takePhoto() {
        // Request code 1 must match the case handled in mPermissionGrant, or the picker never
        // opens.
        PermissionUtil.requestPermissions(this, 1, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, mPermissionGrant);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // PermissionUtil calls mPermissionGrant for the permissions that were granted.
        PermissionUtil.onRequestResult(this, requestCode, permissions, grantResults,
                mPermissionGrant);
    }

    final void checkPNotNull() {
        if (photoPicker == null) {
            photoPicker = new PhotoObtainHelper();
        }
    }

    @Override
    public void onBitmap(Bitmap bitmap, String nativeUrl) {
        this.bitmap = bitmap;
        if (photoPicker != null) {
            photoPicker.dismiss();
        }
        uploadToOSS(nativeUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 17 is the shared code for the text editors; every other result code goes to the
        // photo picker for camera or gallery results.
        switch (requestCode) {
            case 17:
                callModifyInformation(requestCode, resultCode, data);
                break;
            default:
                photoPicker.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Each constant holds a display title, the server parameter key and an input hint. The title
     * doubles as the key that callModifyInformation uses to match results, and ICON has no hint,
     * so its hint is null.
     */
    enum EditType {
        NAME("修改昵称", "user_name", "请输入昵称"),
        DESCRIPTION("修改个人简介", "user_profiles", "请输入简介"),
        VALUE("修改回答价值", "answer_price", "请输入回答价值"),
        ICON("修改头像", "user_ico"),
        TIME("修改回答时长", "ability", "请输入回答时长");
        private String name;
        private String requestKey;
        private String defulatValue;

        EditType(String name, String requestKey) {
            // Delegates with a null hint, used by ICON.
            this(name, requestKey, null);
        }

        EditType(String name, String requestKey, String defulatValue) {
            this.name = name;
            this.requestKey = requestKey;
            this.defulatValue = defulatValue;
        }


        public String getName() {
            return name;
        }

        public String getRequestKey() {
            return requestKey;
        }

        public String getDefulatValue() {
            return defulatValue;
        }
    }

    /**
     * 修改资料
     */
    private void callModifyInformation(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with a "value_key" extra and a non-null title and value is
        // applied. A title matching no EditType is ignored. The label is updated before the server
        // answers and is not reverted on failure.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            if (data.hasExtra("value_key")) {
                String value = data.getStringExtra("value_key");
                String title = data.getStringExtra("title_key");
                if (title == null || value == null) {
                    return;
                }
                if (EditType.NAME.getName().equals(title)) {//修改昵称
                    mNickNameTextView.setText(value);
                    saveInfomation(EditType.NAME.getRequestKey(), value, title);
                } else if (EditType.DESCRIPTION.getName().equals(title)) {//修改个人简介
                    mOwnDescriptionTextView.setText(value);
                    saveInfomation(EditType.DESCRIPTION.getRequestKey(), value, title);
                } else if (EditType.VALUE.getName().equals(title)) {//修改回答价值
                    mAnswerValueTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.my_information_value), value)));
                    saveInfomation(EditType.VALUE.getRequestKey(), value, title);
                } else if (EditType.TIME.getName().equals(title)) {//修改回答时间
                    mAnswerTimeValueTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.my_information_time_value), value)));
                    saveInfomation(EditType.TIME.getRequestKey(), value, title);
                }
            }
        }
    }

    /**
     * 保存资料
     */
    public void saveInfomation(final String key, final String value, final String title) {
        // Each save gets a fresh loading dialog, which save's callback dismisses.
        loadingUtils = new LoadingDialog(this);
        loadingUtils.show(getString(R.string.puting));
        save(key, value, title);
    }

    /**
     * 向服务器保存设置的资料
     */
    public void save(final String key, String value, final String title) {
        // The request body always holds exactly one field, the key being changed.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put(key, value);
        RequestProvider.getInstance().post(this, params, "/api/bigname/user_set.do", new ResultCallback() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                showCusToast(title + "成功");
                // Only an icon save changes the image view, and only when a picked bitmap is
                // present.
                if (EditType.ICON.getRequestKey().equals(key) && bitmap != null) {
                    mImageView.setImageBitmap(bitmap);
                }
                loadingUtils.dismiss();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingUtils.dismiss();
                // Concatenating with "" turns a null message into the text "null" instead of
                // throwing.
                showCusToast("" + getMessage());
            }
        });
    }

    /**
     * Left empty because onCreate creates and attaches the presenter itself.
     */
    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        //已处理,空实现
    }
}
