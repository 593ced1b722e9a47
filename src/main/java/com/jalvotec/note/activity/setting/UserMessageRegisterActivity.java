/*
 * Shows an investor registration form, fills it from the server record fetched by UserApi.get, and
 * sends the edited record back with UserApi.post. initViews binds the views, adds the name watcher
 * in init and then starts loaddata, whose success callback passes the record to showViews. Date
 * pickers and list dialogs write into two Calendar fields and the shared request object. On
 * submit, validate runs first, then the form is copied into request and posted. After a successful
 * post the stored isRegistration flag becomes "1" and the type extra picks the next screen.
 */
package com.jalvotec.note.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.EvaluateWebActivity;
import com.jalvotec.note.api.UserApi;
import com.jalvotec.note.data.UserManager;
import com.jalvotec.note.entity.UserMessageRegisterModel;
import com.jalvotec.note.entity.UserMessageRegistrationModel;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.util.LoadingUtils;
import com.jalvotec.note.util.MainThread;
import com.jalvotec.note.util.StringUtil2;
import com.jalvotec.note.view.ConfirmDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 修改个人信息
 */
public class UserMessageRegisterActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Host view for the IMPLANT_DIALOG loading indicator. loaddata shows progress here and shows
     * the error text here if the fetch fails.
     */
    private LinearLayout loading_layout;
    private EditText user_name;//投资者姓名
    EditText investment_controller;//实际投资者控制人
    EditText beneficiary_person;//实际投资受益人
    TextView user_birthday;//出生日期

    /**
     * Display format for the birthday text. The date picker callback and showViews both use it, so
     * the birthday label looks the same whichever path set it.
     */
    DateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Wire format for birthday and expirationTime in the submitted request. Both values come from
     * the Calendar fields, not from the label text.
     */
    private DateFormat paramsFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    private EditText user_idcard;//证件号码
    private EditText user_phone;//手机号码
    TextView user_schooling;//学历
    TextView job;//职业
    TextView credibility_history;//不良诚信记录
    /**
     * Index into credibilityArr of the chosen credit-record entry, with -1 meaning nothing chosen.
     * validate refuses to submit while it is -1. It is set by the list dialog, or by showViews
     * when the loaded creditRecord text matches an entry.
     */
    int credibilityWhich = -1;//不良诚信记录
    RelativeLayout user_protocol;//用户协议
    private ImageView user_check;//是否选中协议
    ScrollView user_scrollview;
    /**
     * Filled from a string resource first, then replaced in showViews by the desc values of the
     * server's education list. The dialog therefore offers the server's entries.
     */
    String[] educationBGArr;// 学历背景
    String[] jobArr;//职业
    String[] credibilityArr;//不良诚信记录
    private TextView submit;
    /**
     * Flag read from UserManager that decides how showViews fills the form: "0" seeds defaults,
     * "1" loads the saved record. Any other value leaves the fields as laid out.
     */
    private String isRegistration;
    /**
     * Holds the birthday date that is actually submitted and validated; the birthday TextView only
     * displays it.
     */
    Calendar mCalendarBirthday = Calendar.getInstance(Locale.CHINA);//出生日期
    /**
     * Certificate expiry date, sent as expirationTime. It starts as the current time and changes
     * only when showViews loads a saved record or the picker fires while which is 1.
     */
    Calendar mCalendarExpire = Calendar.getInstance(Locale.CHINA);//证件有效期

    /**
     * Tells the shared dateDailog listener which calendar to update: 0 for birthday, 1 for expiry.
     * It must be set before the picker opens, because the listener reads it only when a date is
     * chosen.
     */
    int which = -1;
    /**
     * One request object reused for the whole screen. The dialogs write single fields into it as
     * choices are made, and submit overwrites every field before posting.
     */
    UserMessageRegistrationModel request = new UserMessageRegistrationModel();

    /**
     * 有展示风险识别页面
     */
    public static final int TO_RISK = 1;
    /**
     * 由充值页面展示，需要跳转到充值页面
     */
    public static final int TO_RECHARGE = 2;
    /**
     * 根据原先页面返回什么页面
     */
    public static final int DO_NOTHING = 3;
    /**
     * Default type when the launching intent carries no RISK_IDENTIFICATION_TYPE extra. Like
     * DO_NOTHING, it lands in the plain finish() branch after a successful submit.
     */
    public static final int FINISH_ACT = 0;


	/**
     * 风险识别 类型
     */
    public static final String RISK_IDENTIFICATION_TYPE = "user_message_register_type";
    /**
     * Read once in initViews and checked only in the submit success callback.
     */
    int type;//风险识别的跳转类型

    /**
     * Date picker listener shared by both date fields; which picks the target calendar.
     */
    private         android.app.DatePickerDialog.OnDateSetListener dateDailog      = new android.app.DatePickerDialog
            .OnDateSetListener() {

        @Override
        public void onDateSet(         DatePicker view, int year,                int monthOfYear,
                                       int dayOfMonth) {
            // DatePicker months are 0-based like Calendar.MONTH, so monthOfYear is stored
            // unchanged. For example, picking May arrives as 4 and is stored as 4.
            if (which == 0) {
                mCalendarBirthday.set(Calendar.YEAR, year);
                mCalendarBirthday.set(Calendar.MONTH, monthOfYear);
                mCalendarBirthday.set(Calendar.DAY_OF_MONTH,
                        dayOfMonth);
                user_birthday.setText(mDateFormat.format(mCalendarBirthday.getTime()));
            }
            if (which == 1) {
                mCalendarExpire.set(Calendar.YEAR, year);
                mCalendarExpire.set(Calendar.MONTH, monthOfYear);
                mCalendarExpire.set(Calendar.DAY_OF_MONTH,
                        dayOfMonth);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_usermsg_register);
    }

    @Override
    public void initViews() {
        setAppCommonTitle("投资者信息登记");
        // Falls back to FINISH_ACT when the extra is missing.
        type = getIntent().getIntExtra(RISK_IDENTIFICATION_TYPE, FINISH_ACT);
        isRegistration = UserManager.getInstance().getValue(this, "isRegistration");
        loading_layout = (LinearLayout) this.findViewById(R.id.loading_layout);
        user_name = (EditText) this.findViewById(R.id.user_name);
        investment_controller = (EditText) this.findViewById(R.id.investment_controller);
        beneficiary_person = (EditText) this.findViewById(R.id.beneficiary_person);
        user_birthday = (TextView) this.findViewById(R.id.user_birthday);
        user_idcard = (EditText) this.findViewById(R.id.user_idcard);
        user_phone = (EditText) this.findViewById(R.id.user_phone);
        user_schooling = (TextView) this.findViewById(R.id.user_schooling);
        job = (TextView) this.findViewById(R.id.job);
        credibility_history = (TextView) this.findViewById(R.id.credibility_history);
        submit = (TextView) this.findViewById(R.id.submit);
        user_protocol = (RelativeLayout) this.findViewById(R.id.user_protocol);
        user_check = (ImageView) this.findViewById(R.id.user_check);
        user_scrollview = (ScrollView) this.findViewById(R.id.user_scrollview);
        // init runs before loaddata so the name watcher is already attached when showViews fills
        // user_name.
        init();
        loaddata();
    }

    private void init() {
        // Mirrors every change of the investor name into both the controller and the beneficiary
        // fields. Typing in the name field therefore overwrites anything entered in those two
        // fields by hand.
        user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                investment_controller.setText(s);
                beneficiary_person.setText(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @MainThread
    private void loaddata() {
        // The loading indicator is built inside loading_layout. Failure leaves the error shown
        // there; success dismisses it and then fills the form.
        final LoadingUtils loadingUtils = new LoadingUtils(this, loading_layout, this,
                LoadingUtils.LoadingStyle.IMPLANT_DIALOG);
        loadingUtils.setMessage(getString(R.string.loading));
        UserApi.get(this,
                new HttpCallback<UserMessageRegistrationModel>(
                        UserMessageRegistrationModel.class) {
                    @Override
                    public void onFailure(int type, int code,String msg, String url) {
                        super.onFailure(type, code,msg, url);
                        loadingUtils.showError(msg);
                    }

                    @Override
                    public void onSuccess(               UserMessageRegistrationModel registrationModel) {
                        super.onSuccess(registrationModel);
                        loadingUtils.dismiss();
                        showViews(registrationModel);
                    }
                });
    }

    /**
     * First non-zero scroll view height seen by the layout listener, used as the reference height.
     * It stays 0, and is taken again on the next layout pass, while the view still measures 0.
     */
    int scrollMaxHeight = 0;

    final void showViews(UserMessageRegistrationModel registrationModel) {
        // On every layout pass, the protocol row is hidden while the scroll view is shorter than
        // its reference height and shown again once it is back. Example: a reference of 1200 and a
        // current height of 700 gives GONE; returning to 1200 gives VISIBLE.
        user_scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int scrollHeight = user_scrollview.getHeight();
                if (scrollMaxHeight == 0) {
                    scrollMaxHeight = scrollHeight;
                }
                if (scrollMaxHeight > scrollHeight) { //布局变化时scrollview的高度记录当前scrollview的高度  如果之前高度比较大  当前高度比较小的时候隐藏尾部协议
                    user_protocol.setVisibility(View.GONE);
                } else {
                    user_protocol.setVisibility(View.VISIBLE);
                }

            }
        });

        educationBGArr = this.getResources().getStringArray(R.array.education_background);
        jobArr = this.getResources().getStringArray(R.array.job);
        credibilityArr = this.getResources().getStringArray(R.array.credit_record);
        // The server's education list replaces the resource entries. An empty list gives an empty
        // selection dialog.
        ArrayList<UserMessageRegisterModel> educationList = registrationModel.educationList;

        educationBGArr = new String[educationList.size()];
        for (int i = 0; i < educationList.size(); i++) {
            educationBGArr[i] = educationList.get(i).desc;
        }

        ArrayList<UserMessageRegisterModel> jobList = registrationModel.jobList;
        // Job choices come only from the server's jobList, replacing the resource array loaded
        // above.
        jobArr = new String[jobList.size()];
        for (int i = 0; i < jobList.size(); i++) {
            jobArr[i] = jobList.get(i).desc;
        }


        //首次空数据
        if ("0".equals(isRegistration)) {
            // Seeds the birthday with the same month and day, 30 years before now, and shows it.
            // Opening the picker then starts there instead of at today.
            mCalendarBirthday.set(Calendar.YEAR, mCalendarBirthday.get(Calendar.YEAR) - 30);
            user_birthday.setText(mDateFormat.format(mCalendarBirthday.getTime()));
            user_schooling.setText(registrationModel.educationBackgroundDesc);
        }

        //非首次有数据
        if ("1".equals(isRegistration)) {
            // Setting the name fires the watcher, which copies the name into both person fields.
            // The next two lines must follow it, or the saved controller and beneficiary values
            // would be lost.
            user_name.setText(registrationModel.name);
            investment_controller.setText(registrationModel.realOperator);
            beneficiary_person.setText(registrationModel.realBeneficiary);
            // The server sends birthday as epoch milliseconds in a string. It is turned into
            // display text here and into the Calendar below; both fall back on a bad value.
            user_birthday.setText(longToDate(registrationModel.birthday));
            user_idcard.setText(registrationModel.identityCard);
            user_phone.setText(registrationModel.mobile);
            user_schooling.setText(registrationModel.educationBackgroundDesc);
            job.setText(registrationModel.jobDesc);

            // Restores the credit-record index by exact text match against the resource array. If
            // the same text appears more than once, the last index wins. With no match the index
            // stays -1, so the user must choose again before submitting.
            if (!StringUtil2.isEmpty(registrationModel.creditRecord)) {
                for (int i = 0; i < credibilityArr.length; i++) {
                    if (registrationModel.creditRecord.equals(credibilityArr[i])) {
                        credibilityWhich = i;
                    }
                }
            }
            // If birthday or expirationTime cannot be parsed, the calendar falls back to the
            // current time instead of failing.
            mCalendarBirthday.setTime(setDateText(registrationModel.birthday));
            mCalendarExpire.setTime(setDateText(registrationModel.expirationTime));
            credibility_history.setText(registrationModel.creditRecord);

        }

    }

    /**
     * Turns an epoch-millisecond string into a Date. Null or non-numeric input makes Long.valueOf
     * throw, and the catch returns the current time; for example "0" gives the epoch and "abc"
     * gives now.
     */
    private java.util.Date setDateText(String timestamp) {
        try {
            java.util.Date date = new java.util.Date(Long.valueOf(timestamp));
            return date;
        } catch (Exception e) {
            return new java.util.Date();
        }
    }

    /**
     * Same parsing as setDateText, but formats the result like mDateFormat and returns an empty
     * string when the input cannot be parsed.
     */
    private String longToDate(String longTime) {
        try {
            java.util.Date date = new java.util.Date(Long.valueOf(longTime));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }


    @Override
    public void initListener() {
        // The expiry calendar has no click target here; it is set only from loaded data or by the
        // picker when which is 1.
        submit.setOnClickListener(this);
        user_birthday.setOnClickListener(this);
        user_schooling.setOnClickListener(this);
        user_protocol.setOnClickListener(this);
        job.setOnClickListener(this);
        credibility_history.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.credibility_history://不良诚信记录
                // Choosing an entry updates the label, the index used by validate, and request.
                // Submit copies the label text into request again anyway.
                AlertDialog.Builder ssb0 = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_LIGHT);
                ssb0.setItems(credibilityArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        credibilityWhich = which;
                        credibility_history.setText(credibilityArr[which]);
                        request.creditRecord = credibilityArr[which];
                    }
                });
                ssb0.create().show();
                break;
            case R.id.job://职业
                AlertDialog.Builder ssb = new AlertDialog.Builder(this,
                        android.app.AlertDialog.THEME_HOLO_LIGHT);
                ssb.setItems(jobArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        job.setText(jobArr[which]);
                        request.jobDesc = jobArr[which];
                    }
                });

                ssb.create().show();
                break;
            case R.id.submit://确认提交

                // Nothing is copied into request and no request is sent unless every check passes.
                if (!validate()) return;

                request.name = user_name.getText().toString();// 投资者姓名
                // Sends the calendar's full date and time, for example "1990-05-01 09:30:00". The
                // time part is whatever the calendar held when the date was set.
                request.birthday = paramsFormat.format(mCalendarBirthday.getTime());//出生日期
                request.identityCard = user_idcard.getText().toString();// 证件号码
                request.expirationTime = paramsFormat.format(mCalendarExpire.getTime());// 在此传入yyyy-MM-dd HH:mm:ss的格式
                request.educationBackgroundDesc = user_schooling.getText().toString();// 学历
                request.mobile = user_phone.getText().toString();// 手机号
                request.realBeneficiary = beneficiary_person.getText().toString();// 受益人
                request.realOperator = investment_controller.getText().toString();// 控制人
                request.jobDesc = job.getText().toString();//职业
                request.creditRecord = credibility_history.getText().toString();//诚信记录
                // Guard before posting; paramsFormat.format returns a String here, so the post
                // goes ahead when it does.
                if (request.birthday == null || request.expirationTime == null)
                    return;
                final LoadingUtils loadingUtils = new LoadingUtils(this, null, null,
                        LoadingUtils.LoadingStyle.POP_DIALOG);
                loadingUtils.setMessage(getString(R.string.puting));
                // Both callbacks dismiss the popup loading dialog; a failure only shows the server
                // message and keeps the form open.
                UserApi.post(this, request, new HttpCallback() {
                    @Override
                    public void onFailure(int type, int code,String msg, String url) {
                        loadingUtils.dismiss();
                        Toast.makeText(UserMessageRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        loadingUtils.dismiss();
                        // Storing "1" makes the next visit load the saved record in showViews
                        // instead of the first-time defaults.
                        UserManager.getInstance().putValue(UserMessageRegisterActivity.this, "isRegistration", "1");
                        Toast.makeText(UserMessageRegisterActivity.this, "提交成功", Toast.LENGTH_SHORT).show();

                        // TO_RISK asks whether to start the risk assessment, TO_RECHARGE goes
                        // straight on to recharge, and any other type just closes.
                        if (type == TO_RISK) {


                            new ConfirmDialog.Builder(UserMessageRegisterActivity.this).setMessage("信息登记成功！您还需要风险测评，是否现在开始测评？")
                                    .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void yes(Dialog dialog) {

                                            dialog.dismiss();

                                            Intent intent = new Intent(UserMessageRegisterActivity.this,
                                                    EvaluateWebActivity.class);
                                            // Copies every extra of the launching intent,
                                            // including the type extra, onto the next activity.
                                            // The next activity therefore sees the same launch
                                            // parameters.
                                            intent.replaceExtras(getIntent());

                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void no(Dialog dialog) {
                                            dialog.dismiss();
                                            finish();

                                        }
                                    }).create().show();
                        } else if (type == TO_RECHARGE) {
                            // Forwards the same extras to the recharge screen and closes this one,
                            // so going back skips the form.
                            Intent intent = new Intent(UserMessageRegisterActivity.this, RechargeActivity.class);
                            intent.replaceExtras(getIntent());
                            startActivity(intent);
                            finish();

                        } else {
                            finish();
                        }

                    }

                });
                break;
            case R.id.user_birthday://出生日期
                // Marks the birthday as the target before the shared listener can fire.
                which = 0;
                android.app.DatePickerDialog dlgDate = new android.app.DatePickerDialog(
                        UserMessageRegisterActivity.this,
                        android.app.DatePickerDialog.THEME_HOLO_LIGHT,
                        dateDailog,
                        mCalendarBirthday.get(Calendar.YEAR),
                        mCalendarBirthday.get(Calendar.MONTH),
                        mCalendarBirthday.get(Calendar.DAY_OF_MONTH));
                // Stops the picker from offering future dates; validate checks the same limit
                // again.
                dlgDate.getDatePicker().setMaxDate(new Date().getTime());//最大日期为当前时间
                dlgDate.show();
                break;
            case R.id.user_schooling://学历
                AlertDialog.Builder ssb1 = new AlertDialog.Builder(this,
                        android.app.AlertDialog.THEME_HOLO_LIGHT);
                ssb1.setItems(educationBGArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        user_schooling.setText(educationBGArr[which]);
                        request.educationBackgroundDesc = educationBGArr[which];
                    }
                });
                ssb1.create().show();
                break;
            case R.id.user_protocol://用户协议
                // Toggles the declaration check and the submit button's selected state together,
                // so the button shows whether the declaration is ticked. validate reads only
                // user_check.
                if (user_check.isSelected()) {
                    user_check.setSelected(false);
                    submit.setSelected(false);
                } else {
                    user_check.setSelected(true);
                    submit.setSelected(true);
                }
                break;
            default://未操作
                break;
        }

    }

    /**
     * Runs the checks in a fixed order. The first failure shows its toast and returns false, so
     * only one message appears per tap.
     */
    private boolean validate() {

        if (StringUtil2.isEmpty(user_name.getText().toString().trim())) {
            Toast.makeText(this, "请填写投资者姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtil2.isEmpty(investment_controller.getText().toString().trim())) {
            Toast.makeText(this, "请填写实际投资控制人", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtil2.isEmpty(beneficiary_person.getText().toString().trim())) {
            Toast.makeText(this, "请填写实际投资受益人", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The birthday must not be later than the current time.
        if (mCalendarBirthday.getTimeInMillis() > Calendar.getInstance(Locale.CHINA).getTimeInMillis()) {
            Toast.makeText(this, "出生日期不能大于今日", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Expiry must not be earlier than birthday. Example: a birthday in 1990 with the default
        // expiry of the current time passes; an expiry set before the birthday fails.
        if (mCalendarBirthday.getTimeInMillis() > mCalendarExpire.getTimeInMillis()) {
            Toast.makeText(this, "证件到期日不能小于出生日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        // isIdCard receives the trimmed text, so an empty field goes through this check; there is
        // no separate emptiness test.
        if (!StringUtil2.isIdCard(user_idcard.getText().toString().trim())) {
            Toast.makeText(this, "请填写正确的身份号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtil2.isEmpty(user_phone.getText().toString().trim())) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!StringUtil2.isPhone(user_phone.getText().toString().trim())) {
            Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (StringUtil2.isEmpty(job.getText().toString().trim())) {
            Toast.makeText(this, "请选择职业", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Blocks submission until a credit-record entry has been chosen or matched from the saved
        // record.
        if (credibilityWhich == -1) {
            Toast.makeText(this, "请选择不良诚信记录", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The declaration must be ticked by tapping the protocol row.
        if (!user_check.isSelected()) {
            Toast.makeText(this, "请勾选声明", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
