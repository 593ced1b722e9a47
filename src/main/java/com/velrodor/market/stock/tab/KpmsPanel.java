/*
 * Builds a horizontal strip of preset tabs that set which top and bottom index ids a
 * StockMinuteFragment or StockKLineFragment shows. bindViews supplies the container;
 * setMarketData, updateSelected and refreshSelection then lead into refreshItems. refreshItems
 * rebuilds the allowed id lists for the current market, redraws or recolours the tabs, and then
 * either replays the cached tab's preset or reapplies the per-slot ids saved in MarketPrefs. A tab
 * tap goes through KpmsClickListener to handleItemClick, whose preset is written to MarketPrefs,
 * pushed to the fragment by restoreDefaults and reported through PanelHost. The static
 * selectionCache remembers the chosen tab per market-type and permission key, shared by every
 * panel in the process.
 */
package com.velrodor.market.stock.tab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketFeatureFlags;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.helper.MarketIndexUtils;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.market.stock.fragment.StockKLineFragment;
import com.velrodor.market.stock.fragment.StockMinuteFragment;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

final class KpmsPanel {

    /**
     * Supplies the permission checks that decide which ids and tabs exist, the fragment that
     * receives the chosen ids, and a callback after a tab preset is applied.
     */
    interface PanelHost {
        boolean isPremium();
        boolean isAdvanced();
        Fragment getFragment();
        void onOptionChanged();
    }

    /**
     * Static, so the chosen tab survives across panel instances in the process; it maps a
     * buildCacheKey string to a tab view id, and 0 means no tab is chosen.
     */
    private static final HashMap<String, Integer> selectionCache = new HashMap<String, Integer>();

    private final Context context;
    private final PanelHost host;

    /**
     * Last type passed to updateSelected. It starts at -1, so the first call with any other type
     * counts as a change and builds the lists and tabs.
     */
    private int selectedId = -1;
    private final View.OnClickListener clickListener = new KpmsClickListener(this);

    /**
     * Set by bindViews or setMarketData; while it is null, refreshItems only records the mode and
     * returns.
     */
    UPMarketData marketData;

    private ViewGroup container;
    HorizontalScrollView scrollView;
    /**
     * Mode last passed to refreshItems; switchOption, openOptionDialog, setOptionAndNotify and the
     * click listener all read it.
     */
    boolean stockMode;
    /**
     * Allowed top and bottom ids in cycling order, rebuilt by rebuildOptions. They stay null until
     * the first refresh that counts as a change, and resolveOption needs them.
     */
    private Integer[] topIds;
    private Integer[] bottomIds;

    KpmsPanel(Context context, PanelHost host) {
        this.context = context;
        this.host = host;
    }

    void setMarketData(UPMarketData marketData) {
        // A missing previous value counts as category 0, so first data whose category is 0 does
        // not trigger a rebuild.
        final int prevCategory = this.marketData != null ? this.marketData.category : 0;
        this.marketData = marketData;
        // Only a category change rebuilds, because the id lists and tabs depend on category; any
        // other change just replaces the reference.
        if (marketData != null && marketData.category != prevCategory) {
            refreshItems(stockMode, true);
        }
    }

    /**
     * Must run before any tabs can appear, because renderTabs and highlightTab return early while
     * the container is null. It sets the data without refreshing.
     */
    void bindViews(View root, UPMarketData marketData) {
        this.marketData = marketData;
        container = root.findViewById(R.id.up_market_stock_scene_kpms_container);
        scrollView = root.findViewById(R.id.up_market_stock_scene_kpms_scroll_view);
    }

    /**
     * Clears the cached tab for the current key first. The refresh below then finds 0 and restores
     * the saved per-slot ids instead of replaying a tab preset.
     */
    void refreshSelection(boolean stockMode, int type) {
        if (marketData != null) {
            writeCachedOption(stockMode, marketData, 0);
        }
        updateSelected(stockMode, type);
    }

    void updateSelected(boolean stockMode, int type) {
        // Any change of type forces a full rebuild; repeating the same type only recolours the
        // existing tabs.
        final boolean changed = selectedId != type;
        selectedId = type;
        refreshItems(stockMode, changed);
    }

    private void refreshItems(boolean stockMode, boolean changed) {
        // Recorded before the null check, so later calls that read the field use this mode even
        // when no data is set yet.
        this.stockMode = stockMode;
        if (marketData == null) {
            return;
        }
        int cachedId = readCachedOption(stockMode, marketData);
        // A change rebuilds topIds and bottomIds and recreates every tab view; otherwise the
        // existing tabs are only recoloured for cachedId.
        if (changed) {
            rebuildOptions(stockMode, marketData);
            renderTabs(stockMode, marketData, cachedId);
        } else {
            highlightTab(cachedId);
        }
        // A cached tab replays its preset through handleItemClick, which rewrites MarketPrefs and
        // notifies the host. With no cached tab, the saved per-slot ids are pushed to the fragment
        // unchanged.
        if (cachedId != 0) {
            handleItemClick(cachedId);
        } else {
            restoreDefaults(stockMode);
        }
    }

    /**
     * Pushes each slot's current id to the fragment. Group 0 is the single top slot; group 1
     * covers bottom slots 0 up to the saved count minus one. Example: a saved count of 2 gives top
     * slot 0, then bottom slots 0 and 1. Each id comes from resolveOption, so topIds and bottomIds
     * must already be built.
     */
    private void restoreDefaults(boolean stockMode) {
        boolean[] topFlags = new boolean[]{true, false};
        int[] subCounts = new int[]{1, MarketPrefs.getViceIndexNumber(context, stockMode)};
        for (int g = 0; g < topFlags.length; g++) {
            for (int i = 0; i < subCounts[g]; i++) {
                int id = resolveOption(stockMode, topFlags[g], i);
                applyOption(topFlags[g], i, id);
            }
        }
    }

    /**
     * Top ids go to the fragment's main setter and bottom ids to its per-index setter, together
     * with the slot index.
     */
    private void applyOption(boolean top, int index, int id) {
        if (top) {
            notifyFragment(id);
        } else {
            notifyFragmentPair(index, id);
        }
    }

    /**
     * A null fragment or any other fragment type receives nothing.
     */
    private void notifyFragment(int id) {
        Fragment fragment = host.getFragment();
        if (fragment instanceof StockMinuteFragment) {
            ((StockMinuteFragment) fragment).setMainIndexType(id);
        } else if (fragment instanceof StockKLineFragment) {
            ((StockKLineFragment) fragment).setMainIndex(id);
        }
    }

    private void notifyFragmentPair(int index, int id) {
        Fragment fragment = host.getFragment();
        if (fragment instanceof StockMinuteFragment) {
            ((StockMinuteFragment) fragment).setIndexCode(index, id);
        } else if (fragment instanceof StockKLineFragment) {
            ((StockKLineFragment) fragment).setSubIndex(index, id);
        }
    }

    /**
     * Advances one slot to the next accepted id in its row's list, then persists it. It also
     * clears the cached tab for this key, since a manual slot change no longer matches a tab
     * preset. Nothing happens when nextAvailable returns the same id.
     */
    void switchOption(boolean top, int index) {
        int currentId = resolveOption(stockMode, top, index);
        int nextId = nextAvailable(currentId, top ? topIds : bottomIds);
        if (currentId != nextId) {
            applyOption(top, index, nextId);
            saveOption(stockMode, top, index, nextId);
            writeCachedOption(stockMode, marketData, 0);
        }
    }

    // Returns the first usable id after currentId (wrapping around), or currentId if none.
    private int nextAvailable(int currentId, Integer[] ids) {
        // Scanning starts at currentId's position, and each later position tests the entry after
        // it; only the last position wraps to ids[0]. Example: with ids {101, 102, 103} and
        // current 102, 103 is tested first, then 101. If currentId is not in the list, searchNext
        // stays false and currentId is returned.
        int nextId = currentId;
        boolean searchNext = false;
        for (int j = 0; j < ids.length; j++) {
            if (currentId == ids[j].intValue()) {
                searchNext = true;
            }
            if (searchNext) {
                int candidate = ids[j < ids.length - 1 ? j + 1 : 0];
                // A candidate is taken only when MarketIndexUtils.isUnavailable returns true for
                // it, the same test containsId applies.
                if (MarketIndexUtils.isUnavailable(candidate)) {
                    nextId = candidate;
                    break;
                }
            }
        }
        return nextId;
    }

    /**
     * Hands the slot's allowed ids, its current id and the side flag to MarketNavigator; nothing
     * here writes a chosen id back.
     */
    void openOptionDialog(boolean topRow, int index, boolean left) {
        Integer[] ids = topRow ? topIds : bottomIds;
        // Copied into a new ArrayList, so the navigator gets a growable list rather than the
        // fixed-size Arrays.asList view.
        ArrayList<Integer> options = new ArrayList<Integer>(Arrays.asList(ids));
        int currentId = resolveOption(stockMode, topRow, index);
        MarketNavigator.openIndexList(context, topRow, stockMode, index, options, currentId, left);
    }

    private void rebuildOptions(boolean stockMode, @NonNull UPMarketData marketData) {
        buildTopIds(stockMode, marketData);
        buildBottomIds(stockMode, marketData);
    }

    /**
     * Top ids in cycling order. In stock mode, the result is {3, 8, 9} for a premium host with a
     * HK stock or a special-market index code, and {3, 9} otherwise. The other mode always gets
     * {1, 2}, so the list is never empty.
     */
    private void buildTopIds(boolean stockMode, @NonNull UPMarketData marketData) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        if (stockMode) {
            ids.add(3);
            if (host.isPremium() && ColorUtils.isHkStock(marketData.category)) {
                ids.add(8);
            } else if (host.isPremium() && ColorUtils.isSpecialMarket(marketData.setCode, marketData.category)
                    && MarketFormatter.isIndexCode(marketData.code)) {
                ids.add(8);
            }
            ids.add(9);
        } else {
            ids.add(1);
            ids.add(2);
        }
        topIds = new Integer[ids.size()];
        ids.toArray(topIds);
    }

    /**
     * Bottom ids in cycling order; the order matters because switchOption steps through it. Every
     * branch adds 101 first, so the list is never empty, which resolveOption's ids[0] fallback
     * relies on.
     */
    private void buildBottomIds(boolean stockMode, @NonNull UPMarketData marketData) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        if (stockMode) {
            ids.add(101);
            ids.add(102);
            ids.add(103);
            ids.add(104);
            ids.add(114);
            if (ColorUtils.isStockCode(marketData.category)) {
                ids.add(111);
                ids.add(123);
                if (host.isPremium()) {
                    ids.add(117);
                }
                ids.add(112);
                if (MarketFeatureFlags.isDebugMode()) {
                    ids.add(106);
                    ids.add(107);
                    ids.add(108);
                    ids.add(109);
                    ids.add(110);
                    ids.add(118);
                }
            } else if (ColorUtils.isOtherMarket(marketData.setCode, marketData.category)) {
                ids.add(111);
                ids.add(123);
                if (host.isPremium()) {
                    ids.add(117);
                }
                ids.add(112);
                if (host.isPremium() && ColorUtils.isSpecialMarket(marketData.setCode, marketData.category)) {
                    ids.add(122);
                }
                if (MarketFeatureFlags.isDebugMode()) {
                    ids.add(108);
                    ids.add(118);
                }
            }
        } else {
            // Category 18 without the advanced permission gets only 101. Example: an advanced host
            // with a stock code and debug off gets {101, 115, 102, 111, 123, 120, 121}.
            if (marketData.category == 18 && !host.isAdvanced()) {
                ids.add(101);
            } else {
                ids.add(101);
                ids.add(115);
                ids.add(102);
                if (host.isAdvanced()) {
                    if (ColorUtils.isStockCode(marketData.category)) {
                        ids.add(111);
                        ids.add(123);
                        ids.add(120);
                        ids.add(121);
                        if (MarketFeatureFlags.isDebugMode()) {
                            ids.add(106);
                            ids.add(107);
                            ids.add(108);
                            ids.add(109);
                            ids.add(110);
                            ids.add(119);
                        }
                    } else if (ColorUtils.isOtherMarket(marketData.setCode, marketData.category)) {
                        ids.add(120);
                        ids.add(111);
                        ids.add(123);
                    }
                }
            }
        }
        bottomIds = new Integer[ids.size()];
        ids.toArray(bottomIds);
    }

    /**
     * Picks a slot's current id in this order: the id read from MarketPrefs if containsId accepts
     * it, else the mode and slot default if accepted, else the list's first id.
     */
    private int resolveOption(boolean stockMode, boolean top, int index) {
        int defaultId;
        Integer[] ids;
        if (top) {
            ids = topIds;
            if (stockMode) {
                // buildTopIds never adds 4, so for a stock code with no accepted stored id,
                // containsId rejects this default and the result falls to ids[0], which is 3.
                defaultId = marketData != null && ColorUtils.isStockCode(marketData.category)
                        ? 4 : 3;
            } else {
                defaultId = 1;
            }
        } else {
            ids = bottomIds;
            // Bottom defaults per slot. Example: slot 2 gives 103 in stock mode and 102 otherwise;
            // slot 0, or any slot past 3, gives 101.
            if (index == 1) {
                defaultId = stockMode ? 102 : 115;
            } else if (index == 2) {
                defaultId = stockMode ? 103 : 102;
            } else if (index == 3) {
                defaultId = stockMode ? 104 : 101;
            } else {
                defaultId = 101;
            }
        }
        int cachedId = MarketPrefs.getIndexCurrentId(this.context, top, index, stockMode, defaultId);
        // Example: bottom slot 2 in the other mode with a stored 121 that containsId rejects. 102
        // is tried next, and if that is also rejected, the first bottom id is returned.
        if (containsId(cachedId, ids)) {
            defaultId = cachedId;
        } else if (!containsId(defaultId, ids)) {
            defaultId = ids[0];
        }
        return defaultId;
    }

    private void saveOption(boolean stockMode, boolean top, int index, int id) {
        MarketPrefs.setIndexCurrentId(this.context, top, index, stockMode, id);
    }

    // True only if the id is in the list and is also accepted by MarketIndexUtils.
    private boolean containsId(int id, Integer[] ids) {
        boolean found = false;
        for (int checkId : ids) {
            if (id == checkId) {
                found = true;
                break;
            }
        }
        // A listed id survives only when MarketIndexUtils.isUnavailable returns true for it; an id
        // absent from the list is never accepted.
        if (found && !MarketIndexUtils.isUnavailable(id)) {
            found = false;
        }
        return found;
    }

    // Key is "<market type>_<permission level>", used for the per-session selection cache.
    private String buildCacheKey(boolean stockMode, @NonNull UPMarketData marketData) {
        // Example: a special market in stock mode with a premium host gives "0_2". A market that
        // matches none of the four checks, in the other mode without the advanced permission,
        // gives "-1_1".
        StringBuilder sb = new StringBuilder(3);
        // The checks run in order, so a special market wins over the fund, HK and bond tests.
        if (ColorUtils.isSpecialMarket(marketData.setCode, marketData.category)) {
            sb.append(0);
        } else if (ColorUtils.isFundCode(marketData.category)) {
            sb.append(1);
        } else if (ColorUtils.isHkStock(marketData.category)) {
            sb.append(2);
        } else if (ColorUtils.isBondCode(marketData.category)) {
            sb.append(3);
        } else {
            sb.append(-1);
        }
        sb.append("_");
        if (stockMode) {
            if (host.isPremium()) {
                sb.append(2);
            } else {
                sb.append(3);
            }
        } else {
            if (host.isAdvanced()) {
                sb.append(0);
            } else {
                sb.append(1);
            }
        }
        return sb.toString();
    }

    private int readCachedOption(boolean stockMode, @NonNull UPMarketData marketData) {
        String key = buildCacheKey(stockMode, marketData);
        Integer id = selectionCache.get(key);
        // A key never written reads as 0, the same value that means no tab is chosen.
        return id == null ? 0 : id;
    }

    /**
     * Also recolours the visible tabs for this id, so writing 0 leaves every tab in the unselected
     * colour.
     */
    void writeCachedOption(boolean stockMode, @NonNull UPMarketData marketData, int id) {
        String key = buildCacheKey(stockMode, marketData);
        selectionCache.put(key, id);
        highlightTab(id);
    }

    /**
     * Converts dp to pixels, rounding half away from zero. Example: density 1.5 and 7 dp give 10.5
     * + 0.5 = 11 px; density 2 and 1 dp give 2.5, truncated to 2.
     */
    private int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * Recreates every tab for the current market. Tabs alternate with 1 by 12 dp dividers that
     * have 7 dp side margins, so the container's children run tab, divider, tab. Each tab's view
     * id is the R.id it stands for, which handleItemClick and highlightTab match on.
     */
    private void renderTabs(boolean stockMode, @NonNull UPMarketData marketData, int selectedId) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        // The list is empty for markets that no branch covers, which leaves the strip empty.
        Integer[] ids = getVisibleIds(stockMode, marketData);
        TextView selectedTab = null;
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                View divider = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        dpToPx(1), dpToPx(12));
                params.leftMargin = dpToPx(7);
                params.rightMargin = dpToPx(7);
                divider.setLayoutParams(params);
                divider.setBackgroundColor(context.getResources().getColor(
                        R.color.up_market_stock_kpms_divider_color));
                container.addView(divider);
            }
            TextView tab = new TextView(context);
            // All tabs share one listener, which tells them apart by this id.
            tab.setId(ids[i]);
            tab.setOnClickListener(clickListener);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setText(getIdLabel(ids[i]));
            if (selectedId == ids[i]) {
                tab.setTextColor(tab.getContext().getResources().getColor(R.color.common_selected_color));
                selectedTab = tab;
            } else {
                tab.setTextColor(tab.getContext().getResources().getColor(R.color.up_common_secondary_more_color));
            }
            container.addView(tab);
        }
        // Jumps without animation because the tabs were just recreated; scrollToView returns early
        // when no tab matched selectedId.
        scrollToView(selectedTab, false);
    }

    /**
     * Tab ids depend on mode, market type, host permission and the debug flag, and the order added
     * is the order shown.
     */
    private Integer[] getVisibleIds(boolean stockMode, @NonNull UPMarketData marketData) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        if (stockMode) {
            if (ColorUtils.isStockCode(marketData.category)) {
                ids.add(R.id.up_market_stock_kpms_hjjl);
                if (host.isPremium()) {
                    ids.add(R.id.up_market_stock_kpms_dyzj);
                    if (ColorUtils.isHkStock(marketData.category)) {
                        ids.add(R.id.up_market_stock_kpms_jzxl);
                    }
                }
                if (MarketFeatureFlags.isDebugMode()) {
                    ids.add(R.id.up_market_stock_kpms_zlgz);
                    ids.add(R.id.up_market_stock_kpms_dde);
                }
            } else if (ColorUtils.isSpecialMarket(marketData.setCode, marketData.category)) {
                if (host.isPremium()) {
                    ids.add(R.id.up_market_stock_kpms_zcyl);
                    ids.add(R.id.up_market_stock_kpms_zldk);
                    ids.add(R.id.up_market_stock_kpms_dyzj);
                    if (MarketFormatter.isIndexCode(marketData.code)) {
                        ids.add(R.id.up_market_stock_kpms_jzxl);
                    }
                }
                ids.add(R.id.up_market_stock_kpms_hjjl);
                if (MarketFeatureFlags.isDebugMode()) {
                    ids.add(R.id.up_market_stock_kpms_zlgz);
                }
            } else if (ColorUtils.isFundCode(marketData.category)) {
                if (host.isPremium()) {
                    ids.add(R.id.up_market_stock_kpms_zldk);
                }
                ids.add(R.id.up_market_stock_kpms_hjjl);
                if (MarketFeatureFlags.isDebugMode()) {
                    ids.add(R.id.up_market_stock_kpms_zlgz);
                }
            }
        } else {
            if (ColorUtils.isStockCode(marketData.category)) {
                if (host.isAdvanced()) {
                    ids.add(R.id.up_market_stock_kpms_ctms);
                    ids.add(R.id.up_market_stock_kpms_mmld);
                    ids.add(R.id.up_market_stock_kpms_qkjc);
                    if (MarketFeatureFlags.isDebugMode()) {
                        ids.add(R.id.up_market_stock_kpms_zlzj);
                        ids.add(R.id.up_market_stock_kpms_zlt0);
                    }
                    ids.add(R.id.up_market_stock_kpms_lb);
                    ids.add(R.id.up_market_stock_kpms_jlyj);
                } else {
                    ids.add(R.id.up_market_stock_kpms_qkjc);
                }
            } else if (ColorUtils.isSpecialMarket(marketData.setCode, marketData.category)) {
                if (host.isAdvanced()) {
                    ids.add(R.id.up_market_stock_kpms_zldk);
                    ids.add(R.id.up_market_stock_kpms_qkjc);
                    ids.add(R.id.up_market_stock_kpms_jlyj);
                } else {
                    ids.add(R.id.up_market_stock_kpms_qkjc);
                }
            } else if (ColorUtils.isFundCode(marketData.category)) {
                if (host.isAdvanced()) {
                    ids.add(R.id.up_market_stock_kpms_zldk);
                    ids.add(R.id.up_market_stock_kpms_qkjc);
                } else {
                    ids.add(R.id.up_market_stock_kpms_qkjc);
                }
            }
        }
        Integer[] kpmsIds = new Integer[ids.size()];
        ids.toArray(kpmsIds);
        return kpmsIds;
    }

    /**
     * Returns null for any id not listed here.
     */
    private String getIdLabel(int id) {
        if (id == R.id.up_market_stock_kpms_wxcp) {
            return context.getResources().getString(R.string.up_market_stock_kpms_wxcp);
        } else if (id == R.id.up_market_stock_kpms_zlgz) {
            return context.getResources().getString(R.string.up_market_stock_kpms_zlgz);
        } else if (id == R.id.up_market_stock_kpms_dde) {
            return context.getResources().getString(R.string.up_market_stock_kpms_dde);
        } else if (id == R.id.up_market_stock_kpms_qkjc) {
            return context.getResources().getString(R.string.up_market_stock_kpms_qkjc);
        } else if (id == R.id.up_market_stock_kpms_zlzj) {
            return context.getResources().getString(R.string.up_market_stock_kpms_zlzj);
        } else if (id == R.id.up_market_stock_kpms_zlt0) {
            return context.getResources().getString(R.string.up_market_stock_kpms_zlt0);
        } else if (id == R.id.up_market_stock_kpms_lb) {
            return context.getResources().getString(R.string.up_market_stock_kpms_lb);
        } else if (id == R.id.up_market_stock_kpms_mmld) {
            return context.getResources().getString(R.string.up_market_stock_kpms_mmld);
        } else if (id == R.id.up_market_stock_kpms_dyzj) {
            // The dyzj tab is labelled with the zjdl string.
            return context.getResources().getString(R.string.up_market_stock_kpms_zjdl);
        } else if (id == R.id.up_market_stock_kpms_ctms) {
            return context.getResources().getString(R.string.up_market_stock_kpms_ctms);
        } else if (id == R.id.up_market_stock_kpms_jlyj) {
            return context.getResources().getString(R.string.up_market_stock_kpms_jlyj);
        } else if (id == R.id.up_market_stock_kpms_hjjl) {
            return context.getResources().getString(R.string.up_market_stock_kpms_hjjl);
        } else if (id == R.id.up_market_stock_kpms_zldk) {
            return context.getResources().getString(R.string.up_market_stock_kpms_zldk);
        } else if (id == R.id.up_market_stock_kpms_zcyl) {
            return context.getResources().getString(R.string.up_market_stock_kpms_zcyl);
        } else {
            return id == R.id.up_market_stock_kpms_jzxl
                    ? context.getResources().getString(R.string.up_market_stock_kpms_jzxl) : null;
        }
    }

    /**
     * Dividers are plain Views and are skipped; only the TextView children, the tabs, are
     * recoloured. Unlike renderTabs, this scrolls smoothly, since the tabs already exist.
     */
    private void highlightTab(int selectedId) {
        if (container == null) {
            return;
        }
        View targetTab = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View tabView = container.getChildAt(i);
            if (!(tabView instanceof TextView)) {
                continue;
            }
            TextView tab = (TextView) tabView;
            if (selectedId == tabView.getId()) {
                tab.setTextColor(context.getResources().getColor(R.color.common_selected_color));
                targetTab = tabView;
            } else {
                tab.setTextColor(context.getResources().getColor(R.color.up_common_secondary_more_color));
            }
        }
        scrollToView(targetTab, true);
    }

    /**
     * Scrolls so the target's right edge lines up with where the third child, the second tab,
     * ends. Fewer than three children means at most one tab, so nothing scrolls. Example:
     * selecting the second tab itself gives an offset of 0.
     */
    private void scrollToView(View target, boolean smooth) {
        if (target == null || container.getChildCount() < 3) {
            return;
        }
        View reference = container.getChildAt(2);
        // Posted so the task reads view edges after layout, because tabs just added by renderTabs
        // have no position yet.
        container.post(new KpmsScrollTask(this, smooth, target, reference));
    }

    /**
     * Maps a tab id to a preset: the mode whose prefs are written, the top id, and the bottom ids
     * in slot order. Example: hjjl writes top 3 and bottom {101, 102}, so the saved bottom count
     * becomes 2. It returns true for every id, so KpmsClickListener caches every tap.
     */
    boolean handleItemClick(int id) {
        boolean handled = true;
        if (id == R.id.up_market_stock_kpms_ctms) {
            setOptionAndNotify(false, 1, 101, 111);
        } else if (id == R.id.up_market_stock_kpms_mmld) {
            setOptionAndNotify(false, 1, 101, 121);
        } else if (id == R.id.up_market_stock_kpms_qkjc) {
            setOptionAndNotify(false, 2, 101, 111);
        } else if (id == R.id.up_market_stock_kpms_zlzj) {
            setOptionAndNotify(false, 1, 101, 109);
        } else if (id == R.id.up_market_stock_kpms_zlt0) {
            setOptionAndNotify(false, 1, 101, 119);
        } else if (id == R.id.up_market_stock_kpms_lb) {
            setOptionAndNotify(false, 1, 101, 120);
        } else if (id == R.id.up_market_stock_kpms_jlyj) {
            setOptionAndNotify(false, 1, 120, 115);
        } else if (id == R.id.up_market_stock_kpms_zldk) {
            // zldk writes stock-mode prefs for a premium host and other-mode prefs for an advanced
            // one; with neither, nothing is written and the host is not notified.
            if (host.isPremium()) {
                setOptionAndNotify(true, 1, 111, 123);
            } else if (host.isAdvanced()) {
                setOptionAndNotify(false, 1, 111, 123);
            }
        } else if (id == R.id.up_market_stock_kpms_hjjl) {
            setOptionAndNotify(true, 3, 101, 102);
        } else if (id == R.id.up_market_stock_kpms_dyzj) {
            setOptionAndNotify(true, 3, 111, 117, 112);
        } else if (id == R.id.up_market_stock_kpms_wxcp) {
            setOptionAndNotify(true, 4, 101);
        } else if (id == R.id.up_market_stock_kpms_zlgz) {
            setOptionAndNotify(true, 3, 118);
        } else if (id == R.id.up_market_stock_kpms_dde) {
            setOptionAndNotify(true, 3, 106, 107, 108);
        } else if (id == R.id.up_market_stock_kpms_zcyl) {
            setOptionAndNotify(true, 3, 101, 122);
        } else if (id == R.id.up_market_stock_kpms_jzxl) {
            setOptionAndNotify(true, 8, 102);
        }
        return handled;
    }

    /**
     * Writes the top slot for the given mode, each bottom slot, and the number of bottom ids as
     * the bottom slot count. An empty subIds keeps the saved count and bottom ids.
     */
    private void setOptionAndNotify(boolean stockMode, int topId, int... subIds) {
        if (topId > 0) {
            MarketPrefs.setIndexCurrentId(context, true, 0,
                    stockMode, topId);
        }
        if (subIds != null && subIds.length > 0) {
            MarketPrefs.setViceIndexNumber(context, stockMode, subIds.length);
            for (int i = 0; i < subIds.length; i++) {
                MarketPrefs.setIndexCurrentId(context, false, i,
                        stockMode, subIds[i]);
            }
        }
        // Reapplies using the panel's current mode, not the stockMode argument. The ids go through
        // resolveOption, so a preset id that containsId rejects is replaced before it reaches the
        // fragment.
        restoreDefaults(this.stockMode);
        // The host is told only after the fragment has its new ids.
        host.onOptionChanged();
    }
}
