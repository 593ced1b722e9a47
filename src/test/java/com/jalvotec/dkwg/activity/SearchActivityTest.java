/*
 * Tests SearchActivity against a LocalServer on port 8080 that gives a canned JSON answer for each
 * path and records every request line in s.requests. Most tests open the server, call initApp,
 * start the activity with a POSITION extra that picks the tab, type into the input box and then
 * run the main looper. They wait for the answer through results(), which reads the adapter of the
 * list in the fragment now shown. Requests are checked by their query text, and drawn screens by
 * the texts ScreenTestSupport.draw collects. The stock tab test needs no server because it
 * searches a dictionary file written before the screen starts.
 */
package com.jalvotec.dkwg.activity;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** The search screen shows the hot searches (/api/hotsearch.do), sends typed words to /api/search.do and lists what it finds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class SearchActivityTest {

    /**
     * The note tab: the hot words come from one path and the typed search from another, and the
     * test checks each in turn.
     */
    @Test
    public void showsHotSearchesAndSearchesTypedWords() throws Exception {
        // server() comes before initApp because it stops the screens that earlier tests left
        // refreshing, which would otherwise hold the app's request threads.
        try (LocalServer s = server()) {
            s.answer("/api/hotsearch.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"words\":\"maotai\",\"type\":\"stock\",\"index\":\"stock\"},{\"words\":\"bank\",\"type\":\"\",\"index\":\"note\"}]}");
            s.answer("/api/search.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":\"n1\",\"note_title\":\"maotai story\",\"note_summry\":\"s\",\"content_type\":\"0\"}]}");
            // initApp applies the init data, with its server prefixes, only after the answers are
            // registered; every screen started below sends its requests from then on.
            initApp();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra(SearchActivity.POSITION, SearchActivity.SEARCH_NOTE);
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            GridView hot = activity.findViewById(R.id.hot_search);
            // waitFor gives up silently after 10 s, so the assertEquals on the next line is what
            // reports a wrong count.
            waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2);
            assertEquals(2, hot.getAdapter().getCount());
            // getView with a null convertView builds a fresh cell from the adapter, so the text is
            // read without the grid having to lay the cell out.
            TextView first = hot.getAdapter().getView(0, null, hot).findViewById(R.id.content);
            assertEquals("maotai", first.getText().toString());

            ((EditText) activity.findViewById(R.id.input)).setText("maotai");
            // Runs main-looper tasks posted up to 600 ms ahead, so a search the screen schedules
            // after the text changes is sent now rather than on a real delay.
            shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
            waitFor(() -> s.requests.stream().anyMatch(r -> r.startsWith("/api/search.do")));
            // The SEARCH_NOTE tab must send type=note along with the typed keywords; s.requests in
            // the message shows every request sent if it did not.
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/api/search.do") && r.contains("keywords=maotai") && r.contains("type=note")));
            waitFor(() -> results(activity) != null && results(activity).getCount() == 1);
            // Only the row's contents view is read, so the one found note must show its
            // note_title, "maotai story".
            assertEquals("maotai story", ((TextView) results(activity).getView(0, null, null).findViewById(R.id.contents)).getText().toString());
        }
    }

    /**
     * Both reports share createTime 1500000000000 ms, which the screen shows as the date
     * 2017-07-14; only the first has a category.
     */
    @Test
    public void researchTabShowsTheReportsFound() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/search.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":\"r1\",\"title\":\"白酒行业深度报告\",\"company\":\"中信证券\",\"createTime\":1500000000000,\"category\":\"行业研究\"},"
                    + "{\"id\":\"r2\",\"title\":\"白酒龙头点评\",\"company\":\"华泰证券\",\"createTime\":1500000000000}]}");
            initApp();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra(SearchActivity.POSITION, SearchActivity.SEARCH_REPORT);
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.input)).setText("白酒");
            // Lets the delayed search run, as in the note tab.
            shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
            waitFor(() -> results(activity) != null && results(activity).getCount() == 2);
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/api/search.do") && r.contains("type=report")));
            // The picture is saved as target/screens/search_research.png, and the returned text
            // holds only views drawn inside the 1080x1920 screen.
            String drawn = ScreenTestSupport.draw(activity, "search_research");
            assertTrue(drawn, drawn.contains("白酒行业深度报告") && drawn.contains("白酒龙头点评"));
            // The company and the date appear in one text, with four spaces between them, while
            // the category is a text of its own.
            assertTrue(drawn, drawn.contains("中信证券    2017-07-14") && drawn.contains("行业研究"));
            // The screen's own labels must still be drawn beside the results.
            assertTrue(drawn, drawn.contains("搜索") && drawn.contains("研报"));
        }
    }

    /**
     * Covers the question tab: hot words with a badge, answerer and price texts, the answerer
     * link, and a question bought on its own page.
     */
    @Test
    public void questionTabShowsTheQuestionsFound() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/hotsearch.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"words\":\"maotai\",\"type\":\"热\",\"index\":\"stock\"},{\"words\":\"bank\",\"type\":\"\",\"index\":\"note\"},{\"words\":\"白酒\",\"type\":\"\",\"index\":\"question\"}]}");
            s.answer("/api/search.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"questionid\":\"q1\",\"question_content\":\"白酒还能买吗\",\"answer_username\":\"李明\",\"user_title\":\"首席分析师\",\"answer_ico\":\"\","
                    + "\"answer_time\":1500000000000,\"answer_userid\":\"u9\",\"read_perm\":0,\"listen_price\":5},"
                    + "{\"questionid\":\"q2\",\"question_content\":\"白酒龙头怎么看\",\"answer_username\":\"王芳\",\"user_title\":\"投资顾问\",\"answer_ico\":\"\","
                    + "\"answer_time\":1500000000000,\"answer_userid\":\"u7\",\"read_perm\":0,\"listen_price\":3}]}");
            initApp();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra(SearchActivity.POSITION, SearchActivity.SEARCH_QUESTION);
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            // Three hot words fill two rows of the grid; the cell padding the second row shows no badge.
            GridView hot = activity.findViewById(R.id.hot_search);
            // The three hot words plus the padding cell make 4 adapter items.
            waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 4);
            String start = ScreenTestSupport.draw(activity, "search_hot");
            // Only maotai has a type, so its badge text follows it, while the empty badges of bank
            // and 白酒 add no line because drawnTexts skips empty texts.
            assertTrue(start, start.contains("maotai\n热\nbank\n白酒"));
            // Child 3 is the padding cell, the fourth cell of the grid.
            assertEquals(View.GONE, hot.getChildAt(3).findViewById(R.id.tag).getVisibility());

            ((EditText) activity.findViewById(R.id.input)).setText("白酒");
            shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
            waitFor(() -> results(activity) != null && results(activity).getCount() == 2);
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/api/search.do") && r.contains("type=question")));
            String drawn = ScreenTestSupport.draw(activity, "search_questions");
            // The price text is built from listen_price, so 5 and 3 give "Listen for 5 coins" and
            // "Listen for 3 coins"; both answers fall on 2017-07-14.
            for (String shown : new String[] {"白酒还能买吗", "李明", "首席分析师", "白酒龙头怎么看", "王芳", "2017-07-14", "Listen for 5 coins", "Listen for 3 coins"}) {
                assertTrue(shown + " in " + drawn, drawn.contains(shown));
            }
            // The answerer's name opens the answerer's page.
            Screens.tap(activity, "李明");
            // u9 is the answer_userid of 李明's question, and it must travel in the started intent.
            assertTrue(shadowOf(activity).getNextStartedActivity().toUri(0).contains("u9"));
            // A question paid for on its page comes back read: its row no longer asks for coins.
            ListView list = list(activity);
            // The list's positions count its header views first, so getHeaderViewsCount() is the
            // first result row, here q1.
            list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
            // Gives back the result of the activity the row click started; read_perm 1 together
            // with q_id q1 marks that one question as bought.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("read_perm", 1).putExtra("q_id", "q1"));
            String paid = ScreenTestSupport.draw(activity, "search_questions_paid");
            // Only the q1 row drops its price, while q2 keeps asking for 3 coins.
            assertFalse(paid, paid.contains("Listen for 5 coins"));
            assertTrue(paid, paid.contains("Listen for 3 coins"));
        }
    }

    /**
     * This test runs with no server and no initApp: the stock tab searches the dbStock.json file
     * in the app's external files directory.
     */
    @Test
    public void stockTabFindsStocksOfTheLocalDictionaryByPinyin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file must be in place before the activity is built, since the screen reads its
        // dictionary from there.
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), "dbStock.json"))) {
            out.write(("[{\"name\":\"Ping An Bank\",\"code\":\"000001\",\"codeType\":\"0\",\"pinyingShort\":\"payh\"},"
                    + "{\"name\":\"Moutai\",\"code\":\"600519\",\"codeType\":\"0\",\"pinyingShort\":\"gzmt\"}]").getBytes(StandardCharsets.UTF_8));
        }
        // Started with no POSITION extra, the screen opens on its first child fragment, which the
        // lookup below expects.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input)).setText("PAY");
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        ListView list = ((PullToRefreshListView2) activity.getChildFragments().get(0).getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        Adapter found = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        // Only the Ping An Bank entry, code 000001, is found.
        assertEquals(1, found.getCount());
        assertEquals("000001", ((Fmstock) found.getItem(0)).getCode());
    }

    @Test
    public void refusedSearchShowsTheServerMessage() throws Exception {
        try (LocalServer s = server()) {
            // errcode 1 and status 0 mark the search as refused; errmessage is the text the screen
            // must show as a toast.
            s.answer("/api/search.do", "{\"errcode\":\"1\",\"status\":\"0\",\"errmessage\":\"search is busy\",\"data\":\"\"}");
            initApp();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra(SearchActivity.POSITION, SearchActivity.SEARCH_QUESTION);
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.input)).setText("bank");
            shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
            // The answer comes on a worker thread, so the test waits for the toast rather than
            // reading it at once.
            waitFor(() -> "search is busy".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("search is busy", ShadowToast.getTextOfLatestToast());
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/api/search.do") && r.contains("type=question")));
        }
    }

    /**
     * Finds the list of whichever tab fragment is shown: PullToRefreshListView2 wraps it, and
     * getRefreshableView returns the inner ListView.
     */
    private static ListView list(SearchActivity activity) {
        return ((PullToRefreshListView2) activity.getChildFragments().get(activity.getCurrentFragmentShownIndex()).getView()
                .findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /**
     * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so this
     * unwraps it to the screen's own result adapter. Before any adapter is set, getAdapter is
     * null, the instanceof check fails and null comes back, which is why the waits test for null
     * first.
     */
    private static Adapter results(SearchActivity activity) {
        ListView list = list(activity);
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }
}
