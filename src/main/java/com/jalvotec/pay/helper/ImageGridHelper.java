/*
 * Lays out a list of image URLs as a grid of at most three columns, either in a new FixGridView
 * added to a parent ViewGroup or in an existing grid. Each public entry point stores the context
 * and URL list in fields and returns early for an empty list. show builds at once, sizing from the
 * screen width. The other entry points post a task that runs 50 ms later and sizes columns from
 * the target view's measured width. The adapters and click handlers receive this helper, and each
 * call overwrites the shared fields.
 */
package com.jalvotec.pay.helper;

import android.content.Context;
import android.view.ViewGroup;

import com.app.view.FixGridView;
import com.jalvotec.dkwg.util.Preconditions;
import com.jalvotec.dkwg.util.ScreenUtil;

import java.util.List;

public class ImageGridHelper {

    /**
     * The delayed tasks read whatever list is here when they run, so a second call within the 50
     * ms delay replaces the first call's URLs.
     */
    List<String> urls;

    /**
     * Holds the grid most recently built or filled.
     */
    private FixGridView gridView;

    Context context;

    public static ImageGridHelper create() {
        return new ImageGridHelper();
    }

    /**
     * Builds immediately from the screen width, without relying on the parent's measured size; an
     * empty list adds nothing.
     */
    public void show(Context context, List<String> url, final ViewGroup viewGroup) {
        this.context = Preconditions.checkNotNull(context, "context can not be null");
        Preconditions.checkNotNull(viewGroup, "viewGroup can not be null");
        this.urls = Preconditions.checkNotNull(url, "url can not be null");
        if (urls.isEmpty()) {
            return;
        }

        buildDefaultGrid(viewGroup);
    }

    /**
     * Defers buildGrid by 50 ms with no fixed width, so columns are sized from the parent's
     * measured width at that moment.
     */
    public void showDelayed(Context context, List<String> url, final ViewGroup viewGroup) {
        this.context = Preconditions.checkNotNull(context, "context can not be null");
        Preconditions.checkNotNull(viewGroup, "viewGroup can not be null");
        this.urls = Preconditions.checkNotNull(url, "url can not be null");
        if (urls.isEmpty()) {
            return;
        }

        viewGroup.postDelayed(new ShowGroupTask(this, viewGroup), 50);
    }

    /**
     * Fills the given grid instead of creating one, and does not add it to any parent.
     */
    public void showInGrid(Context context, List<String> url, final FixGridView grid) {
        this.context = Preconditions.checkNotNull(context, "context can not be null");
        Preconditions.checkNotNull(grid, "viewGroup can not be null");
        this.urls = Preconditions.checkNotNull(url, "url can not be null");
        if (urls.isEmpty()) {
            return;
        }

        grid.postDelayed(new ShowGridTask(this, grid), 50);
    }

    /**
     * columnWidth is passed through as each column's width in pixels; zero or a negative value
     * falls back to the measured-width default.
     */
    public void showWithColumns(Context context, List<String> url, final ViewGroup viewGroup,
                                final int columnWidth) {
        this.context = Preconditions.checkNotNull(context, "context can not be null");
        Preconditions.checkNotNull(viewGroup, "viewGroup can not be null");
        this.urls = Preconditions.checkNotNull(url, "url can not be null");
        if (urls.isEmpty()) {
            return;
        }

        viewGroup.postDelayed(new ShowGroupWithColumnsTask(this, viewGroup, columnWidth), 50);
    }

    // columnWidth <= 0 means the width is derived from the grid's measured width
    void fillGrid(FixGridView grid, int columnWidth) {
        this.gridView = grid;

        // The column count is the URL count capped at 3. A single image gets two thirds of the
        // grid's width; otherwise the width is split evenly. A 900-pixel grid gives 600 for one
        // image, 450 each for two, and 300 each for three or more.
        int nums = urls.size();
        int columns = 3;
        if (nums == 0) {
            return;
        }
        int defaultWidth;
        if (nums < 3) {
            columns = nums;
            if (nums == 1) {
                defaultWidth = gridView.getMeasuredWidth() * 2 / 3;
            } else {
                defaultWidth = gridView.getMeasuredWidth() / columns;
            }
        } else {
            defaultWidth = gridView.getMeasuredWidth() / columns;
        }

        if (columnWidth <= 0) {
            columnWidth = defaultWidth;
        }

        gridView.setHorizontalSpacing(32);
        gridView.setVerticalSpacing(32);

        // Item height is 0.618 of the column width, truncated: width 300 gives (int) 185.4 = 185.
        int itemHeight = (int) (columnWidth * 0.618);
        gridView.setNumColumns(columns);
        gridView.setAdapter(new UrlGridAdapter(this, columnWidth, itemHeight));
        gridView.setOnItemClickListener(new GalleryItemClickHandler(this));
    }

    // columnWidth <= 0 means the width is derived from the parent's measured width
    void buildGrid(ViewGroup viewGroup, int columnWidth) {
        gridView = new FixGridView(context.getApplicationContext());
        gridView.setFocusable(false);

        int nums = urls.size();
        int columns = 3;
        if (nums == 0) {
            return;
        }
        int defaultWidth;
        // Uses the same column and width rules as fillGrid, but measured on the parent ViewGroup
        // rather than on the grid.
        if (nums < 3) {
            columns = nums;
            if (nums == 1) {
                defaultWidth = viewGroup.getMeasuredWidth() * 2 / 3;
            } else {
                defaultWidth = viewGroup.getMeasuredWidth() / columns;
            }
        } else {
            defaultWidth = viewGroup.getMeasuredWidth() / columns;
        }

        if (columnWidth <= 0) {
            columnWidth = defaultWidth;
        }

        // The grid's width is columns times columnWidth plus 8 for each gap, and its height fills
        // the parent: three 300-pixel columns give 3*300 + 2*8 = 916.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                columnWidth * columns + (columns - 1) * 8,
                ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(layoutParams);

        gridView.setHorizontalSpacing(32);
        gridView.setVerticalSpacing(32);

        int itemHeight = (int) (columnWidth * 0.618);
        gridView.setNumColumns(columns);
        gridView.setAdapter(new ImageGridAdapter(this, columnWidth, itemHeight));
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));

        viewGroup.addView(gridView);
    }

    private void buildDefaultGrid(ViewGroup viewGroup) {
        gridView = new FixGridView(context.getApplicationContext());

        // Sizes from the full screen width, not from the parent. One image takes two thirds, two
        // take half minus 64 each, and three or more take a third minus 96 each. On a 1080-pixel
        // screen that is 720, 476 and 264. Horizontal spacing is set only for two or more images.
        int nums = urls.size();
        int columns = 2;
        int columnWidth = 0;
        if (nums == 1) {
            columns = 1;
            columnWidth = ScreenUtil.getScreenWidth(context) * 2 / 3;
        } else if (nums < 3) {
            columns = 2;
            columnWidth = ScreenUtil.getScreenWidth(context) / 2 - 64;
            gridView.setHorizontalSpacing(32);
        } else {
            columns = 3;
            columnWidth = ScreenUtil.getScreenWidth(context) / 3 - 96;
            gridView.setHorizontalSpacing(32);
        }

        int itemHeight = (int) (columnWidth * 0.618);
        gridView.setNumColumns(columns);
        gridView.setAdapter(new PhotoGridAdapter(this, columnWidth, itemHeight));
        gridView.setOnItemClickListener(new GalleryItemClickListener2(this));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        viewGroup.addView(gridView, params);
    }

}
