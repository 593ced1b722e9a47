/*
 * Justifies a TextView's text by padding spaces. The text is split into paragraphs at runs of
 * newlines, and each paragraph's words are packed greedily into lines no wider than the given
 * width, as measured with the view's paint. Every line but the paragraph's last gets extra spaces
 * spread between its words. The lines are joined with single spaces and written back to the view,
 * one paragraph per output line ending in "\n".
 */
package com.jalvotec.dkwg.util;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class TextJustifier {

    /**
     * 真正的text justify实现
     * @param textView 被justify的textview。text从这一参数获取，justify后也把文字设置会这个textview
     * @param width 每行字所允许占用的最大宽度
     */
    public static void justify(TextView textView, float width) {
        String text = textView.getText().toString();
        String total_text = "";
        TextPaint tp = textView.getPaint();
        /* 把每个段落的每一行的两端都对齐
         * 具体做法是，把每个段落按单词断行，然后在单词之间补充空格，使得每行满足给定的长度。 */
        ArrayList<String> wt_list = new ArrayList<String>();
        wt_list = splitParagraphs(text);
        for (int para_cnt = 0; para_cnt < wt_list.size(); para_cnt++) {
            String item_txt = wt_list.get(para_cnt).trim();
            item_txt = TextUtils.join(" ", wrapLines(item_txt, tp, width));
            // The first word of each paragraph was appended after a space, so the leading
            // whitespace is stripped here.
            item_txt = item_txt.replaceFirst("\\s*", "").replaceFirst("\\s*", "");
            total_text += item_txt + "\n";
        }
        textView.setText(total_text);
    }

    /**
     * 把textview的字符串按段落一一分开。
     * @param textString textview的字符串
     * @return 所有段落单独存放在ArrayList中
     */
    public static ArrayList<String> splitParagraphs(String textString) {
        ArrayList<String> stringList = new ArrayList<String>();
        // 从文章中分割出每个段落
        String[] paras = textString.split("\\n+");
        for (int i = 0; i < paras.length; i++)
            stringList.add(paras[i]);
        return stringList;
    }

    /**
     * 把一个段落变成一个字符串列表，这样方便了加空格
     * @param content 此段落（即，字符串）
     * @param tp Paint字体变量：字体大小、类型、样式等等
     * @param width 允许占用的最大宽度
     * @return 一个 ArrayList<String>列表
     */
    private static ArrayList<String> wrapLines(String content, Paint tp, float width) {
        /* 0. 把content所在段落从空格处断行，变成单词列表 */
        String[] wordList = content.split("\\s");
        /* 1. 把单词一个一个添加到当前行（line_tmp） */
        String line_tmp = "";
        /* 2. langLst是真正要返回的行列表 */
        ArrayList<String> langLst = new ArrayList<String>();
        for (String curWord : wordList) {
            /* 算一下加了curWord后，line_tmp的宽度是多少 */
            if (tp.measureText(line_tmp + " " + curWord) <= width) {
                line_tmp += " " + curWord;
            } else {
                /* 算一下剩余宽度能放下几个空格 */
                int space_avg = (int) ((width - tp.measureText(line_tmp)) / tp.measureText(" "));
                /* 这里说明加curWord就超长了，则把多余宽度用空格补到当前行里 */
                line_tmp = addSpaces(line_tmp, space_avg);
                langLst.add(line_tmp);
                line_tmp = curWord;
            }
        }
        langLst.add(line_tmp); // 最后一行不用平均了，左对齐即可
        return langLst;
    }

    /**
     * 句子子句均匀添加空格。
     * @param content 另一个要被添加空格的字符串
     * @param space_avg 要添加的空格数
     * @return 添加了空格的content
     */
    private static String addSpaces(String content, int space_avg) {
        String[] clauses = content.split("\\s");
        String space_str = " ";
        // Each round widens every gap by one space while at least one space per gap remains. The
        // remainder is handed out one each to the first clauses in the loop below.
        while (clauses.length > 1 && space_avg >= (clauses.length - 1)) {
            space_str += " ";
            space_avg -= clauses.length - 1;
        }
        /* 这里均匀的添加space进去就得了 */
        String newstring = "";
        int space_cnt = 0;
        for (String clause : clauses) {
            if (space_cnt++ < space_avg)
                newstring += clause + " " + space_str;
            else
                newstring += clause + space_str;
        }
        return newstring;
    }

}
