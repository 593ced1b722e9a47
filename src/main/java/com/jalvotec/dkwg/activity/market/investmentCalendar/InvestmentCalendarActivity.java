/*
 * Runs the investment calendar screen. onCreate binds the layout, builds a data source and a view
 * model around this activity, and calls init, so the first request, for today, starts at once. The
 * activity is the ViewAction that the view model and each row call back into: it opens stock
 * detail for a tapped row and shows or hides one shared progress dialog around each request. Both
 * dialog methods do their work on the UI thread.
 */
package com.jalvotec.dkwg.activity.market.investmentCalendar;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.DatePicker;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.databinding.InvestmentCalendarActivityBinding;
import com.jalvotec.dkwg.entity.Stock;

import java.util.Calendar;

import org.joda.time.DateTime;

/**
 * 投资日历
 */
public class InvestmentCalendarActivity extends BaseActivity implements ViewAction {

    private InvestmentCalendarActivityBinding mActInvestmentCalendarBinding;
    private InvestmentCalendarViewModel mInvestmentCalendarViewModel;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView inflates the layout, installs it as the screen content and returns the
        // generated binding that the view model is attached to.
        mActInvestmentCalendarBinding = DataBindingUtil.setContentView(this, R.layout.act_investment_calendar);
        InvestmentDataSource investmentDataSource = new InvestmentDataSource(this);
        // The view model casts this activity to ViewAction in its constructor, so the activity
        // must implement that interface. The view model also registers itself as the data source's
        // only callback.
        mInvestmentCalendarViewModel = new InvestmentCalendarViewModel(this, investmentDataSource);

        mActInvestmentCalendarBinding.setViewModel(mInvestmentCalendarViewModel);
        // init comes after setViewModel because it starts the first request and fills the tab
        // titles, and the bound views must already be observing those changes.
        mInvestmentCalendarViewModel.init();

        setAppCommonTitle("投资日历");
        setUpRightCalendar();

    }

    private void setUpRightCalendar() {
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The dialog reports months counting from 0, while DateTime expects 1 to 12, so a
                // picked month value of 0 becomes month 1 here.
                DateTime dateTime = new DateTime(year, month + 1, dayOfMonth, 0, 0);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    @Override
    public void toStockDetail(Stock stock) {
        Intent intent = new Intent(this, StockDetailActivity.class);
        // The detail screen must read the stock back under the same "object" key. putExtra only
        // accepts Stock if it is Serializable or Parcelable.
        intent.putExtra("object", stock);
        this.startActivity(intent);
    }


    @Override
    public void showLoadingDialog() {
        // Any dialog already showing is dismissed first, so repeated requests replace the dialog
        // rather than stack several.
        dismissLoadingDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog = new ProgressDialog(InvestmentCalendarActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

                mProgressDialog.setMessage("正在加载中...");
                // Back can cancel the dialog. That only hides it: the request keeps running and
                // its reply is still delivered.
                mProgressDialog.setCancelable(true);
                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if(mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
                if(mProgressDialog.getWindow() != null) {
                    // A transparent window background leaves only the dialog's own content drawn.
                    mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                // Showing a dialog for an activity that is finishing can fail with a window error,
                // so the show is skipped in that case.
                if(!mProgressDialog.isShowing() && !isFinishing()) {
                    mProgressDialog.show();
                }
            }
        });
    }

    @Override
    public void dismissLoadingDialog() {
        // Once the activity is finishing, nothing is dismissed here.
        if(isFinishing()) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // dismiss can throw IllegalArgumentException when the dialog's window is no longer
                // attached. The exception is caught and printed so that a late reply does not
                // crash the screen.
                try{
                    if(mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }catch(IllegalArgumentException e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
