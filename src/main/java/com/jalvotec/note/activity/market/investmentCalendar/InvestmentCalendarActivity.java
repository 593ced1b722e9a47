/*
 * Shows an investment calendar screen, with a week-strip calendar bound to
 * InvestmentCalendarViewModel and a title-bar icon that opens a date picker. onCreate builds the
 * data source and view model, binds the view model, calls init and registers it as the week
 * calendar's date-click listener. A picked date is pushed into the week calendar. The view model
 * calls back through ViewAction to open a stock detail screen or to show and hide a loading
 * dialog. On destroy, the selected date stored statically in WeekFragment is cleared.
 */
package com.jalvotec.note.activity.market.investmentCalendar;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.market.StockDetailActivity;
import com.jalvotec.note.databinding.ActInvestmentCalendarBinding;
import com.jalvotec.note.entity.Stock;

import org.joda.time.DateTime;

import java.util.Calendar;

import noman.weekcalendar.fragment.WeekFragment;

/**
 * 投资日历
 *
 */

public class InvestmentCalendarActivity extends BaseActivity implements ViewAction{

    ActInvestmentCalendarBinding mActInvestmentCalendarBinding;
    private InvestmentCalendarViewModel mInvestmentCalendarViewModel;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActInvestmentCalendarBinding = DataBindingUtil.setContentView(this,R.layout.act_investment_calendar);
        InvestmentDataSource investmentDataSource=new InvestmentDataSource(this);
        mInvestmentCalendarViewModel = new InvestmentCalendarViewModel(this,investmentDataSource);
        mActInvestmentCalendarBinding.setViewModel(mInvestmentCalendarViewModel);
        mInvestmentCalendarViewModel.init();
        setAppCommonTitle("投资日历");
        // Date clicks on the week strip go to the view model.
        mActInvestmentCalendarBinding.calendarLayout.weekCalendar.setOnDateClickListener(mInvestmentCalendarViewModel);
        setUpRightCalendar();

    }

    private void setUpRightCalendar(){
        mActInvestmentCalendarBinding.titleBar.rightIcon.setVisibility(View.VISIBLE);
        mActInvestmentCalendarBinding.titleBar.rightIcon.setImageResource(R.drawable.date_picker_icon);
        mActInvestmentCalendarBinding.titleBar.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    /**
     * The picker opens on today's date; its months are 0-based while Joda months are 1-based, so
     * picking March gives monthOfYear 2 and a DateTime month of 3.
     */
    final void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                DateTime dateTime=new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
                mActInvestmentCalendarBinding.calendarLayout.weekCalendar.setSelectedDate(dateTime);
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
    }

    @Override
    public void toStockDetail(Stock stock) {
        Intent intent = new Intent(this, StockDetailActivity.class);
        // The stock travels under the key "object", so the receiving activity must read that key.
        intent.putExtra("object",stock);
        startActivity(intent);
    }

    @Override
    public void showLoadingDialog() {
        // Any dialog already showing is closed first so only one is shown, and both steps go
        // through runOnUiThread so callers may be on any thread.
        dismissLoadingDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog = new ProgressDialog(InvestmentCalendarActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                mProgressDialog.setMessage("正在加载中...");
                mProgressDialog.setCancelable(true);
                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
                if (mProgressDialog.getWindow() != null) {
                    mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                // No dialog is shown once the activity is finishing.
                if (!mProgressDialog.isShowing() && !InvestmentCalendarActivity.this.isFinishing()) {
                    mProgressDialog.show();
                }
            }
        });
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The field is nulled after dismissing so later calls skip it; dismiss can
                    // throw IllegalArgumentException when the dialog's window is no longer
                    // attached, and that case is only printed.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A static field outlives this activity, so it is reset here.
        WeekFragment.selectedDateTime=null;
    }
}
