/*
 * Base fragment that works out when a fragment in a nested tree is really shown to the user, and
 * that can refresh itself on a timer. Each instance keeps its child fragments and a history of
 * child indices whose last entry is the shown child. Home fragments, those with no parent, learn
 * of visibility from onResume, onPause and onFragmentVisible, checked against the activity's
 * current index. onUserVisible and onUserInvisible then walk down through each top child via
 * proxyVisible. registerRefreshTime runs a background RefreshTask that sleeps for the
 * network-specific interval and posts a RefreshRunnable to the handler.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.http.ApiConstants;
import com.jalvotec.dkwg.http.RequestExecutor;
import com.jalvotec.dkwg.util.AppSettings;
import com.jalvotec.dkwg.util.ImageUtils;
import com.jalvotec.dkwg.util.NetworkUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements ApiConstants {
    private static final String TAG = "BaseFragment";

    /**
     * 创建一个Handler，给子类通过post Runnable来操作UI线程
     */
    public final Handler handler = new Handler();
    private String mAlias = "";
    /**
     * Children are addressed by the indices stored in mChildTask; addChildFragments replaces the
     * whole list.
     */
    private List<BaseFragment> mChildFragments = new ArrayList<>();
    /**
     * Child indices in the order they were shown: the last entry is the top (current) child and
     * the one before it is the previous child.
     */
    private List<Integer> mChildTask = new ArrayList<>();
    private Bundle mSpecificBundle;

    /**
     * Set at the first resume or the first show. Until then proxyVisible does nothing, and an
     * early onFragmentVisible(true) only sets this flag.
     */
    private boolean mDelayShown = false;

    /**
     * True between onUserVisible and the next onUserInvisible; it is checked before hiding so a
     * fragment is not made invisible twice.
     */
    private volatile boolean isUserVisible = false;

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String mAlias) {
        this.mAlias = mAlias;
    }

    /**
     * 添加ChildFragment
     *
     * @param mChildFragments mChildFragments
     */
    public synchronized final void addChildFragments(List<BaseFragment> mChildFragments) {
        // Clearing first makes this a replace, so indices in mChildTask refer to positions in the
        // new list.
        this.mChildFragments.clear();
        this.mChildFragments.addAll(mChildFragments);
    }

    public List<BaseFragment> getChildFragments() {
        return this.mChildFragments;
    }


    private static final int MAX_TIMES = 2;
    public final synchronized void putChildTask(Integer index) {
        // Drops the oldest entry once the history holds more than twice the child count; with 3
        // children, a call at 7 entries removes one before adding. This trim runs before the
        // duplicate check, so a repeated index can still drop the oldest entry.
        if (mChildTask.size() > mChildFragments.size() * MAX_TIMES) {
            mChildTask.remove(0);
        }
        // Skips an index equal to the current top, so the same child never appears twice in a row.
        if (mChildTask.size() > 0) {
            if (mChildTask.get(mChildTask.size() - 1).intValue() == index.intValue()) {
                return;
            }
        }
        mChildTask.add(index);
    }

    /**
     * please no save
     *
     * @return return mChidTask
     */
    public final List<Integer> getChildTask() {
        // Returns the live list, so callers see and cause later changes.
        return mChildTask;
    }

    /**
     * please not save
     */
    public final Integer getChildTaskByIndex(Integer index) {
        // Out-of-range indices, including -1 or -2 from a short history, yield -1 instead of
        // throwing.
        if (index >= 0 && mChildTask.size() > index) {
            return mChildTask.get(index);
        }
        return -1;
    }

    public final Integer getTopChildTask() {
        return getChildTaskByIndex(mChildTask.size() - 1);
    }

    public final Integer getLastChildTask() {
        // Second-to-last entry; with one entry this becomes index -1 and returns -1.
        return getChildTaskByIndex(mChildTask.size() - 2);
    }

    public final boolean isHomeFragment() {
        return getParentFragment() == null;
    }

    public Bundle getSpecificBundle() {
        return mSpecificBundle;
    }

    public void setSpecificBundle(Bundle mSpecificBundle) {
        this.mSpecificBundle = mSpecificBundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A fragment saved while hidden is hidden again after recreation.
            if (savedInstanceState.getBoolean("isHidden"))
                getFragmentManager().beginTransaction().hide(this).commit();
            if (savedInstanceState.containsKey("mDelayShown"))
                mDelayShown = savedInstanceState.getBoolean("mDelayShown");
            if (savedInstanceState.containsKey("isUserVisible"))
                isUserVisible = savedInstanceState.getBoolean("isUserVisible");
            if (savedInstanceState.containsKey("mChildTask")) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                // Rebuilds the child list from the child fragment manager only if none were added
                // yet. If any child is not a BaseFragment, the list is cleared and restore stops
                // before the saved history is read.
                if (fragments != null && fragments.size() > 0 && mChildFragments.size() == 0) {
                    for (Fragment f : fragments) {
                        if (f instanceof BaseFragment)
                            mChildFragments.add((BaseFragment) f);
                        else {
                            mChildFragments.clear();
                            return;
                        }
                    }
                }
                ArrayList<Integer> childTasks = savedInstanceState.getIntegerArrayList("mChildTask");
                if (childTasks != null)
                    mChildTask.addAll(childTasks);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isHidden", isHidden());
        outState.putBoolean("mDelayShown", mDelayShown);
        // mChildTask is created as an ArrayList and not reassigned here, so this cast holds.
        outState.putIntegerArrayList("mChildTask", (ArrayList) mChildTask);
        outState.putBoolean("isUserVisible", isUserVisible);
    }

    /**
     * Empty hooks; subclasses override them.
     */
    public void onShortcut(int[] a) {}

    public void setShortcutTask(int[] a) {}

    /**
     * 注册间隔刷新操作
     */
    public void registerRefreshTime() {
        // Stopping earlier tasks first leaves at most one running RefreshTask for this fragment.
        unregisterRefreshTime();

        synchronized (mRefreshTask) {
            RefreshTask refreshTask = new RefreshTask();
            // stopped starts as true, so it must be cleared before submitting; otherwise run exits
            // at once.
            refreshTask.stopped = false;
            mRefreshTask.add(refreshTask);
            RequestExecutor.getInstance().submit(refreshTask);
        }

    }

    /**
     * 取消间隔刷新操作
     */
    public void unregisterRefreshTime() {
        synchronized (mRefreshTask) {
            for (RefreshTask refreshTask : mRefreshTask) {
                if (refreshTask != null) {
                    // A task only sees this flag at its next check, at the latest after its
                    // current sleep.
                    refreshTask.stopped = true;
                }
            }
            mRefreshTask.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isHomeFragment()) {
            mDelayShown = true;
            if (getActivity() instanceof BaseActivity) {
                List<BaseFragment> fragmentList = ((BaseActivity) getActivity()).getChildFragments();
                int current = ((BaseActivity) getActivity()).getCurrentFragmentShownIndex();
                // Only the child the activity currently shows becomes user-visible; -1 means none
                // is shown.
                if (current != -1 && fragmentList.get(current) == this) {
                    onUserVisible();
                }
            }
        }
        else if (!mDelayShown) {
            mDelayShown = true;
            BaseFragment parent = (BaseFragment) getParentFragment();
            Integer topTaskIndex = parent.getTopChildTask();
            if (topTaskIndex == -1) return;
            BaseFragment topFragment = parent.getChildFragments().get(topTaskIndex);
            BaseFragment parentCurrent = (BaseFragment) parent.getParentFragment();
            // Three-level case: visible only if this is the parent's top child and the parent is
            // the grandparent's top child.
            if (parentCurrent != null) {
                topTaskIndex = parentCurrent.getTopChildTask();
                if (topTaskIndex == -1) return;
                BaseFragment parentTopFragment = parentCurrent.getChildFragments().get(topTaskIndex);
                if (this == topFragment && parentTopFragment == parent) {
                    this.onUserVisible();
                }
            } else if (this == topFragment){
                if (getChildFragments().size() == 0) {
                    this.onUserVisible();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only home fragments report invisibility on pause; nested ones are hidden by the cascade
        // in onUserInvisible.
        if (this.isHomeFragment()) {
            if (getActivity() instanceof BaseActivity) {
                List<BaseFragment> fragmentList = ((BaseActivity) getActivity()).getChildFragments();
                int current = ((BaseActivity) getActivity()).getCurrentFragmentShownIndex();
                if (current != -1 && fragmentList.get(current) == this) {
                    if (isUserVisible)
                        this.onUserInvisible();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRefreshTask.size() > 0) {
            unregisterRefreshTime();
        }
    }

    /**
     * fragment被隐藏或者显示时
     *
     * @param show true: 显示，false: 隐藏
     */
    public void onFragmentVisible(boolean show) {
        // Nested fragments ignore show/hide; they follow their parent through proxyVisible.
        if (!isHomeFragment())
            return;
        if (show) {
            // For example, a show that arrives before any resume only sets the flag, and the next
            // show calls proxyVisible.
            if (!mDelayShown) {
                mDelayShown = true;
                return;
            }
            this.proxyVisible();
        } else {
            if (isUserVisible)
                this.onUserInvisible();
        }
    }

    /**
     * 通知子Fragment切换：隐藏上一个子Fragment，显示当前栈顶的子Fragment
     */
    public final void doCurrentSwitch() {
        // Works on the history as it stands, so the new child's index must already be its top
        // entry.
        List<Integer> mChildTask = this.mChildTask;
        List<BaseFragment> children = getChildFragments();
        if (getLastChildTask() != -1) {
            BaseFragment lastTaskFragment = children.get(getLastChildTask());
            if (lastTaskFragment.isUserVisible) {
                lastTaskFragment.onUserInvisible();
            }
        }
        // With a single entry there is no previous child, so nothing is shown from here.
        if (mChildTask.size() > 1) {
            children.get(getTopChildTask()).proxyVisible();
        }
    }


    public void proxyVisible() {
        // Skips fragments not yet resumed or shown, and detached ones.
        if (mDelayShown && !isDetached()) {
            this.onUserVisible();
        }
    }

    /**
     * Marks this fragment visible, hides the previous child if it is still visible, then passes
     * visibility down to the top child. Each level repeats this recursively.
     */
    public void onUserVisible(){
        isUserVisible = true;
        int top = getTopChildTask();
        int last = getLastChildTask();
        if (last != top && last != -1) {
            BaseFragment lastFragment = mChildFragments.get(last);
            if (lastFragment.isUserVisible) {
                lastFragment.onUserInvisible();
            }
        }
        Log.i(TAG, "onUserVisible: " + getClass().getSimpleName());
        if (top != -1)
            mChildFragments.get(top).proxyVisible();
    }

    /**
     * Marks this fragment invisible and hides the top child first, so the whole visible branch
     * below is turned off.
     */
    public void onUserInvisible() {
        isUserVisible = false;
        int top = getTopChildTask();
        if (top != -1) {
            BaseFragment fragment = mChildFragments.get(top);
            if (fragment.isUserVisible) {
                fragment.onUserInvisible();
            }
            putChildTask(getTopChildTask());
        }
        Log.i(TAG, "onUserInvisible: " + getClass().getSimpleName());

    }

    /**
     * Walks up parent links and returns the ancestor that has no parent, or the fragment itself
     * when it is a home fragment; each parent is cast to BaseFragment.
     */
    public BaseFragment findTopFragment(BaseFragment fragment) {
        if (!fragment.isHomeFragment()) {
            BaseFragment parent = (BaseFragment) fragment.getParentFragment();
            if (parent.isHomeFragment()) {
                return parent;
            }
            return findTopFragment(parent);
        }
        return fragment;
    }

    public void initTitleButton(View rootView) {
        if (rootView == null) return;
        // Both checks are needed because getContext and getResources below require an attached
        // fragment.
        if (getContext() == null || isDetached()) return;
        ImageView btnMe = rootView.findViewById(R.id.btn_me);
        if (btnMe != null) {
            UserManager userManager = UserManager.getInstance();
            // When logged in, loads the stored userIco into the button with the default avatar as
            // placeholder; otherwise it clears the view tag and shows the default avatar bitmap.
            if (getContext() != null && userManager.isLogin(getContext())) {
                ImageLoader.with(this)
                        .load(getContext(), userManager.<String>getUserValue(getContext(), "userIco"), btnMe, R.drawable.default_person_avatar);
            } else {
                ImageUtils.setViewTagIfChanged(btnMe, null);
                btnMe.setImageBitmap(ImageUtils.loadBitmap(getResources(), R.drawable.default_person_avatar));
            }
            btnMe.setOnClickListener(new TitleAvatarClickListener(this));
        }
    }

    /**
     * Empty by default; subclasses override it.
     */
    public void onRefreshTime(int requestCode) {}

    /**
     * Every access is synchronized on this list itself.
     */
    private final List<RefreshTask> mRefreshTask = new LinkedList<>();

    private class RefreshTask implements Runnable {

        boolean stopped = true;
        @Override
        public void run() {
            try {
                long delay = -1;
                while (!stopped) {
                    if (getActivity() == null) return;

                    Context context = getActivity().getApplicationContext();
                    boolean wifi = NetworkUtil.isWifiConnected(context);
                    boolean mobil = NetworkUtil.isMobileConnected(context);

                    final AppSettings mSetting = AppSettings.getInstance();
                    long fg = mSetting.get234GRefreshTime(context);
                    long wfifg = mSetting.getWifiRefreshTime(context);
                    // The condition reduces to wifi, so Wi-Fi wins when both networks are up. The
                    // setting is in seconds: a Wi-Fi value of 30 gives a 30000 ms sleep below.
                    if (wifi && mobil || wifi) {
                        delay = wfifg;
                    } else if (mobil) {
                        delay = fg;
                    } else {
                        // With no network, or a non-positive interval, the loop polls every second
                        // until one appears.
                        delay = -1;
                    }
                    if (stopped) return;
                    if (delay <= 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception ignored) {

                        }
                        continue;
                    }
                    try {
                        Thread.sleep(delay * 1000);
                    } catch (Exception ignored) {

                    }
                    // The task may have been unregistered during the sleep, so this is re-checked
                    // before posting.
                    if (stopped) return;
                    // The fragment may have been detached or removed during the sleep.
                    if (getActivity() == null || isDetached() || !isAdded()) return;
                    // Posts to the handler, which is bound to the thread that created the
                    // fragment, so the refresh runs there and not on this worker.
                    handler.post(new RefreshRunnable(BaseFragment.this));
                }
            } catch (Exception ignored) {

            }
        }
    }

}
