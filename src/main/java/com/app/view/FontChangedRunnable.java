package com.app.view;

/**
 * Runs shortly after a size is chosen: saves the WebView's text size through the builder's saver,
 * if one is set.
 */
class FontChangedRunnable implements Runnable {
    final AnimatedFontSizeDialog.Builder builder;

    FontChangedRunnable(AnimatedFontSizeDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        if (builder.settingsSaver != null) {
            // Nothing is saved without a saver. The WebView's current text size is turned into the
            // saver's index before saving.
            builder.settingsSaver.saveTextSize(
                    builder.settingsSaver.toSizeIndex(builder.webView.getSettings().getTextSize()));
        }
    }
}
