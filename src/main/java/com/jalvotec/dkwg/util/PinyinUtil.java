/*
 * Builds pinyin-initial search keys from text using the pinyinhelper library. toPinyinInitials
 * gives one key per string, while toPinyinCombinations collects every reading of each Chinese
 * character from the dictionaries PinyinDataManager supplies. fillCombinations then expands those
 * readings into all combinations, and joinInitials turns each combination into its initials,
 * separated by "#".
 */
package com.jalvotec.dkwg.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PinyinUtil {

    public static String toPinyinInitials(String input) {
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            String pinyin = com.github.promeg.pinyinhelper.Pinyin.toPinyin(ch);
            // Characters for which toPinyin returns null are kept as they are; the whole result is
            // lowercased afterwards, including those kept characters.
            if (pinyin != null) {
                res.append(pinyin.charAt(0));
            } else {
                res.append(ch);
            }
        }
        return res.toString().toLowerCase();
    }

    public static String toPinyinCombinations(Context context, String input) {
        List<com.github.promeg.pinyinhelper.PinyinMapDict> list = PinyinDataManager.getInstance(context).getDicts();
        List<String[]> total = new ArrayList<String[]>();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            String chString = String.valueOf(ch);
            if (com.github.promeg.pinyinhelper.Pinyin.isChinese(ch)) {
                // Dictionaries are tried in list order and the first one that maps the character
                // wins. A Chinese character that no dictionary maps adds no entry, so it
                // disappears from every key.
                for (int j = 0; j < list.size(); j++) {
                    com.github.promeg.pinyinhelper.PinyinMapDict m = list.get(j);
                    String[] chPinyins = m.mapping().get(chString);
                    if (chPinyins != null) {
                        total.add(chPinyins);
                        break;
                    }
                }
            } else {
                total.add(new String[] { chString });
            }
        }
        return combineInitials(total);
    }

    private static String combineInitials(List<String[]> total) {
        List<String[]> initials = new ArrayList<String[]>();
        // The number of keys is the product of the reading counts: readings {"ab","cd"} followed
        // by {"ef"} give "ae#ce". total must be non-empty because level 0 is read before any
        // check, and an empty reading array yields no keys.
        fillCombinations(total, initials, new String[total.size()], 0);
        return joinInitials(initials);
    }

    private static void fillCombinations(List<String[]> total,
                                         List<String[]> initials, String[] str, int level) {

        for (int i = 0; i < total.get(level).length; i++) {
            str[level] = total.get(level)[i];
            if (level != total.size() - 1) {
                fillCombinations(total, initials, str, level + 1);
            } else {
                // str is one shared buffer overwritten at every level, so each finished
                // combination is copied; adding str itself would leave every entry equal to the
                // last combination.
                String[] temp = new String[str.length];
                System.arraycopy(str, 0, temp, 0, temp.length);
                initials.add(temp);
            }
        }
    }

    private static String joinInitials(List<String[]> initials) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < initials.size(); i++) {
            String[] initialArray = initials.get(i);
            StringBuilder initial = new StringBuilder();
            for (String s : initialArray) {
                // Empty readings contribute no letter instead of failing on charAt(0).
                if (s.length() > 0)
                    initial.append(s.charAt(0));
            }
            sb.append(initial);
            if (i < initials.size() - 1)
                sb.append("#");
        }
        return sb.toString();
    }

}
