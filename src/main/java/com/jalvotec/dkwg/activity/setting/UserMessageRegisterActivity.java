/*
 * Collects an investor's registration details, fills the form from the server, and saves them. The
 * code then opens the next screen named by the launching intent's type extra. initViews binds the
 * views, calls init to attach the text watchers, then calls loaddata. loaddata fetches the record
 * and option lists and hands them to showViews, which fills the form. onClick opens the pickers
 * and, on submit, runs validate before copying the fields into the shared request model and
 * calling the save API. The stored "isRegistration" value decides whether showViews prefills from
 * the server, and it is set to "1" after a successful save.
 */
package com.jalvotec.dkwg.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.EvaluateWebActivity;
import com.jalvotec.dkwg.activity.product.ProductContractActivity;
import com.jalvotec.dkwg.entity.UserMessageRegisterModel;
import com.jalvotec.dkwg.entity.UserMessageRegistrationModel;
import com.jalvotec.pay.helper.UserRegistrationApi;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.ConfirmDialog;
import com.app.view.DatePickerPopup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserMessageRegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key read in initViews; its int value is compared with the constants below, and
	 * FINISH_ACT is used when the extra is absent.
	 */
	public static final String RISK_IDENTIFICATION_TYPE = "user_message_register_type";

	/**
	 * After a successful save, TO_RISK asks whether to open the evaluation page and TO_RECHARGE or
	 * TO_CONTRACT open their screens. Any other value, including FINISH_ACT and DO_NOTHING, just
	 * finishes.
	 */
	public static final int FINISH_ACT = 0;
	public static final int TO_RISK = 1;
	public static final int TO_RECHARGE = 2;
	public static final int DO_NOTHING = 3;
	public static final int TO_CONTRACT = 4;

	private TextView submit;

	private EditText user_name;
	EditText investment_controller;
	EditText beneficiary_person;
	TextView user_birthday;
	private EditText user_idcard;
	private EditText user_phone;
	TextView user_schooling;
	TextView job;
	TextView credibility_history;
	DateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	String[] educationBGArr;
	String[] jobArr;
	String[] credibilityArr;
	RelativeLayout user_protocol;
	private ImageView user_check;

	private DateFormat paramsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Index of the chosen credit record in credibilityArr. A value of -1 means none is chosen, and
	 * validate then refuses to submit.
	 */
	int credibilityWhich = -1;

	/**
	 * Backing dates for the form. The birthday's millis are sent on submit and compared with the
	 * ID number in validate.
	 */
	Calendar mCalendarBirthday = Calendar.getInstance(Locale.CHINA);
	Calendar mCalendarExpire = Calendar.getInstance(Locale.CHINA);

	/**
	 * Selects which calendar the date picker writes into: 0 for the birthday, 1 for the expiry.
	 * onClick sets it before the picker is shown.
	 */
	int which = -1;

	/**
	 * 日期选择监听
	 */
	private DatePickerPopup.DateSetListener mDateSetListener = new DatePickerPopup.DateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Month is 0-based, matching Calendar.MONTH. Only the birthday branch also refreshes a
			// text field.
			if (which == 0) {
				mCalendarBirthday.set(Calendar.YEAR, year);
				mCalendarBirthday.set(Calendar.MONTH, monthOfYear);
				mCalendarBirthday.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				user_birthday.setText(mDateFormat.format(mCalendarBirthday.getTime()));
			} else if (which == 1) {
				mCalendarExpire.set(Calendar.YEAR, year);
				mCalendarExpire.set(Calendar.MONTH, monthOfYear);
				mCalendarExpire.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			}
		}
	};

	ViewGroup mLoadingLayout;

	/**
	 * Baseline height for the layout listener in showViews; a height below it counts as the layout
	 * having shrunk.
	 */
	int mLoadingLayoutHeight = 0;

	/**
	 * Last fetched record. validate compares its mobile with the typed phone.
	 */
	UserMessageRegistrationModel mData;

	int type;

	/**
	 * "0" or "1" per the comment in showViews; any other value makes showViews leave the fields
	 * unfilled.
	 */
	private String isRegistration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_usermsg_register);

	}

	@Override
	public void initViews() {
		setAppCommonTitle("投资者信息登记");
		type = getIntent().getIntExtra(RISK_IDENTIFICATION_TYPE, FINISH_ACT);
		isRegistration = UserManager.getInstance().getUserValue(this, "isRegistration");


		mLoadingLayout = this.findViewById(R.id.loading_layout);

		user_name = this.findViewById(R.id.user_name);
		investment_controller = this.findViewById(R.id.investment_controller);
		beneficiary_person = this.findViewById(R.id.beneficiary_person);
		user_birthday = this.findViewById(R.id.user_birthday);
		user_idcard = this.findViewById(R.id.user_idcard);
		user_phone = this.findViewById(R.id.user_phone);
		user_schooling = this.findViewById(R.id.user_schooling);
		job = this.findViewById(R.id.job);
		credibility_history = this.findViewById(R.id.credibility_history);
		submit = this.findViewById(R.id.submit);
		user_protocol = this.findViewById(R.id.user_protocol);
		user_check = this.findViewById(R.id.user_check);
		mScrollView = findViewById(R.id.user_scrollview);
		mScrollChild = findViewById(R.id.scrollChild);

		// The watchers are attached before loaddata, so the setText calls in showViews also
		// trigger them.
		init();

		loaddata();

	}

	private void init() {
		user_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit of the name overwrites both person fields. They can still be edited
				// afterwards, until the name changes again.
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

		user_idcard.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// an 18-digit ID number carries the birth date at positions 6..13
				if (s.length() == 18 && CommonUtil.isIdCardNumber(s.toString().trim())) {
					// Example: if characters 6 to 13 are "19900115", the birthday calendar becomes
					// 15 January 1990 and the field shows it in the yyyy年MM月dd日 pattern. A parse
					// failure is only printed and leaves the birthday unchanged.
					String birthdayNum = s.toString().trim().substring(6, 14);
					try {
						long ms = DateUtils.parseMillis(birthdayNum, "yyyyMMdd");
						mCalendarBirthday.setTime(new Date(ms));
						user_birthday.setText(DateUtils.formatMillis(ms, "yyyy年MM月dd日"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@EventTag
	private void loaddata() {
		// Embedded loading view inside mLoadingLayout. On failure it shows the server message and
		// dismisses on its default schedule; on success it is dismissed before the form is filled.
		final LoadingDialog loadingDialog = new LoadingDialog(this, mLoadingLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);

		loadingDialog.show(getString(R.string.loading));
		UserRegistrationApi.queryUserRegistration(UserMessageRegisterActivity.this, new RequestCallback<UserMessageRegistrationModel>(UserMessageRegistrationModel.class) {

			@Override
			public void onFailure(int status, int code, String message, String data) {
				super.onFailure(status, code, message, data);
				loadingDialog.scheduleDefaultDismissWithText(message);
			}

			@Override
			public void onSuccess(UserMessageRegistrationModel result) {
				super.onSuccess(result);
				// Kept before showViews runs, because validate later reads mData.mobile.
				mData = result;

				loadingDialog.dismiss();
				showViews(result);
			}
		});
	}

	final void showViews(UserMessageRegistrationModel result) {

		// The first height seen becomes the baseline. For example, with a baseline of 1200, a
		// layout at 700 hides the protocol row (GONE). At full height the row comes back in two
		// layout passes: GONE becomes INVISIBLE, and then INVISIBLE becomes VISIBLE.
		mLoadingLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int height = mLoadingLayout.getHeight();

				if (mLoadingLayoutHeight == 0) {
					mLoadingLayoutHeight = height;
				}

				if (height < mLoadingLayoutHeight) {
					user_protocol.setVisibility(View.GONE);
				} else {
					if (user_protocol.getVisibility() == View.GONE) {
						user_protocol.setVisibility(View.INVISIBLE);
					} else if (user_protocol.getVisibility() == View.INVISIBLE) {
						user_protocol.setVisibility(View.VISIBLE);
					}
				}
			}
		});


		// The education and job arrays loaded from resources are replaced just below by the server
		// lists. credibilityArr stays from resources and feeds both the credit picker and the
		// matching further down.
		educationBGArr = this.getResources().getStringArray(R.array.education_background);
		jobArr = this.getResources().getStringArray(R.array.job);
		credibilityArr = this.getResources().getStringArray(R.array.credit_record);
		ArrayList<UserMessageRegisterModel> educationList = result.educationList;
		educationBGArr = new String[educationList.size()];
		for (int i = 0; i < educationList.size(); i++) {
			educationBGArr[i] = educationList.get(i).desc;
		}
		ArrayList<UserMessageRegisterModel> jobList = result.jobList;
		jobArr = new String[jobList.size()];
		for (int i = 0; i < jobList.size(); i++) {
			jobArr[i] = jobList.get(i).desc;
		}
		// 0-从来没有注册过   1-注册过
		if ("0".equals(isRegistration)) {
			// With no earlier registration, the birthday defaults to the current date with the
			// year reduced by 30, so year Y becomes Y−30.
			mCalendarBirthday.set(Calendar.YEAR, mCalendarBirthday.get(Calendar.YEAR) - 30);
			user_birthday.setText(mDateFormat.format(mCalendarBirthday.getTime()));
			user_schooling.setText(result.educationBackgroundDesc);

		} else if ("1".equals(isRegistration)) {
			// Setting the name fires the mirror watcher, so both person fields first receive the
			// name. realOperator and realBeneficiary then overwrite them below, so this order must
			// be kept.
			user_name.setText(result.name);

			mCalendarBirthday.setTime(new Date(result.birthday));
			mCalendarExpire.setTime(new Date(result.expirationTime));

			credibility_history.setText(result.creditRecord);
			investment_controller.setText(result.realOperator);
			beneficiary_person.setText(result.realBeneficiary);

			user_birthday.setText(DateUtils.formatMillis(result.birthday, "yyyy年MM月dd日"));
			// Setting the ID number fires its watcher. For a valid 18-character number, the
			// watcher resets the birthday from the number, replacing the value taken from
			// result.birthday.
			user_idcard.setText(result.identityCard);
			user_phone.setText(result.mobile);
			user_schooling.setText(result.educationBackgroundDesc);
			job.setText(result.jobDesc);
			if (!CommonUtil.isNullOrEmpty(result.creditRecord)) {
				// Matches the saved credit text against the resource list, and the last matching
				// index wins. If nothing matches, credibilityWhich stays -1 and validate still
				// asks for a choice.
				for (int i = 0; i < credibilityArr.length; i++) {
					if (result.creditRecord.equals(credibilityArr[i])) {
						credibilityWhich = i;
					}
				}
			}
		}

	}

	@Override
	public void initListener() {
		submit.setOnClickListener(this);
		user_birthday.setOnClickListener(this);
		user_schooling.setOnClickListener(this);
		user_protocol.setOnClickListener(this);
		job.setOnClickListener(this);
		credibility_history.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.user_birthday:
				which = 0;
				DatePickerPopup dialog = new DatePickerPopup(this, mDateSetListener, mCalendarBirthday.get(Calendar.YEAR), mCalendarBirthday.get(Calendar.MONTH), mCalendarBirthday.get(Calendar.DAY_OF_MONTH));
				DatePicker datePicker = dialog.getDatePicker();
				// Future days can't be picked here; validate separately rejects a future birthday.
				datePicker.setMaxDate(new Date().getTime());
				datePicker.setSpinnersShown(true);
				datePicker.setCalendarViewShown(false);
				dialog.show();
				hideInput(this, v);
				break;
			case R.id.credibility_history:
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
				builder2.setItems(credibilityArr, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
						// Records the index so validate accepts the credit field.
						credibilityWhich = which;
						credibility_history.setText(credibilityArr[which]);
						request.creditRecord = credibilityArr[which];
					}
				});
				AlertDialog alertDialog2 = builder2.create();
				alertDialog2.show();
				break;
			case R.id.job:
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
				builder1.setItems(jobArr, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
						job.setText(jobArr[which]);
						request.jobDesc = jobArr[which];
					}
				});
				AlertDialog alertDialog1 = builder1.create();
				alertDialog1.show();
				break;
			case R.id.user_schooling:
				AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
				builder.setItems(educationBGArr, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
						user_schooling.setText(educationBGArr[which]);
						request.educationBackgroundDesc = educationBGArr[which];
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				break;
			case R.id.user_protocol:
				// Toggles the declaration tick. submit's selected state only mirrors it, while
				// validate checks user_check itself.
				if (user_check.isSelected()) {
					user_check.setSelected(false);
					submit.setSelected(false);
				} else {
					user_check.setSelected(true);
					submit.setSelected(true);
				}
				break;
			case R.id.submit:
				// validate also sets mNoCheckMobile, which must be up to date before the mobile
				// line below reads it.
				if (!validate()) return;
				request.name = user_name.getText().toString();
				request.birthday = mCalendarBirthday.getTime().getTime();
				request.identityCard = user_idcard.getText().toString();
				request.expirationTime = mCalendarExpire.getTime().getTime();
				request.educationBackgroundDesc = user_schooling.getText().toString();
				// When the typed phone equals the fetched mobile, request.mobile is not taken from
				// the field and keeps whatever value it already held.
				if (!mNoCheckMobile) request.mobile = user_phone.getText().toString();
				request.realBeneficiary = beneficiary_person.getText().toString();
				request.realOperator = investment_controller.getText().toString();
				request.jobDesc = job.getText().toString();
				request.creditRecord = credibility_history.getText().toString();

				// A plain loading dialog, not embedded in mLoadingLayout as in loaddata.
				final LoadingDialog loadingDialog = new LoadingDialog(this);
				loadingDialog.show(getString(R.string.puting));
				UserRegistrationApi.saveUserRegistration(UserMessageRegisterActivity.this, request, new RequestCallback() {

					@Override
					public void onFailure(int status, int code, String message, String data) {
						loadingDialog.dismiss();
						Toast.makeText(UserMessageRegisterActivity.this, message, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess() {
						// 0-从来没有注册过   1-注册过
						loadingDialog.dismiss();
						// Marks registration as done so a later visit prefills the form from the
						// server.
						UserManager.getInstance().putValue(UserMessageRegisterActivity.this, "isRegistration", "1");
						Toast.makeText(UserMessageRegisterActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						if (type == TO_RISK) {
							ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(UserMessageRegisterActivity.this).setMessage("信息登记成功！您还需要风险测评，是否现在开始测评？").setConfirmListener(new ConfirmDialog.ConfirmListener() {

								@Override
								public void yes(Dialog dialog) {
									dialog.dismiss();
									Intent intent = new Intent(getApplicationContext(), EvaluateWebActivity.class);
									// Copies every extra of this activity's launching intent, the
									// type extra included, to the next screen.
									intent.replaceExtras(getIntent());
									startActivity(intent);
									finish();
								}

								@Override
								public void no(Dialog dialog) {
									dialog.dismiss();
									finish();
								}
							});
							builder.build().show();
						} else if (type == TO_RECHARGE) {
							Intent intent1 = new Intent(getApplicationContext(), RechargeActivity.class);
							intent1.replaceExtras(getIntent());
							startActivity(intent1);
							finish();
						} else if (type == TO_CONTRACT) {
							Intent intent2 = new Intent(getApplicationContext(), ProductContractActivity.class);
							intent2.replaceExtras(getIntent());
							startActivity(intent2);
							finish();
						} else {
							finish();
						}

					}
				});

				break;
			default:
				break;
		}
	}

	private boolean mNoCheckMobile;
	private ScrollView mScrollView;
	private View mScrollChild;

	/**
	 * A single model shared by the pickers and submit. Its fields persist between submissions on
	 * the same activity.
	 */
	UserMessageRegistrationModel request = new UserMessageRegistrationModel();

	/**
	 * 验证格式
	 */
	private boolean validate() {
		String str;
		// Checks run in order and stop at the first failure, so at most one toast is shown per
		// attempt.
		if (CommonUtil.isNullOrEmpty(user_name.getText().toString().trim())) {
			Toast.makeText(UserMessageRegisterActivity.this, "请填写投资者姓名", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (CommonUtil.isNullOrEmpty(investment_controller.getText().toString().trim())) {
			Toast.makeText(UserMessageRegisterActivity.this, "请填写实际投资控制人", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (CommonUtil.isNullOrEmpty(beneficiary_person.getText().toString().trim())) {
			Toast.makeText(UserMessageRegisterActivity.this, "请填写实际投资受益人", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Compares the birthday with the current time, both taken from calendars in the same
		// locale.
		if (mCalendarBirthday.getTimeInMillis() > Calendar.getInstance(Locale.CHINA).getTimeInMillis()) {
			Toast.makeText(UserMessageRegisterActivity.this, "出生日期不能大于今日", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!CommonUtil.isIdCardNumber(user_idcard.getText().toString().trim())) {
			Toast.makeText(UserMessageRegisterActivity.this, "请填写正确的身份号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		str = user_idcard.getText().toString().trim();
		// Example: a birthday calendar on 15 January 1990 formats to "19900115", which must equal
		// characters 6 to 13 of an 18-character ID. Other lengths that pass isIdCardNumber skip
		// this comparison.
		String birth = DateUtils.formatMillis(mCalendarBirthday.getTimeInMillis(), "yyyyMMdd");
		if (str.length() == 18) {
			if (!str.substring(6, 14).equalsIgnoreCase(birth)) {
				Toast.makeText(this, "出生日期与身份证信息不匹配", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		str = user_phone.getText().toString().trim();
		if (CommonUtil.isNullOrEmpty(str)) {
			Toast.makeText(UserMessageRegisterActivity.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			// Reset on each run. It becomes true only when a non-empty fetched mobile equals the
			// typed number, and in that case the format check is skipped.
			mNoCheckMobile = false;
			if (mData != null && !TextUtils.isEmpty(mData.mobile) && str.equals(mData.mobile)) {
				mNoCheckMobile = true;
			} else if (!CommonUtil.isPhoneNumber(str)) {
				Toast.makeText(UserMessageRegisterActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		if (CommonUtil.isNullOrEmpty(job.getText().toString().trim())) {
			Toast.makeText(UserMessageRegisterActivity.this, "请选择职业", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Only the picker index or the match made in showViews counts here; the text shown in the
		// credit field is not consulted.
		if (credibilityWhich == -1) {
			Toast.makeText(UserMessageRegisterActivity.this, "请选择不良诚信记录", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (!user_check.isSelected()) {
			Toast.makeText(UserMessageRegisterActivity.this, "请确认并勾选声明", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

}
