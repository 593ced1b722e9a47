/*
 * Shows one research topic as a pull-to-refresh list whose header is bound to a
 * HotResearchViewModel built from the "id" extra and a ResearchSource. The view model is also the
 * refresh and load-more listener, and request() starts the first load. Results come back through
 * updateList, which appends rows and chooses the footer, or through listFail. Tapping a row opens
 * ResearchDetailsActivity, while goToDetails from the adapter opens the same screen with auto
 * play.
 */
package com.jalvotec.dkwg.activity.research;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.adapter.ResearchAdapter;
import com.jalvotec.dkwg.databinding.ActHotResearchLayoutBinding;
import com.jalvotec.dkwg.databinding.HotResearchHeaderLayoutBinding;
import com.jalvotec.dkwg.entity.ResearchModel;

import java.util.List;

/**
 * One hot research topic: its banner, title and report count in the list header, then its reports
 * page by page. Callers hand the topic under "id" and may hand a "title".
 */
public class HotResearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResearchAdapter.GoToDetailsListener {

    public static final String ID = "id";
    public static final String TITLE = "title";

    private ActHotResearchLayoutBinding mBinding;
    private HotResearchViewModel mViewModel;
    private ResearchAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_hot_research_layout);
        Intent intent = getIntent();
        // Without a "title" extra the generic hot-research title is used.
        setAppCommonTitle(intent.hasExtra(TITLE) ? intent.getStringExtra(TITLE) : "热门研报");
        // Without an id the screen closes before the view model, list or adapter are created.
        if (!intent.hasExtra(ID)) {
            showCusToast("参数错误");
            finish();
            return;
        }
        mViewModel = new HotResearchViewModel(this, new ResearchSource(getApplicationContext()), intent.getStringExtra(ID));
        mBinding.pullRefreshList.setOnRefreshListener(mViewModel);
        // Load-more starts switched on; updateList turns it off once a page comes back short.
        mBinding.pullRefreshList.setRefreshViewLoadMore(mViewModel);
        mListView = mBinding.pullRefreshList.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        // Blocking descendant focus lets a tap reach the row itself, so onItemClick fires instead
        // of a child view taking the touch.
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // An empty BitmapDrawable as the selector removes the pressed highlight on rows.
        mListView.setSelector(new BitmapDrawable());
        mListView.setDividerHeight(0);
        HotResearchHeaderLayoutBinding header = HotResearchHeaderLayoutBinding.inflate(getLayoutInflater(), null, false);
        header.setViewModel(mViewModel);
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        mListView.addHeaderView(header.getRoot());
        mAdapter = new ResearchAdapter(this);
        mAdapter.setListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mViewModel.request();
    }

    /**
     * A page of reports: append is false for the first page. A full page of 10 keeps loading more.
     */
    public void updateList(List<ResearchModel> list, boolean append) {
        // The refresh indicator is stopped even when list is null, so a null page still ends the
        // spinner.
        mBinding.pullRefreshList.onRefreshComplete(300L);
        if (list != null) {
            // A null list leaves the adapter untouched, but the footer below is still chosen from
            // the current count.
            mAdapter.updateData(list, append, null);
        }
        // Footer choice works like this: no rows at all gives the no-data footer; a page of 10 or
        // more keeps load-more on; anything else ends paging. For example, 25 reports arrive as
        // pages of 10, 10 and 5, and the third page shows no_data_more.
        if (mAdapter.getCount() == 0) {
            mBinding.pullRefreshList.showNoMoreFooter("暂无数据");
            mBinding.pullRefreshList.setRefreshViewLoadMore(null);
        } else if (list != null && list.size() >= 10) {
            mBinding.pullRefreshList.showLoadMoreFooter();
            mBinding.pullRefreshList.setRefreshViewLoadMore(mViewModel);
        } else {
            mBinding.pullRefreshList.showNoMoreFooter(getString(R.string.no_data_more));
            mBinding.pullRefreshList.setRefreshViewLoadMore(null);
        }
    }

    public void listFail(String msg) {
        // A failure keeps the rows and footer already shown and only reports the message.
        mBinding.pullRefreshList.onRefreshComplete(300L);
        showCusToast(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count the header, so it is subtracted. A tap on the header gives -1
        // and is ignored by the range check.
        int adapterPosition = position - mListView.getHeaderViewsCount();
        if (adapterPosition >= 0 && adapterPosition < mAdapter.getCount()) {
            ResearchModel item = (ResearchModel) mAdapter.getItem(adapterPosition);
            Intent intent = new Intent(this, ResearchDetailsActivity.class);
            intent.putExtra(ResearchDetailsActivity.ID, "" + item.id);
            startActivity(intent);
        }
    }

    @Override
    public void goToDetails(String id) {
        Intent intent = new Intent(this, ResearchDetailsActivity.class);
        intent.putExtra(ResearchDetailsActivity.ID, id);
        // Only this path sets AUTO_PLAY; a row tap opens the details without it.
        intent.putExtra(ResearchDetailsActivity.AUTO_PLAY, true);
        startActivity(intent);
    }
}
