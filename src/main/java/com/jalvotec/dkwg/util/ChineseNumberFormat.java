/*
 * Spells a non-negative int of one to five digits in Chinese numerals by taking the top digit with
 * its unit and recursing on the remainder, with digitToChinese supplying single digits. Negative
 * input and numbers of six or more digits return an empty string; main prints the result for 10.
 */
package com.jalvotec.dkwg.util;

public class ChineseNumberFormat {

    public static String toChinese(int number) {
        if (number < 0) {
            return "";
        }
        String msg = String.valueOf(number);
        String result = "";
        if (msg.length() == 1) { // 如果个位数

            // A single digit maps directly, and 0 maps to "" here, so a zero remainder in the
            // branches below adds nothing: 20 gives 二十.
            return "" + digitToChinese(number);

        } else if (msg.length() == 2) { // 如果两位数

            // A leading 1 drops the digit: 15 gives 十五 rather than 一十五.
            if (msg.substring(0, 1).equals("1"))
                result = "" + "十";
            else
                result = digitToChinese(number / 10) + "十";

            result += toChinese(number % 10);

        } else if (msg.length() == 3) { // 如果三位数

            result = digitToChinese(number / 100) + "百";

            int benwei = number % 100;
            String lstr = String.valueOf(benwei);
            // A gap inside the number adds 零: 105 gives 一百零五, but 100 gives 一百.
            if (lstr.length() < 2 && benwei != 0) {
                result = result + "零";
            }
            result += toChinese(benwei);
        } else if (msg.length() == 4) { // 如果四位数

            result = digitToChinese(number / 1000) + "千";

            int benwei = number % 1000;

            String lstr = String.valueOf(benwei);
            // The same gap rule applies one place up: 1050 leaves remainder 50, which has two
            // digits, so 零 is inserted and the result is 一千零五十.
            if (lstr.length() < 3 && benwei != 0) {
                result = result + "零";
            }
            result += toChinese(benwei);
        }else if (msg.length() == 5) { // 如果五位数，高位为万

            result = digitToChinese(number / 10000) + "萬";

            int benwei = number % 10000;

            String lstr = String.valueOf(benwei);
            // Five digits use 萬: 10005 gives 一萬零五.
            if (lstr.length() < 4 && benwei != 0) {
                result = result + "零";
            }
            result += toChinese(benwei);
        }

        return result;
    }

    public static void main(String[] args) {

        int i = 10;

        String r = ChineseNumberFormat.toChinese(i);

        System.out.println("阿拉伯数字转中文:" + r);
    }


    private static String digitToChinese(int num) {

        switch (num) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            default:
                return "";
        }
    }
}
