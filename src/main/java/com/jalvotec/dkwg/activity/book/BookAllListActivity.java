/*
 * Lists the chapters of the book whose id arrives as the BOOK_ID extra, and opens a chapter in
 * BookDetailsActivity. reqBookData reloads the list on every onResume and on pull-to-refresh.
 * Tapping a row whose type is "2" calls toLookBook: a chapter with perm 1 opens directly, and any
 * other needs login, after which reqBookDetails fetches it. The result either opens the chapter
 * (PayOver) or starts order confirmation and then BookPayWindow (ToPay). A successful payment
 * result reloads the list.
 */
package com.jalvotec.dkwg.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.RetailCampsCourseAdapter;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.BookDetails;
import com.jalvotec.dkwg.entity.RetailCampsCourseModel;
import com.jalvotec.pay.helper.BookHelper;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 图书全部课程
 */
public class BookAllListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    PullToRefreshListView mRefreshListView;
    private ListView mListView;
    RetailCampsCourseAdapter mAdapter;
    /**
     * reqBookData fills this list in place, and the same object is passed to the adapter and to
     * startReadDetails.
     */
    ArrayList<RetailCampsCourseModel> mData = new ArrayList<>();
    public static final String BOOK_ID = "book_id";
    String mBookId = "";
    private TextView mBuyAllCourseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_look_all_course);
        setAppCommonTitle("全部课程");

        mBookId = getIntent().getStringExtra(BookAllListActivity.BOOK_ID);

        mAdapter = new RetailCampsCourseAdapter(this);
        // mListView must already have been set by initViews before this line runs.
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads each time the activity returns to the foreground.
        reqBookData();
    }

    @Override
    public void initViews() {
        mRefreshListView = findViewById(R.id.pull_refresh_list);
        mRefreshListView.setOnRefreshListener(this);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        mListView.setOnItemClickListener(this);

        mBuyAllCourseView = findViewById(R.id.buy_now);
        mBuyAllCourseView.setOnClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // The position includes header views, so those are subtracted. For example, position 3
        // with one header is mData index 2.
        pos = pos - mListView.getHeaderViewsCount();
        RetailCampsCourseModel model = mData.get(pos);
        // Only rows of type "2" respond to taps.
        if ("2".equals(model.type)) {
            toLookBook(model, pos);
        }
    }

    private void reqBookData() {
        BookHelper.getChapterList(this, mBookId, new RequestCallback<RetailCampsCourseModel>() {
            @Override
            public void onSuccess(List<RetailCampsCourseModel> models) {
                mData.clear();
                mData.addAll(models);
                mAdapter.setCourses(mData);
                // Ends the refresh indicator after a 500 ms delay.
                mRefreshListView.onRefreshComplete(500L);
            }

            @Override
            public void onFailure(int httpStatusCode, int errorNo, String strMsg, String host) {
                super.onFailure(httpStatusCode, errorNo, strMsg, host);
                mRefreshListView.onRefreshComplete(500L);
                showCusToast(strMsg);
            }
        });

    }

    private void toLookBook(RetailCampsCourseModel model, int position) {
        // A chapter with perm 1 opens without a login check or a content request.
        if (model.perm == 1) {
            startReadDetails(mData, position, mBookId, model.id);

        } else if (toLogin()) {
            String chapterId = model.id;
            reqBookDetails(chapterId,position);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        reqBookData();
    }


    private boolean toLogin() {
        if (!UserManager.getInstance().isLogin(getApplicationContext())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);

            return false;
        }

        return true;
    }

    /**
     * TOPAY_CODE is the request code for BookPayWindow, AGREEMENT_CODE is the one handed to
     * ConfirmingHelper, and TOPAY_ARGUMENT is the extra key for the ToPay parcel.
     */
    private static final int TOPAY_CODE = 103;
    private static final String TOPAY_ARGUMENT = "topay_argument";
    private static final int AGREEMENT_CODE = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // After payment the list reloads, so the chapter's perm reflects the purchase.
            if (requestCode == TOPAY_CODE) {
                reqBookData();
            } else if (requestCode == AGREEMENT_CODE && data != null) {
                // The agreement result carries back the ToPay placed in the intent by
                // reqBookDetails, and payment continues from there.
                BookDetails.ToPay toPay = data.getParcelableExtra(TOPAY_ARGUMENT);
                toPay(toPay);
            }
        }
    }

    final void toPay(BookDetails.ToPay toPay) {
        Intent intent = new Intent(this, BookPayWindow.class);
        intent.putExtra("topay_data", toPay);
        startActivityForResult(intent, TOPAY_CODE);
    }


    private void reqBookDetails(final String chapterId,final int position) {
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, this, LoadingDialog.DialogType.POP_DIALOG);
        loadingDialog.show(getString(R.string.loading));
        BookHelper.getChapterContent(this, chapterId, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object details) {
                loadingDialog.dismiss();
                // PayOver opens the chapter. ToPay starts the payment path. Any other result type
                // does nothing beyond dismissing the dialog.
                if (details instanceof BookDetails.PayOver) {
                    startReadDetails(mData,position,mBookId, chapterId);
                } else if (details instanceof BookDetails.ToPay) {
                    final BookDetails.ToPay toPay = (BookDetails.ToPay) details;
                    // The book and chapter ids are added before the object is parcelled into the
                    // intent.
                    toPay.bookid = mBookId;
                    toPay.chapterid = chapterId;
                    Intent intent = new Intent();
                    intent.putExtra(TOPAY_ARGUMENT, toPay);
                    ConfirmingHelper.confirmOrder(BookAllListActivity.this, toPay.userid, toPay.cert_code, intent, AGREEMENT_CODE, new ConfirmingHelper.ConfirmingCallback() {
                        @Override
                        public void onFailure(String msg) {
                            showCusToast(msg);
                        }

                        @Override
                        public void onSuccess(boolean hasSigned) {
                            // When hasSigned is false, payment starts at once; when it is true,
                            // this callback does nothing.
                            if (!hasSigned) {
                                toPay(toPay);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int httpStatusCode, int errorNo, String strMsg, String host) {
                loadingDialog.dismiss();
                showCusToast(strMsg);
            }
        });
    }


    final void startReadDetails(ArrayList<RetailCampsCourseModel> allCourse, int position, String bookId, String chapterid) {
        Intent intent = new Intent(this, BookDetailsActivity.class);
        // Passes the whole chapter list and the tapped position along with both ids.
        intent.putExtra("book_list", allCourse);
        intent.putExtra("position", position);
        intent.putExtra("BookId", bookId);
        intent.putExtra("chapterid", chapterid);
        startActivity(intent);
    }
}
