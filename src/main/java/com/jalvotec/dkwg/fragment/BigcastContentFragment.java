/*
 * Shows one bigname's notes and short videos as a paged list inside a sticky parent. loadNotes
 * posts the request for the page held in pageNo. ContentResponseHandler parses the reply through
 * parseNotes, writes itemCount and items, and calls updateLoadMore, notifyDataChanged and
 * finishLoad. A refresh resets pageNo to 1 and itemCount to -1, and load-more advances pageNo.
 * onUserVisible reloads when the list is empty or the logged-in user has changed.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.ShortVideoActivity;
import com.jalvotec.dkwg.adapter.MultiTypeSupport;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.pay.helper.StickyParent;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 大咖视频属于 List 结构的fragment
 * 拓展 StickyListFragment
 */
public class BigcastContentFragment extends StickyListFragment implements AdapterView.OnItemClickListener {

    /**
     * The fragment reads this argument key in initViews and sends its value as bignameId with
     * every request.
     */
    public static final String UID_ARG = "uid";

    private static final String TAG = "BigcastContentFragment";
    private static final int PAGE_SIZE = 20;
    private View headerView;
    private TextView emptyTipsView;
    private String lastUserId;

    /**
     * ContentResponseHandler clears this list when pageNo is 1 and appends each parsed page to it.
     */
    List<Object> items = new ArrayList<>();
    /**
     * This is the page to request next. Load-more increments it before loading, and
     * ContentResponseHandler steps it back on failure.
     */
    int pageNo = 1;
    private String bignameId = "";
    /**
     * This holds the parsed size of the last page, or -1 when no reply has come since the last
     * refresh. A value of -1 together with empty items makes loadNotes show the loading dialog.
     */
    int itemCount = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    private void initViews(View view) {
        bignameId = getArguments().getString(UID_ARG);
        // headerView serves both as the empty or failure tips view and as the host for the
        // embedded loading dialog.
        headerView = View.inflate(getActivity(), R.layout.include_balloon_view, null);
        emptyTipsView = headerView.findViewById(R.id.balloon_tips);
    }



    @Override
    public void onRefresh(View view) {
        super.onRefresh(view);
        pageNo = 1;
        itemCount = -1;
        loadNotes();
    }

    @Override
    public void onLoadMore(View view) {
        super.onLoadMore(view);
        pageNo++;
        loadNotes();
    }

    /**
     * Keeps content_type 4 as ShortVideo2 and types 1 and 3 as FavoriteNote. It skips every other
     * type and any entry that Gson fails to parse, so result can be shorter than jsonArray: for
     * example, 20 entries with two of type 2 give 18 items.
     */
    final void parseNotes(JSONArray jsonArray, List<Object> result) {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject notejson = jsonArray.optJSONObject(i);
            int type = notejson.optInt("content_type");
            if (type == 4) {   // 短视频数据
                try {
                    ShortVideo2 video = GsonUtil.getGson().fromJson(notejson.toString(), ShortVideo2.class);
                    result.add(video);
                } catch (Exception e) {
                    Log.e(TAG, "parserData ShortVideo2 error: ", e);
                }
            } else if (type == 1 || type == 3) {
                try {
                    FavoriteNote favoriteNote = GsonUtil.getGson().fromJson(notejson.toString(), FavoriteNote.class);
                    favoriteNote.userAction = UriUtils.buildDkwgLink("bigname?id=" + favoriteNote.userid);
                    result.add(favoriteNote);
                } catch (Exception e) {
                    Log.e(TAG, "parserData note error: ", e);
                }
            }
        }
    }

    @EventTag
    private void loadNotes() {
        LoadingDialog loadingDialog = null;
        // Only the first load after a refresh shows the embedded dialog. The dialog is passed to
        // the handler, which dismisses it, and later pages pass null.
        if (items.size() == 0 && itemCount == -1) {
            loadingDialog = new LoadingDialog(getContext(), (ViewGroup) headerView, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            loadingDialog.show(getString(R.string.loading));
        }
        Map<String, String> params = new HashMap<>();
        params.put("page_no", "" + pageNo);
        params.put("page_size", "" + PAGE_SIZE);
        params.put("order_type", "3");
        params.put("list_type", "2");
        params.put("note_type", "1");
        params.put("note_type2", "3,4");
        params.put("bignameId", bignameId);
        RequestProvider.getInstance().post(this, params, "/api/noteInterface/list.do", new ContentResponseHandler(this, JSONArray.class, loadingDialog));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly. A ShortVideo2 opens the player with no transition
        // animation, and a FavoriteNote is routed through its content_action URI.
        Object obj = items.get(position);
        if (obj instanceof ShortVideo2) {
            ShortVideo2 video = (ShortVideo2) obj;
            Intent intent = new Intent(getActivity(), ShortVideoActivity.class);
            intent.putExtra("url", video.note_video);
            intent.putExtra("thumbnail", video.video_img);
            intent.putExtra("id", video.contentid);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        } else if (obj instanceof FavoriteNote) {
            FavoriteNote note = (FavoriteNote) obj;
            RouterFacade.getInstance().openUri(getContext(), note.content_action);
        }
    }


    final void finishLoad() {
        super.getIStickyScroller().onRefreshComplete();
    }


    final void updateLoadMore() {
        // A full page of 20 parsed items means more may exist; any shorter page, including 0,
        // turns load-more off.
        if (itemCount >= PAGE_SIZE) {
            super.getIStickyScroller().setLoadMoreAble(true);
        } else {
            super.getIStickyScroller().setLoadMoreAble(false);
        }
        updateTips();
    }

    private void updateTips() {
        TipsProvider iStickyContentTips = super.getIStickyContentTips();
        if (iStickyContentTips == null) return;
        // When items exist, a short last page of 0 to 19 shows the load-over text; otherwise the
        // text is blanked. When items are empty, itemCount 0 shows the no-data text in the header,
        // and any other value, such as -1, shows the load-failure text.
        if (items.size() > 0) {
            if (itemCount >= 0 && itemCount < PAGE_SIZE) {
                iStickyContentTips.setTipsText(getString(R.string.load_data_over), null);
            } else {
                iStickyContentTips.setTipsText("", null);
            }
        } else {
            if (itemCount == 0) {
                emptyTipsView.setText(getString(R.string.no_data_tips));
                iStickyContentTips.setTipsText(null, headerView);
            } else {
                emptyTipsView.setText(getString(R.string.data_load_fail_tips));
                iStickyContentTips.setTipsText(null, headerView);
            }
        }
    }


    @Override
    protected boolean heightEnough() {
        return items.size() >= PAGE_SIZE;
    }


    @Override
    @StickyParent.AdapterShare(shareName = "views")
    public MultiTypeSupport getStickyAdapter(Context context) {
        return super.getStickyAdapter(context);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        String currentUserId = UserManager.getInstance().getUserValue(getActivity(), "userid");
        // lastUserId is null on the first call, so the first time the fragment becomes visible it
        // reloads. A different logged-in user also restarts from page 1.
        if (items.size() == 0 || !currentUserId.equals(lastUserId)) {
            pageNo = 1;
            loadNotes();
        }
        // These run at once on the items already held, before any reply arrives.
        updateLoadMore();
        notifyDataChanged();
        lastUserId = currentUserId;
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    final void notifyDataChanged() {
        getIStickyScroller().setSourceDataSetChanged(items);
    }
}
