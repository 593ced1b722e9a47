/*
 * Shows a paged list of short videos, optionally limited to one author by the bigname_id argument,
 * and opens ShortVideoActivity on tap. pageNo, lastPageSize and videos are shared with
 * ShortVideoListCallback2, which fills them when a page of up to PAGE_SIZE items comes back
 * through RequestProvider. Refresh resets to page 1, load-more advances one page, and becoming
 * visible with an empty list starts a first load. After each response, updateLoadMore decides
 * whether more can be loaded and picks the footer tip or the empty-state balloon.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.ShortVideoActivity;
import com.jalvotec.dkwg.adapter.MultiTypeSupport;
import com.jalvotec.dkwg.adapter.ShortVideoItemProvider;
import com.jalvotec.dkwg.entity.ShortVideo;
import com.jalvotec.pay.helper.StickyParent;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoListFragment extends StickyListFragment implements AdapterView.OnItemClickListener{

    public final static String ARG_BIGNAME_ID = "bigname_id";

    private static final int PAGE_SIZE = 20;

    List<Object> videos = new ArrayList<>(  );
    int pageNo = 1;
    /**
     * Size of the last page received; -1 means none since the last reset.
     */
    int lastPageSize = -1;
    private View balloonView;
    private TextView tipsText;

    private String bignameId;
    public ShortVideoListFragment() {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Runs from onViewCreated, so balloonView and tipsText exist before any load or tip update
     * uses them.
     */
    private void initViews(View view) {
        Bundle args = getArguments();
        if (args!= null){
            bignameId = args.getString(ARG_BIGNAME_ID, null);
        }
        // Inflated without a parent; the same view is handed to the loading dialog and to the tips
        // provider.
        balloonView = View.inflate(getActivity(), R.layout.include_balloon_view, null);
        tipsText = balloonView.findViewById(R.id.balloon_tips);
    }


    @Override
    public void onRefresh(View view) {
        super.onRefresh(view);
        pageNo = 1;
        lastPageSize = -1;
        loadVideos();
    }

    @Override
    public void onLoadMore(View view) {
        super.onLoadMore(view);
        pageNo ++;
        loadVideos();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item at position is cast to ShortVideo, and its video URL, thumbnail and id go into
        // the extras.
        ShortVideo video = (ShortVideo) videos.get( position );
        Intent intent = new Intent(getActivity(), ShortVideoActivity.class);
        intent.putExtra("url", video.note_video);
        intent.putExtra("thumbnail", video.video_img);
        intent.putExtra("id", video.contentid);
        startActivity(intent);
        // 0, 0 turns off the transition animation for the new activity.
        getActivity().overridePendingTransition(0, 0);
    }

    @EventTag
    private void loadVideos(){
        LoadingDialog loading = null;
        // The dialog is shown only for a first load, meaning an empty list and no page since the
        // last reset. Later loads pass null, which the callback checks for.
        if (videos.size() == 0 && lastPageSize == -1){
            loading = new LoadingDialog(getContext(), (ViewGroup) balloonView, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            loading.show(getString( R.string.loading));
        }
        ShortVideoListCallback2 callback = new ShortVideoListCallback2(this, ShortVideo.class, loading);
        // Paging values are sent as strings, for example pageNo "2" and pageSize "20".
        Map params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + PAGE_SIZE);
        if (bignameId != null)
            params.put("bignameId", bignameId);
        RequestProvider.getInstance().put(this, params, "/api/noteInterface/videoList.do", callback);
    }

    final void finishRefresh (){
        super.getIStickyScroller().onRefreshComplete();
    }

    final void updateLoadMore(){
        // A full page means more may follow. Example: 20 enables load-more, while 13, 0 or -1
        // disable it.
        if (lastPageSize  >= PAGE_SIZE){     //还有数据
            getIStickyScroller().setLoadMoreAble(true);
        }else {
            getIStickyScroller().setLoadMoreAble(false);
        }
        updateTips();
    }

    private void updateTips(){
        TipsProvider tip = getIStickyContentTips();
        if (tip==null) return;

        // With items shown, a partial last page (0 to 19) gets the end-of-data text; any other
        // value clears the text.
        if (videos.size() > 0){
            if (lastPageSize >= 0 && lastPageSize < PAGE_SIZE)
                tip.setTipsText(getString( R.string.load_data_over), null);
            else{
                tip.setTipsText("", null);
            }
        }
        else{
            // With no items, a last page of 0 means an empty result. Any other value, including -1
            // after a failed first load, shows the failure text.
            if (lastPageSize == 0){     // no data
                tipsText.setText(getString( R.string.no_data_tips));
                tip.setTipsText(null, balloonView);

            }else { //fail, network unavaliable, etc.
                tipsText.setText(getString( R.string.data_load_fail_tips));
                tip.setTipsText(null, balloonView);
            }
        }
    }


    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Only an empty list starts a load, so returning to a filled list keeps its pages.
        if (videos.size() == 0){
            pageNo = 1;
            loadVideos();
        }
        updateLoadMore();
        notifyDataChanged();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    final void notifyDataChanged(){
        getIStickyScroller().setSourceDataSetChanged(videos);
    }


    @Override
    protected boolean heightEnough() {
        // At least one full page of items counts as tall enough.
        return videos.size()>= PAGE_SIZE;
    }

    @Override
    @StickyParent.AdapterShare
    public MultiTypeSupport getStickyAdapter(Context context) {
        return new ShortVideoItemProvider(context);
    }
}
