/*
 * Shows text in which the codes %%e001%% to %%e005%% appear as inline images. setText escapes the
 * text, turns the codes into img tags and parses the result with Html.fromHtml. Its image getter
 * loads the drawable resource named by each img src. Each resulting ImageSpan is then swapped for
 * an EmojiImageSpan, which sizes the line around the image and centres it vertically.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {
    // 图片获取类对象
    private Html.ImageGetter imageGetter;

    /**
     * Created on first use and then reused. The img src is used as a drawable resource name in the
     * app's package, so src "e001" looks up drawable e001.
     */
    private Html.ImageGetter getImageGetter() {
        if (imageGetter == null) {
            imageGetter = new Html.ImageGetter() {
 
        @Override
        public Drawable getDrawable(String id) {
            Drawable drawable = null;
            // An unknown name gives resource id 0, for which no drawable is loaded.
            int resId = getResources().getIdentifier(id, "drawable", getContext().getPackageName());
            if (resId == 0) {
                return null;
            }
 
            drawable = getResources().getDrawable(resId);
            if (drawable != null) {
                // Bounds must be set because the spans size and draw the image from them;
                // EmojiImageSpan.getSize returns the right edge as the width.
                drawable.setBounds(0, 0,
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
            }            
 
            return drawable;
        }
    };
        }
        return imageGetter;
    }
 
    // 重写TextView 父类的方法 。
    @Override        
        public void setText(CharSequence text, BufferType type) {
 
            // 将emoji表情转换成html格式
            if (text != null) {
                // The text is escaped (its line breaks become br tags) so it shows as typed; then
                // emoji codes become img tags so Html.fromHtml makes ImageSpans through imageGetter.
                Spanned spanned = Html.fromHtml(EmojiReplacer
                                .replaceEmojiCodes(Html.escapeHtml(text).replace("&#10;", "<br>")), getImageGetter(), null);            
                // 获取生成的span
                int length = spanned.length();
                // Collects every image span over the whole text, in the order getSpans returns
                // them.
                ImageSpan[] spans = spanned .getSpans(0, length, ImageSpan.class);            
 
                for (ImageSpan span : spans) {
                    int start = spanned.getSpanStart(span);
                    int end = spanned.getSpanEnd(span);
                    Drawable drawable = span.getDrawable();
                    // 将drawable移除，
                    // 由于直接操作Spanned会异常，需要将其转换成对应的子类
                    EmojiImageSpan imageSpan = new EmojiImageSpan(drawable,
                            ImageSpan.ALIGN_BASELINE);
                    ((SpannableStringBuilder) spanned).setSpan(imageSpan, start,
                            end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((SpannableStringBuilder) spanned).removeSpan(span);
                }            
                super.setText(spanned, type);
            } else {
                // Null text is passed straight through with no emoji handling.
                super.setText(text, type);
            }
        }
 
    public final static class EmojiReplacer {       
 
        /**
         * 将文本中的表情代码替换成html图片标签
         */
        public static String replaceEmojiCodes(String text) {        
            // replaceAll takes a regex, but these patterns hold no regex metacharacters, so each
            // code is matched literally. Codes other than these five stay as plain text.
            return text.replaceAll("%%e001%%", "<img src=\"e001\"/>")
                .replaceAll("%%e002%%", "<img src=\"e002\"/>")
                .replaceAll("%%e003%%", "<img src=\"e003\"/>")
                .replaceAll("%%e004%%", "<img src=\"e004\"/>")
                .replaceAll("%%e005%%","<img src=\"e005\"/>");
        }
 
    }
 
    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
 
 
    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
 
    public EmojiTextView(Context context) {        
        super(context);
    }
 
    /**
     * 表情的ImageSpan的子类，必须实现一样的构造函数 。
     */
    public class EmojiImageSpan extends ImageSpan {
 
        public EmojiImageSpan(Drawable b, int alignment) {
            super(b, alignment);
        }
 
        /**
         * Example: for an image 40 px tall and a font with top-to-bottom 32 px, add = 8 and the
         * half height is 20, so ascent is -28 and descent is 12. The line is then as tall as the
         * image, set 8 px above the centre. The width is rect.right, which equals the image width
         * because the bounds start at 0.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
 
            if (fm != null) {
                // 获取this中的FontMetricsInt
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                // 字体高度
                int rh = pfm.bottom - pfm.top;
 
                // 图片半高，上下再按字体高度的1/4偏移
                int l_h = rect.bottom - rect.top;
                int add = rh / 4;
                l_h = l_h / 2;            
 
                fm.top = fm.ascent = -(l_h + add);
                fm.bottom = fm.descent = l_h - add;  
            }            
 
            return rect.right;
        }
 
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                float x, int top, int y, int bottom, Paint paint) {        
            Drawable drawable = getDrawable();         
            canvas.save();
            // Centres the image in the line box. For example, with top 0, bottom 50 and an image
            // 40 px tall, transY = 5. save and restore keep the translation from affecting later
            // drawing.
            int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
            // 将图片在行内垂直居中绘制
            canvas.translate(x, transY);
            drawable.draw(canvas);
 
            canvas.restore();        
        }
    }
}
