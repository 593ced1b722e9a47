/*
 * Shows a draggable overlay window that cycles through the user's saved stocks while the app is
 * not in the foreground, and opens a note list dialog when it is tapped. onCreate inflates and
 * adds the overlay, then starts a background RefreshLoop thread. That loop posts work to
 * mainHandler, where refreshAll loads quotes into selfStocks and rotateStock reposts itself every
 * three seconds to show a random entry. Dragging moves the window directly, and releasing after a
 * drag starts a Timer that drives SnapTask and SnapStepTask to glide it to an edge and save the
 * position. ReceiverHandler shows or hides the window on activity-change broadcasts and stops or
 * restarts the refresh work on screen off and unlock, while helper classes in the package read and
 * write the package-private fields as shared state.
 */
package com.jalvotec.dkwg.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.BigCastNoteItem;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.AppSettings;
import com.jalvotec.dkwg.util.ForegroundObserver;
import com.jalvotec.dkwg.util.GsonUtil;
import com.app.view.ListDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮动窗口服务
 */
public class FloatWindowService extends Service implements View.OnClickListener {

    public static final String LOG_TAG = "BombWindowService";
    final static boolean DEBUG_ENABLED = false;
    public static final String ACTION_SHOW_FLOAT_WINDOW = "SHOW_FLOAT_WINDOW";
    private static final int NOTIFICATION_ID = 17;
    /**
     * Period of the rotation cycle that rotateStock keeps rescheduling on mainHandler.
     */
    private static final int REFRESH_INTERVAL_MS = 3 * 1000;
    private static final int SNAP_DELAY_MS = 30;
    /**
     * The trend flags are distinct bits (1, 4, 8) but are only compared for equality; trend comes
     * from the sign of the current stock's change and is reset to TREND_NONE after each display.
     */
    public static final int TREND_UP = 1;
    public static final int TREND_DOWN = 1 << 2;
    public static final int TREND_NONE = 1 << 3;
    WindowManager windowManager;
    /**
     * 浮动视图
     */
    View floatView;

    WindowManager.LayoutParams layoutParams;
    private int lastX;
    private int lastY;
    private int downX;
    private int downY;
    /**
     * Filled in by LayoutSizeListener once the view is laid out and stays 0 until then; SnapTask
     * uses floatWidth to compute the right-edge target.
     */
    int floatWidth;
    int floatHeight;
    /**
     * Set by a drag that passes the touch slop and read by ACTION_UP, which snaps only when it is
     * true and then clears it.
     */
    private boolean moved;
    /**
     * animTimer and snapTask are replaced on each drag release and cancelled either by the next
     * ACTION_DOWN or by SnapStepTask when it reaches the target.
     */
    Timer animTimer;
    private SnapTask snapTask;
    private int touchSlop;
    private ReceiverHandler receiver;
    private TextView valueText;

    private Stock currentStock;
    private int trend = TREND_NONE;
    private List<Stock> selfStocks = new ArrayList<>();
    /**
     * Created while the service is constructed on the main thread, so everything posted to it runs
     * on the main thread.
     */
    final Handler mainHandler = new Handler();
    /**
     * Written on the main thread and polled by RefreshLoop on the background thread; true asks the
     * loop to exit at its next check.
     */
    boolean stopRefresh = false;
    private Thread refreshThread;
    private Runnable refreshRunnable = new RefreshLoop(this);
    private Runnable rotateRunnable = new RotateStockTask(this);
    private ListDialog noteDialog;
    private ListDialog.ListDialogBuilder noteDialogBuilder;
    /**
     * Filled by NoteListCallback and shown by the note dialog; its contents are replaced only when
     * a response has at least one item.
     */
    ArrayList<BigCastNoteItem> noteItems = new ArrayList<BigCastNoteItem>();
    /**
     * Supplies the Wi-Fi and mobile refresh intervals that RefreshLoop reads on every pass.
     */
    AppSettings tradingTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化服务
        initWindow();
        // The first pass of RefreshLoop posts refreshAll, which starts the self-rescheduling
        // rotation on mainHandler.
        startRefreshThread();
    }


    private void startRefreshThread() {
        // Flags and interrupts any loop that is still running, then clears the flag and starts a
        // fresh thread on the same RefreshLoop instance.
        stopRefresh = true;
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }
        refreshThread = new Thread(refreshRunnable);
        stopRefresh = false;
        refreshThread.start();
    }

    private void stopRefreshThread() {
        stopRefresh = true;
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }
    }

    /**
     * Runs on the main thread through RefreshAllTask; the quote request is asynchronous, so
     * rotateStock can run before the answer arrives and then shows the loading text.
     */
    final void refreshAll() {
        loadSelfStocks();
        rotateStock();
    }

    /**
     * Builds the code list from the local SelfStockDao for the current user, then replaces
     * selfStocks with the server's quotes in the callback; with no saved stocks it clears the list
     * at once and sends no request.
     */
    final void loadSelfStocks() {
        List<SelfStock> res1 = new SelfStockDao(getApplicationContext()).getStocks(UserManager.getInstance().getUserId(getApplicationContext()));
        if (res1 == null) {
            res1 = new ArrayList<>();
        }
        List<Stock> stocks = new ArrayList<>();
        for (SelfStock selfStock : res1) {
            Stock stock = new Stock();
            stock.setCode(selfStock.getStock_code());
            stocks.add(stock);
        }
        if (stocks.size() == 0) {
            selfStocks.clear();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", joinCodes(stocks));
        RequestProvider.getInstance().put(this, params, "/front/stock/stockTick.do", new RequestCallback<Stock>(Stock.class) {
            @Override
            public void onSuccess(List<Stock> quotes) {
                super.onSuccess(quotes);
                selfStocks.clear();
                selfStocks.addAll(quotes);
            }
        });
    }

    /**
     * Joins codes with commas and no trailing separator; for example, codes A and B give "A,B".
     */
    private String joinCodes(List<Stock> stocks) {
        String res = "";
        for (int i = 0; i < stocks.size(); i++) {
            res += stocks.get(i).getCode();
            if ((stocks.size() - 1) > i) {
                res += ",";
            }
        }
        return res;
    }

    /**
     * Visibility is updated first, so a hidden window neither picks a stock nor shows loading; in
     * every case rotateRunnable is reposted, which keeps a three-second cycle going until
     * removeCallbacks is called.
     */
    final void rotateStock() {
        refreshWindowState();
        if (isFloatWindowVisible()) {
            if (selfStocks.size() > 0) {
                Random random = new Random();
                // nextInt(size) returns 0 to size-1, so with 3 quotes index 0, 1 or 2 can be
                // picked, including the same stock twice in a row.
                int result = random.nextInt(selfStocks.size());
                currentStock = selfStocks.get(result);
                trend = currentStock.getChange() > 0 ? TREND_UP : currentStock.getChange() < 0 ? TREND_DOWN : TREND_NONE;
                showStock();
            } else {
                showLoading();
            }
        }
        mainHandler.postDelayed(rotateRunnable, REFRESH_INTERVAL_MS);
    }

    private void initWindow() {
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        receiver = new ReceiverHandler();
        receiver.registerReceiver(this);
        noteItems = new ArrayList<BigCastNoteItem>();
        tradingTime = AppSettings.getInstance();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        createFloatView();
    }

    private void createFloatView() {
        floatView = LayoutInflater.from(this).inflate(R.layout.float_window, null);
        valueText = floatView.findViewById(R.id.values);
        floatView.setOnTouchListener(new TouchListener());
        floatView.setOnClickListener(this);
        // TYPE_PHONE with FLAG_NOT_FOCUSABLE lets the overlay sit above other apps without taking
        // key focus, and FLAG_LAYOUT_NO_LIMITS lets it extend past the screen bounds while it is
        // dragged.
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        // Top-left gravity makes layoutParams.x and y plain screen offsets, which the drag and
        // snap arithmetic relies on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowManager.addView(floatView, layoutParams);
        // Delayed by SNAP_DELAY_MS so the view can be laid out before RestorePositionTask checks
        // the saved spot against its width and height.
        floatView.postDelayed(new RestorePositionTask(this), SNAP_DELAY_MS);
        floatView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));
    }

    /**
     * Works in raw screen coordinates. DOWN records the anchor, and MOVE beyond the slop shifts
     * the window by the delta since the last event. UP or CANCEL after a drag starts the snap and
     * returns true, which consumes the release so onClick does not fire. Every other path returns
     * false, so taps still reach onClick.
     */
    private boolean handleTouch(int action, int x, int y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any snap still running, so the finger and the animation never
                // move the window at the same time.
                if (snapTask != null) {
                    snapTask.cancel();
                    animTimer.cancel();
                }
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchSlop > Math.abs(x - downX) && touchSlop > Math.abs(y - downY)) {
                    // 这里做了下判断，当手指移动的时候，才对lastX、lastY进行赋值
                    return false;
                }
                // Example: a last point of (100, 200) and a current point of (130, 190) move the
                // window by +30 and -10.
                float offsetX = x - lastX;
                float offsetY = y - lastY;
                layoutParams.x += offsetX;
                layoutParams.y += offsetY;
                lastX = x;
                lastY = y;
                windowManager.updateViewLayout(floatView, layoutParams);
                moved = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    moved = false;
                    snapTask = new SnapTask();
                    animTimer = new Timer();
                    // Runs a snap step every 30 ms on the timer thread, starting immediately.
                    animTimer.schedule(snapTask, 0, SNAP_DELAY_MS);
                    return true;
                }
                break;
        }
        return false;
    }


    /**
     * The target is fixed when the object is built, at drag release. In the top eighth of the
     * screen the window goes to the top edge, in the bottom eighth to barHeight - 170, and
     * elsewhere it keeps its y. x goes 10 px from the left or right edge, depending on which half
     * of the screen holds the window's left edge. Example: width 1080, floatWidth 200 and x 600
     * give targetX 870.
     */
    class SnapTask extends TimerTask {
        int targetX, targetY;

        public SnapTask() {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            int barHeight = ((WindowManager) FloatWindowService.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            int space = height / 8;
            if (layoutParams.y < space) {
                int xSide = layoutParams.x;
                if (xSide < 0) {
                    xSide = 10;
                }
                if (xSide > width / 2) {
                    xSide = width - floatWidth - 10;
                } else {
                    xSide = 10;
                }
                targetX = xSide;
                targetY = 0;
            } else if (layoutParams.y > height * 7 / 8) {
                int xSide = layoutParams.x;
                if (xSide < 0) {
                    xSide = 10;
                }
                if (xSide > width / 2) {
                    xSide = width - floatWidth - 10;
                } else {
                    xSide = 10;
                }
                targetX = xSide;
                targetY = barHeight - 170;
            } else {
                int xSide = layoutParams.x;
                if (xSide > width / 2) {
                    xSide = width - floatWidth - 10;
                } else {
                    xSide = 10;
                }
                targetX = xSide;
                targetY = layoutParams.y;
            }
        }

        @Override
        public void run() {
            // Each tick hands one step to the main thread, where the window was added and where it
            // has to be updated.
            mainHandler.post(new SnapStepTask(FloatWindowService.this, this));
        }
    }

    /**
     * Called by SnapStepTask once a snap settles; RestorePositionTask reads these keys at startup.
     */
    final void savePosition() {
        if (layoutParams != null) {
            int x = layoutParams.x;
            int y = layoutParams.y;
            SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
            sPref.edit().putInt("float_window_x_location", x).apply();
            sPref.edit().putInt("float_window_y_location", y).apply();
        }
    }

    /**
     * Missing keys come back as -1, which RestorePositionTask treats as out of range and replaces
     * with its default spot.
     */
    final int[] loadPosition() {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        int[] res = new int[2];
        res[0] = sPref.getInt("float_window_x_location", -1);
        res[1] = sPref.getInt("float_window_y_location", -1);
        return res;
    }

    private class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getActionMasked strips the pointer index, so secondary-pointer actions fall to the
            // default case and are ignored.
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    return handleTouch(action, (int) event.getRawX(), (int) event.getRawY());
                default:
                    return false;
            }
        }
    }

    private void refreshNoteList() {
        requestNoteList();
    }

    /**
     * Any open dialog is dismissed and rebuilt from the current noteItems; TYPE_SYSTEM_ALERT lets
     * a dialog built on the application context appear without an activity.
     */
    private void showNoteDialog() {
        if (noteDialog != null && noteDialog.isShowing()) {
            noteDialog.dismiss();
            noteDialog = null;
            noteDialogBuilder = null;
        }
        noteDialogBuilder = new ListDialog.ListDialogBuilder(this.getApplicationContext());
        noteDialogBuilder.setTitle(getResources().getString(R.string.bigcast));
        noteDialogBuilder.setPositiveButton("进入应用", new OpenAppClickListener(this));
        noteDialogBuilder.setItems(noteItems);
        noteDialog = noteDialogBuilder.create();
        noteDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        noteDialog.show();
    }

    /**
     * New items go only into a dialog that is still showing; otherwise they wait in noteItems
     * until the next showNoteDialog.
     */
    final void updateNoteDialog() {
        if (noteDialog != null && noteDialog.isShowing() && noteDialogBuilder != null) {
            noteDialogBuilder.updateItems(noteItems);
        }
    }

    private void requestNoteList() {
        RequestProvider.getInstance().post(this, null, "/api/noteInterface/index.do?note_type=1", new NoteListCallback(this, BigCastNoteItem.class));
    }

    /**
     * Reads the "data" string and decodes it through NoteListTypeToken; an empty array leaves the
     * current items as they are.
     */
    private void parseNoteList(String content) throws JSONException {
        JSONObject unSerialized = new JSONObject(content);
        String data = unSerialized.getString("data");
        ArrayList<BigCastNoteItem> noteItems = GsonUtil.getGson().fromJson(data, new NoteListTypeToken(this).getType());
        if (noteItems.size() > 0) {
            this.noteItems.clear();
            this.noteItems.addAll(noteItems);
            updateNoteDialog();
        }
    }

    /**
     * Binding is not supported, so the service can only be started.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT asks the system to restart the service and deliver the last
        // intent again if the process is killed.
        refreshWindowState();
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Stops the loop and any pending rotation, unregisters the receiver, then hides and
        // removes the overlay.
        super.onDestroy();
        stopRefreshThread();
        mainHandler.removeCallbacks(rotateRunnable);
        unregisterReceiver(receiver);
        setViewVisibility(floatView, View.GONE);
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
        Log.v(LOG_TAG, "service is destory");
    }

    public void onMessage(String message) {

    }

    /**
     * Only the overlay itself opens the dialog; the list request is sent afterwards, so fresh
     * items reach the already open dialog through updateNoteDialog.
     */
    @Override
    public void onClick(View v) {
        if (v == floatView) {
            showNoteDialog();
            refreshNoteList();
        }
    }

    /**
     * If success is false the list ends up empty; if parsing throws, the exception is printed and
     * selfStocks keeps its old contents.
     */
    private void parseStocks(String content) {
        if (content != null) {
            try {
                List<Stock> stocks = new ArrayList<>();
                JSONObject object = new JSONObject(content);
                if (object.optBoolean("success")) {
                    JSONArray datas = object.getJSONArray("data");
                    Gson gson = GsonUtil.getGson();
                    int size = datas.length();
                    for (int i = 0; i < size; i++) {
                        Stock stock = gson.fromJson(datas.getString(i), Stock.class);
                        stocks.add(stock);
                    }
                }
                selfStocks.clear();
                selfStocks.addAll(stocks);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showStock() {
        // Example: name "ABC", price 10.5 and an upward trend give "ABC 10.5↑", with the arrow at
        // size 30 and red colour from index 3 to the end; with no trend the text stays plain.
        SpannableStringBuilder sb = new SpannableStringBuilder(currentStock.getName() + " " + currentStock.getPrice());
        if (trend == TREND_UP) {
            //设置上涨图标
            sb.append("↑");
            sb.setSpan(new AbsoluteSizeSpan(30), sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.RED), currentStock.getName().length(), sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (trend == TREND_DOWN) {
            //设置下跌图标
            sb.append("↓");
            sb.setSpan(new AbsoluteSizeSpan(30), sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.GREEN), currentStock.getName().length(), sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        valueText.setText(sb);
        // Because of this reset the arrow appears for one display only; rotateStock works out the
        // trend again each time.
        resetTrend();
    }

    private void showLoading() {
        valueText.setText("获取数据中");
    }

    private void resetTrend() {
        trend = TREND_NONE;
    }

    /**
     * From API 21 it scans processes with foreground importance, reads the hidden processState
     * field by reflection, and matches the package name only when that field equals 2. Older
     * versions check the package of the top running task instead. If the field cannot be found,
     * getInt throws, the exception is caught and no process matches.
     */
    boolean isAppForeground(Context context) {

        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= 21) {

            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

            Field field = null;
            try {
                field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            for (ActivityManager.RunningAppProcessInfo app : appProcesses) {
                if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Integer state = null;
                    try {
                        state = field.getInt(app);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (state != null && state == 2) {
                        if (context.getPackageName().equals(app.processName)) {
                            return true;
                        }
                    }
                }
            }

        } else {
            List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
            if (!appProcesses.isEmpty()) {
                ComponentName componentName = appProcesses.get(0).topActivity;
                if (componentName.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Null views are ignored, and setVisibility is called only when the value actually changes.
     */
    private synchronized void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * A true argument makes the window visible and false hides it; both paths also call
     * stopForeground(true).
     */
    private void hideFloatWindow(boolean show) {
        setViewVisibility(floatView, show ? View.VISIBLE : View.GONE);
        stopForeground(true);
    }

    /**
     * The overlay is shown only while the app is not in the foreground.
     */
    private void refreshWindowState() {
        if (!isAppForeground(this.getApplicationContext())) {
            hideFloatWindow(true);
        } else {
            hideFloatWindow(false);
        }
    }

    @Deprecated
    private void refreshWindowStateLegacy() {
        if (!isAppForeground(this.getApplicationContext())) {
            applyWindowState(true);
        } else {
            applyWindowState(false);
        }
    }


    /**
     * While the window is hidden, this variant runs the service in the foreground with a
     * notification under NOTIFICATION_ID; showing the window removes that notification.
     */
    @Deprecated
    private void applyWindowState(boolean show) {
        if (show) {
            setViewVisibility(floatView, View.VISIBLE);
            stopForeground(true);
        } else {
            setViewVisibility(floatView, View.GONE);
            Notification notification = new Notification(R.drawable.note_launcher, getString(R.string.app_name), System.currentTimeMillis());
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Gates rotateStock, so stock updates pause while the window is hidden.
     */
    private boolean isFloatWindowVisible() {
        return floatView != null && floatView.getVisibility() == View.VISIBLE;
    }

    /**
     * activity_changed_type 0 hides the window and 1 shows it, while a missing or other type does
     * nothing. Unlocking restarts the refresh thread, and screen off stops it and cancels the
     * pending rotation.
     */
    public class ReceiverHandler extends ForegroundObserver.ActivityChangedReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if ("com.jalvotec.dkwg.ACTIVITY_CHANGED".equals(action)) {
                int type = intent.getIntExtra("activity_changed_type", -1);
                if (type == 0) {
                    hideFloatWindow(false);
                } else if (type == 1) {
                    hideFloatWindow(true);
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                startRefreshThread();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                stopRefreshThread();
                mainHandler.removeCallbacks(rotateRunnable);
            }
        }

        @Override
        public void registerReceiver(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.jalvotec.dkwg.ACTIVITY_CHANGED");
            filter.addAction("com.jalvotec.dkwg.CLOSEFLOATWINDOW");
            filter.addAction("com.jalvotec.dkwg.OPENFLOATWINDOW");
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction("com.jalvotec.dkwg.ACTIVITY_CHANGED");
            filter.addAction("com.jalvotec.dkwg.ACTIVITY_CHANGED");
            context.registerReceiver(this, filter);
        }
    }

    public static void debugRandom(String[] args) {
        Random rand = new Random();
        int result = rand.nextInt(1);
        System.out.println("dsdsds:" + result);
    }
}
