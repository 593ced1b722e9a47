/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView of AndroidPdfViewer 2.x (not served; it
 * renders with native pdfium): written from the app's callers. It shows the pages of a PDF file
 * one under the other, drawn with the platform's PdfRenderer to the view's width.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;

public class PDFView extends FrameLayout {
    private final ListView pages;
    private PdfRenderer renderer;
    private Configurator config;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new ListView(context);
        pages.setDivider(null);
        pages.setBackgroundColor(Color.LTGRAY);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Closes the document and drops the pages shown. */
    public void recycle() {
        pages.setAdapter(null);
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        currentPage = -1;
    }

    private void load(Configurator configurator) {
        recycle();
        config = configurator;
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
        } catch (IOException | RuntimeException | LinkageError e) {
            // A document the platform renderer can't open (or a host without one) is an error.
            if (configurator.onError != null) {
                configurator.onError.onError(e);
            }
            return;
        }
        final int count = renderer.getPageCount();
        pages.setDividerHeight(configurator.spacing);
        pages.setAdapter(new PageAdapter());
        pages.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem != currentPage) {
                    currentPage = firstVisibleItem;
                    if (config.onPageChange != null) {
                        config.onPageChange.onPageChanged(currentPage, count);
                    }
                }
            }
        });
        if (configurator.defaultPage > 0 && configurator.defaultPage < count) {
            pages.setSelection(configurator.defaultPage);
        }
        if (configurator.onLoad != null) {
            configurator.onLoad.loadComplete(count);
        }
        if (configurator.onRender != null && count > 0) {
            PdfRenderer.Page first = renderer.openPage(0);
            float width = first.getWidth();
            float height = first.getHeight();
            first.close();
            configurator.onRender.onInitiallyRendered(count, width, height);
        }
    }

    private Bitmap renderPage(int index, int width) {
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            int height = Math.max(1, Math.round(width * (float) page.getHeight() / page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, config.annotationRendering
                    ? PdfRenderer.Page.RENDER_MODE_FOR_PRINT : PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    private final class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            try {
                image.setImageBitmap(renderPage(position, width));
            } catch (RuntimeException e) {
                image.setImageBitmap(null);
                if (config.onPageError != null) {
                    config.onPageError.onPageError(position, e);
                }
            }
            return image;
        }
    }

    /** The settings of one load, set in a chain that ends with load(). */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean annotationRendering;
        private int spacing;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;
        private OnLoadCompleteListener onLoad;
        private OnRenderListener onRender;
        private OnPageErrorListener onPageError;

        private Configurator(File file) {
            this.file = file;
        }

        /** Pages always scroll vertically here; the swipe, double-tap, antialiasing and handle settings are taken as given. */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChange = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        /** PdfRenderer opens no encrypted file, so a password is not used. */
        public Configurator password(String password) {
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onError = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            this.onRender = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageError = listener;
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
