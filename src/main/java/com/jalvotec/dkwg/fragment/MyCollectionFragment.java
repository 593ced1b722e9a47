/*
 * Shows one category of the user's collected items in a pull-to-refresh list, with the category
 * chosen by the type argument given to newInstance. loadData picks the request for that type. A
 * per-type callback class then merges each reply into the shared items list, page counter and
 * views, and calls refreshAdapter and updateLoadMore. refreshAdapter builds the adapter for the
 * type on first use and afterwards only refreshes it. For the research type the fragment also
 * binds the media service, and the connection and player callbacks keep the adapter's playing item
 * in step with the service.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.CourseDetailsActivity;
import com.jalvotec.dkwg.activity.QuestionDetailsActivity;
import com.jalvotec.dkwg.activity.ShortVideoActivity;
import com.jalvotec.dkwg.activity.research.ResearchDetailsActivity;
import com.jalvotec.dkwg.adapter.CollectionAdapter2;
import com.jalvotec.dkwg.adapter.CourseListAdapter;
import com.jalvotec.dkwg.adapter.HomeContentAdapter;
import com.jalvotec.dkwg.adapter.QuestionAdapter;
import com.jalvotec.dkwg.adapter.ResearchAdapter;
import com.jalvotec.dkwg.adapter.ShortVideoAdapter;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.NoteListItem;
import com.jalvotec.dkwg.entity.ResearchModel;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.service.media.MediaService;
import com.jalvotec.dkwg.service.media.ReportPlayer;
import com.jalvotec.dkwg.service.media.ReportPlayerListener;
import com.jalvotec.dkwg.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for row clicks, adapter link clicks, pull-to-refresh, load-more and
 * research detail requests, so the list widgets and adapters call straight back into these
 * methods.
 */
public class MyCollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener, HomeContentAdapter.OnItemClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener, ResearchAdapter.GoToDetailsListener {

    private final static String TYPE_KEY = "type_key";

    private final static int REQUEST_CODE_QUESTION = 16;

    /**
     * Sent as the page size with every list request, and used by updateLoadMore as the threshold
     * for whether another page may exist.
     */
    private final static int PAGE_SIZE = 10;

    private LinearLayout rootLayout;
    /**
     * These views are package-private so that the list callbacks in this package can switch
     * visibility and footers directly.
     */
    PullToRefreshListView2 refreshList;
    ListView listView;
    View noDataView;
    private TextView noDataText;
    private ImageView noDataImage;

    private final static String TAG = "MyCollectionFragment";

    /**
     * Current page, counted from 1. onRefresh resets it to 1, loadmore raises it before
     * requesting, and the failure callbacks lower it again but never below 1.
     */
    int pageNo = 1;

    /**
     * Stays null until the first successful reply reaches refreshAdapter, which picks the class
     * from type. Readers check for null before using it.
     */
    BaseAdapter adapter = null;

    /**
     * Replaced in onViewCreated by the argument from newInstance. If the bundle lacks the key, the
     * value becomes null and no type branch matches, so nothing is loaded or shown.
     */
    private String type = "观点";

    /**
     * Shared by the adapters and list callbacks. Its element types depend on type, and its indexes
     * are the row positions after the header offset.
     */
    List<Object> items = new ArrayList<>();

    /**
     * Stores the type in the arguments bundle so it is restored when the fragment is re-created.
     */
    public static MyCollectionFragment newInstance(String type) {
        MyCollectionFragment fragment = new MyCollectionFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_foot_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first, because the refresh call below and every callback use refreshList.
        initViews(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(TYPE_KEY);
        }
        // Nothing in this method calls loadData. The first page depends on this refresh reaching
        // onRefresh.
        refreshList.setRefreshing(300L);

        // EventBus rejects a second registration of the same subscriber, and the view can be
        // created again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Only the research list needs playback state. onDestroyView unbinds under the same type
        // test, so type must not change in between.
        if ("研报".equals(type)) {
            Intent intent = new Intent(getContext(), MediaService.class);
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if ("研报".equals(type)) {
            getActivity().unbindService(serviceConnection);
        }
        super.onDestroyView();
    }

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.ll_root);


        noDataView = view.findViewById(R.id.no_data_layout);
        noDataText = view.findViewById(R.id.nodata_txt);
        noDataImage = view.findViewById(R.id.nodata_img);
        noDataText.setText("您还没有收藏,快去收藏吧");
        noDataView.setVisibility(View.GONE);
        noDataImage.setBackgroundResource(R.drawable.collection_img);

        refreshList = view.findViewById(R.id.pull_refresh_list);
        // Click, divider and cache settings go on the inner ListView, while the refresh listener
        // sits on the wrapper.
        listView = refreshList.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        refreshList.setOnRefreshListener(this);

        listView.setOnItemClickListener(this);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
    }

    /**
     * Called by every success callback and by onAnswerEvent after items has changed.
     */
    final void refreshAdapter() {
        if (adapter == null) {
            if ("观点".equals(type)) {
                adapter = new CollectionAdapter2(getActivity(), items);
            } else if ("问答".equals(type)) {
                adapter = new QuestionAdapter(getActivity(), items);
            } else if ("视频".equals(type)) {
                adapter = new ShortVideoAdapter(getActivity(), items);
            } else if ("课程".equals(type)) {
                adapter = new CourseListAdapter(getContext(), items);
            } else if ("研报".equals(type)) {
                // ResearchAdapter receives no list when it is built. Its rows are supplied through
                // updateData below.
                adapter = new ResearchAdapter(getActivity());
                ResearchAdapter ra = (ResearchAdapter) adapter;
                ra.setListener(this);
                List<ResearchModel> list = new ArrayList<>();
                // Every item must be a ResearchModel here, because any other type in items would
                // fail this cast.
                for (Object o : items) {
                    ResearchModel model = (ResearchModel) o;
                    list.add(model);
                }
                // Stays null when the service is not bound yet or the remote call fails, so the
                // adapter starts with no playing item.
                String trackid = null;
                try {
                    if (mediaService != null) {
                        trackid = mediaService.getTrackId();
                    }
                } catch (RemoteException e) {

                }
                ra.updateData(list, false, trackid);
            }

            if (adapter != null) {
                listView.setAdapter(adapter);
            }
        } else {
            // The research adapter gets a new copy of all rows plus the current track on each
            // refresh. The other adapters were given items when built and are only told to redraw.
            if (adapter instanceof ResearchAdapter) {
                List<ResearchModel> list = new ArrayList<>();
                for (Object o : items) {
                    ResearchModel model = (ResearchModel) o;
                    list.add(model);
                }
                String trackid = null;
                try {
                    if (mediaService != null) {
                        trackid = mediaService.getTrackId();
                    }
                } catch (RemoteException e) {

                }
                ResearchAdapter ra = (ResearchAdapter) adapter;
                ra.updateData(list, false, trackid);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    // Drops entries with a repeated id, keeping the position of the first one.
    private void dedupeItems() {
        // Keys carry a kind prefix, so a course and a question with the same id do not collide.
        // Other kinds get a running counter key and are never dropped. For two courses A and B
        // that both have id 5, one entry remains at A's position, but map.put stores B there.
        Map<String, Object> map = new LinkedHashMap<>();
        int index = 0;
        for (Object item : items) {
            if (item instanceof Course) {
                Course course = (Course) item;
                map.put("course" + course.contentid, course);
            } else if (item instanceof Question) {
                Question question = (Question) item;
                map.put("question" + question.questionid, question);
            } else if (item instanceof NoteListItem) {
                NoteListItem note = (NoteListItem) item;
                map.put("note" + note.contentid, note);
            } else {
                map.put("order" + (index++), item);
            }
        }
        List<Object> list = new ArrayList<>();
        for (String key : map.keySet()) {
            list.add(map.get(key));
        }
        items.clear();
        items.addAll(list);
    }

    /**
     * A type that matches no branch sends no request.
     */
    private void loadData() {
        if ("观点".equals(type)) {
            loadViewNotes();
        } else if ("问答".equals(type)) {
            loadQuestions();
        } else if ("视频".equals(type)) {
            loadShortVideos();
        } else if ("课程".equals(type)) {
            loadCourses();
        } else if ("研报".equals(type)) {
            loadResearch();
        }
    }

    private void loadResearch() {
        Map<String, String> params = new HashMap<>();
        params.put("page_size", "" + PAGE_SIZE);
        params.put("page_no", "" + pageNo);
        // Each loader sends pageNo as it stands, so callers set the page before calling loadData.
        RequestProvider.getInstance().post(this, params, "/api/report/collectList.do", new ResearchListCallback(this, ResearchModel.class));
    }

    /**
     * Row last opened through openItem. onActivityResult uses it to find the course to update, and
     * -1 means no row has been opened.
     */
    private int selectedPosition = -1;

    /**
     * The position already has headers removed. Some branches read the row through adapter.getItem
     * and others read it straight from items, treating both as the same row.
     */
    private void openItem(int position) {
        if (adapter == null) {
            return;
        }
        selectedPosition = position;
        // This block stands apart from the chain below. Since type equals at most one string, only
        // one block acts per click.
        if ("观点".equals(type)) {
            Object o = adapter.getItem(position);
            if (o instanceof ShortVideo2) {
                ShortVideo2 sv = (ShortVideo2) o;
                Intent intent = new Intent(getActivity(), ShortVideoActivity.class);
                intent.putExtra("url", sv.note_video);
                intent.putExtra("thumbnail", sv.video_img);
                intent.putExtra("id", sv.contentid);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            } else if (o instanceof FavoriteNote) {
                FavoriteNote fn = (FavoriteNote) o;
                RouterFacade.getInstance().openUri(getContext(), fn.content_action);
            }
        }
        if ("视频".equals(type)) {
            Object o = items.get(position);
            if (o instanceof ShortVideo2) {
                ShortVideo2 sv = (ShortVideo2) o;
                Intent intent = new Intent(getActivity(), ShortVideoActivity.class);
                intent.putExtra("url", sv.note_video);
                intent.putExtra("thumbnail", sv.video_img);
                intent.putExtra("id", sv.contentid);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            } else if (o instanceof FavoriteNote) {
                FavoriteNote fn = (FavoriteNote) o;
                RouterFacade.getInstance().openUri(getContext(), fn.content_action);
            }
        } else if ("问答".equals(type)) {
            Question item = (Question) adapter.getItem(position);
            questionPosition = position;
            // Only questions with answerFlag 1 open details. The position is kept so a later
            // answer event can update that row.
            if (item.answerFlag == 1) {
                Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                intent.putExtra("id", item.id);
                startActivityForResult(intent, REQUEST_CODE_QUESTION);
            }
        } else if ("课程".equals(type)) {
            Course course = (Course) items.get(position);
            Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
            intent.putExtra("id", course.contentid);
            // Request code 1000 is checked in onActivityResult, where a result code of 1000
            // updates this course.
            startActivityForResult(intent, 1000);
        } else if ("研报".equals(type)) {
            ResearchModel model = (ResearchModel) items.get(position);
            Intent intent = new Intent(getActivity(), ResearchDetailsActivity.class);
            intent.putExtra("id", model.id);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: the course at row 2 is opened and its screen returns 1000, so items.get(2) gets
        // authority 1 and the list redraws.
        if (requestCode == 1000 && resultCode == 1000 && selectedPosition != -1) {
            Object obj = items.get(selectedPosition);
            if (obj instanceof Course) {
                ((Course) obj).authority = 1;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Row of the last question opened. onAnswerEvent reads items at this index.
     */
    int questionPosition = -1;

    /**
     * Asks for the raw note list so that parseNotes can build mixed FavoriteNote and ShortVideo2
     * rows from it.
     */
    private void loadViewNotes() {
        Map<String, String> params = new HashMap<>();
        params.put("page_no", "" + pageNo);
        params.put("page_size", "" + PAGE_SIZE);
        params.put("order_type", "3");
        params.put("list_type", "7");
        params.put("note_type", "1");
        params.put("note_type2", "3,4");
        NoteApi.fetchNoteListRaw(this, params, new NoteListCallback(this, JSONArray.class));
    }

    /**
     * Example: entries with content_type 1, 2 and 4 produce a FavoriteNote and a ShortVideo2, and
     * type 2 is skipped. A null array gives an empty list. An entry that fails to deserialize is
     * logged and skipped, so the rest of the page still loads.
     */
    List<Object> parseNotes(JSONArray array) {
        List<Object> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            int type = object.optInt("content_type");
            if (type == 1 || type == 3) {
                try {
                    FavoriteNote note = GsonUtil.getGson().fromJson(object.toString(), FavoriteNote.class);
                    // Gives each note a link to its author built from userid.
                    note.userAction = UriUtils.buildDkwgLink("bigname?id=" + note.userid);
                    list.add(note);
                } catch (Exception e) {
                    Log.e(TAG, "parserData views note error: ", e);
                }
            } else if (type == 4) {
                try {
                    ShortVideo2 sv = GsonUtil.getGson().fromJson(object.toString(), ShortVideo2.class);
                    list.add(sv);
                } catch (Exception e) {
                    Log.e(TAG, "parserData views ShortVideo2 error: ", e);
                }
            }
        }
        return list;
    }

    private void loadShortVideos() {
        Map<String, String> params = new HashMap<>();
        params.put("page_size", "" + PAGE_SIZE);
        params.put("page_no", "" + pageNo);
        params.put("order_type", "3");
        params.put("note_type", "4");
        params.put("list_type", "7");
        RequestProvider.getInstance().post(this, params, "/api/noteInterface/list.do", new ShortVideoListCallback(this, ShortVideo2.class));
    }

    /**
     * This endpoint takes camelCase parameter names, unlike the other list requests.
     */
    private void loadQuestions() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "" + PAGE_SIZE);
        params.put("pageNo", "" + pageNo);
        params.put("listType", "4");
        RequestProvider.getInstance().post(this, params, "/api/question/list.do", new QuestionListCallback(this, Question.class));
    }

    private void loadCourses() {
        Map<String, String> params = new HashMap<>();
        params.put("page_size", "" + PAGE_SIZE);
        params.put("page_no", "" + pageNo);
        params.put("note_type", "2");
        params.put("list_type", "7");
        RequestProvider.getInstance().post(this, params, "/api/noteInterface/list.do", new CourseListCallback(this, Course.class));
    }

    /**
     * The scroll is posted to the list's queue, so it runs after this method returns. The counter
     * is raised before the request so the loader sends the next page.
     */
    @Override
    public void loadmore() {
        listView.post(new RefreshScrollTask(this));
        pageNo++;
        loadData();
    }

    /**
     * Resetting to 1 makes the success callback clear items before adding, so the reply replaces
     * the list.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        loadData();
    }

    final void finishRefreshDelayed() {
        refreshList.onRefreshComplete(500L);
    }

    /**
     * count is the size of the page just received. A page of 10 registers this fragment as the
     * load-more listener and shows the loading footer. A page of 9 removes the listener and shows
     * the no-more footer.
     */
    void updateLoadMore(int count) {
        boolean loadMore = count >= PAGE_SIZE;
        if (loadMore) {
            refreshList.setRefreshViewLoadMore(this);
            refreshList.showLoadMoreFooter();
        } else {
            refreshList.setRefreshViewLoadMore(null);
            refreshList.showNoMoreFooter();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views count as rows in the ListView, so they are subtracted to get an index into
        // items.
        openItem(position - listView.getHeaderViewsCount());
    }

    /**
     * Links clicked inside HomeContentAdapter rows are handed to the router.
     */
    @Override
    public void onItemClick2(String url) {
        RouterFacade.getInstance().openUri(getContext(), url);
    }

    /**
     * Opens the same screen as a research row in openItem, plus the auto_play extra.
     */
    @Override
    public void goToDetails(String id) {
        Intent intent = new Intent(getActivity(), ResearchDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("auto_play", true);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * EventBus delivers this on the main thread. It updates only the question opened last, and
     * only once: a null event or a question already at permission 1 changes nothing. Otherwise
     * answerContent is copied over and the list redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerEvent(Question question) {
        Object object = items.get(questionPosition);
        if (object instanceof Question) {
            Question openedQuestion = (Question) object;
            if (question == null || openedQuestion.permission == 1) {
                return;
            }
            openedQuestion.permission = 1;
            openedQuestion.answerContent = question.answerContent;
            refreshAdapter();
        }
    }

    /**
     * Set and cleared by MediaServiceConnection, and null while the service is not connected.
     */
    ReportPlayer mediaService;
    /**
     * A single instance is used for both bind and unbind, because unbindService needs the same
     * connection object that was bound.
     */
    private final ServiceConnection serviceConnection = new MediaServiceConnection(this);

    /**
     * Registered with the service on connect and unregistered on disconnect.
     */
    ReportPlayerListener.Stub mediaCallback = new PlayerStatusCallback(this);

}
