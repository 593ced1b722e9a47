/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView of AndroidPdfViewer 2.x (not served; it
 * renders with native pdfium): written from the app's callers. It shows the pages of a PDF file
 * one under the other, drawn to the view's width. As the library does, the document is opened off
 * the main thread and the views are touched on it (load() may be called from any thread); pages
 * are rendered with Apache PDFBox (served; the platform's PdfRenderer has no native side on this
 * host).
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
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

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class PDFView extends FrameLayout {
    private final ListView pages;
    private final Handler main = new Handler(Looper.getMainLooper());
    private PDDocument document;
    private PDFRenderer renderer;
    private Configurator config;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new ListView(context);
        pages.setDivider(null);
        // The library's view takes no focus, so a scroll view around it is not scrolled to it.
        pages.setFocusable(false);
        pages.setBackgroundColor(Color.LTGRAY);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Closes the document and drops the pages shown. */
    private void recycle() {
        pages.setAdapter(null);
        if (document != null) {
            try {
                document.close();
            } catch (IOException ignored) {
            }
            document = null;
            renderer = null;
        }
        currentPage = -1;
    }

    /** Fits the pages to the view's width: the pages shown are drawn again at its present width. */
    public void fitToWidth() {
        pages.invalidateViews();
    }

    /** Opens the document on a thread of its own, then shows it on the main thread. */
    private void load(final Configurator configurator) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PDDocument opened = null;
                Throwable error = null;
                try {
                    opened = PDDocument.load(configurator.file);
                } catch (IOException | RuntimeException | LinkageError e) {
                    error = e;
                }
                final PDDocument doc = opened;
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        recycle();
                        config = configurator;
                        if (doc == null) {
                            if (configurator.onError != null) {
                                configurator.onError.onError(failure);
                            }
                            return;
                        }
                        document = doc;
                        renderer = new PDFRenderer(doc);
                        show(configurator);
                    }
                });
            }
        }, "PDFView-decoding").start();
    }

    private void show(Configurator configurator) {
        final int count = document.getNumberOfPages();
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
            PDPage first = document.getPage(0);
            configurator.onRender.onInitiallyRendered(count, first.getMediaBox().getWidth(), first.getMediaBox().getHeight());
        }
    }

    private Bitmap renderPage(int index, int width) throws IOException {
        float scale = width / document.getPage(index).getMediaBox().getWidth();
        BufferedImage image = renderer.renderImage(index, scale, ImageType.RGB);
        int w = image.getWidth();
        int h = image.getHeight();
        return Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
    }

    private final class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return document == null ? 0 : document.getNumberOfPages();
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
            } catch (IOException | RuntimeException e) {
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

        /**
         * The flag is never read here, while the library draws annotations only when it is true.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        /** The app opens no encrypted file (it passes null), so a password is not used. */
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
