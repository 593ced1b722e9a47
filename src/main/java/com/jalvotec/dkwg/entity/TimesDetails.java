/*
 * Turns the five-level sell or buy quote of a StockNewData into display rows, one TimesDetails per
 * level, each holding a rounded volume string, a price string and a color chosen by comparing the
 * price with the close price. An instance built with a Context serves as the factory: toSellList
 * and toBuyList create new rows that share that Context. Both call formartDouble for the volume
 * and getFifthColor for the color. findInfoByIndex then picks a row out of such a list by its
 * level number.
 */
package com.jalvotec.dkwg.entity;

import android.content.Context;
import android.graphics.Color;

import com.jalvotec.notes.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TimesDetails {

    /**
     * Only getFifthColor uses it, to read color resources; each row created by the list methods
     * gets this same Context.
     */
    private Context mContext;

    public TimesDetails(Context context) {
        this.mContext = context;
    }

    /**
     * Quote level, 1 to 5 as set by the list methods; findInfoByIndex matches on it.
     */
    private int index;
    /**
     * Already formatted for display: two decimals, or a dash when the quoted price is zero.
     */
    private String price;
    /**
     * Volume as returned by formartDouble: the raw value divided by 100 and rounded, unless parse
     * is false.
     */
    private String count;
    private int color;
    /**
     * Close price, narrowed from double to float.
     */
    private float close;
    /**
     * When false, formartDouble returns the volume unchanged. It is true on every new instance,
     * and with no setter only code in this package can switch it off.
     */
    boolean parse = true;//是否需要格式价格字符串

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getClose() {
        return close;
    }

    public void setClose(float close) {
        this.close = close;
    }

    /**
     * Builds rows for sell levels 1 to 5 in order. All five blocks run inside one try, so the
     * first failure stops the build and the exception is swallowed. For example, a level-3 price
     * string that Double.parseDouble rejects leaves a returned list with only levels 1 and 2.
     */
    public List<TimesDetails> toSellList(StockNewData stockNewData) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        List<TimesDetails> list = new ArrayList<>();
        try {
            TimesDetails detailB1 = new TimesDetails(mContext);
            detailB1.setIndex(1);
            detailB1.setCount(formartDouble(stockNewData.getSell_1_s()));
            double prise = Double.parseDouble(stockNewData.getSell_1());
            // A zero price shows as a dash rather than 0.00; otherwise 12.5, for example, becomes
            // "12.50".
            String priseS = (prise == 0.0 ? "—" : decimalFormat.format(prise));
            detailB1.setPrice(priseS);
            detailB1.setClose((float) stockNewData.getClosePrice());
            // getFifthColor gets the raw price string, not the formatted one, so the dash never
            // reaches it.
            detailB1.setColor(getFifthColor(stockNewData.getSell_1(), stockNewData.getClosePrice()));
            list.add(detailB1);

            TimesDetails detailB2 = new TimesDetails(mContext);
            detailB2.setIndex(2);
            detailB2.setCount(formartDouble(stockNewData.getSell_2_s()));
            double prise2 = Double.parseDouble(stockNewData.getSell_2());
            String priseS2 = (prise2 == 0.0 ? "—" : decimalFormat.format(prise2));
            detailB2.setPrice(priseS2);
            detailB2.setClose((float) stockNewData.getClosePrice());
            detailB2.setColor(getFifthColor(stockNewData.getSell_2(), stockNewData.getClosePrice()));
            list.add(detailB2);

            TimesDetails detailB3 = new TimesDetails(mContext);
            detailB3.setIndex(3);
            detailB3.setCount(formartDouble(stockNewData.getSell_3_s()));
            double prise3 = Double.parseDouble(stockNewData.getSell_3());
            String priseS3 = (prise3 == 0.0 ? "—" : decimalFormat.format(prise3));
            detailB3.setPrice(priseS3);
            detailB3.setClose((float) stockNewData.getClosePrice());
            detailB3.setColor(getFifthColor(stockNewData.getSell_3(), stockNewData.getClosePrice()));
            list.add(detailB3);

            TimesDetails detailB4 = new TimesDetails(mContext);
            detailB4.setIndex(4);
            detailB4.setCount(formartDouble(stockNewData.getSell_4_s()));
            double prise4 = Double.parseDouble(stockNewData.getSell_4());
            String priseS4 = (prise4 == 0.0 ? "—" : decimalFormat.format(prise4));
            detailB4.setPrice(priseS4);
            detailB4.setClose((float) stockNewData.getClosePrice());
            detailB4.setColor(getFifthColor(stockNewData.getSell_4(), stockNewData.getClosePrice()));
            list.add(detailB4);

            TimesDetails detailB5 = new TimesDetails(mContext);
            detailB5.setIndex(5);
            detailB5.setCount(formartDouble(stockNewData.getSell_5_s()));
            double prise5 = Double.parseDouble(stockNewData.getSell_5());
            String priseS5 = (prise5 == 0.0 ? "—" : decimalFormat.format(prise5));
            detailB5.setPrice(priseS5);
            detailB5.setClose((float) stockNewData.getClosePrice());
            detailB5.setColor(getFifthColor(stockNewData.getSell_5(), stockNewData.getClosePrice()));
            list.add(detailB5);
        } catch (Exception e) {

        }

        return list;
    }

    /**
     * Same steps as toSellList over the buy levels, with the same partial list when a level fails
     * to parse.
     */
    public List<TimesDetails> toBuyList(StockNewData stockNewData) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        List<TimesDetails> list = new ArrayList<>();
        try {
            TimesDetails detailB1 = new TimesDetails(mContext);
            detailB1.setIndex(1);
            detailB1.setCount(formartDouble(stockNewData.getBuy_1_s()));
            double prise = Double.parseDouble(stockNewData.getBuy_1());
            String priseS = (prise == 0.0 ? "—" : decimalFormat.format(prise));
            detailB1.setPrice(priseS);
            detailB1.setClose((float) stockNewData.getClosePrice());
            detailB1.setColor(getFifthColor(stockNewData.getBuy_1(), stockNewData.getClosePrice()));
            list.add(detailB1);

            TimesDetails detailB2 = new TimesDetails(mContext);
            detailB2.setIndex(2);
            detailB2.setCount(formartDouble(stockNewData.getBuy_2_s()));
            double prise2 = Double.parseDouble(stockNewData.getBuy_2());
            String priseS2 = (prise2 == 0.0 ? "—" : decimalFormat.format(prise2));
            detailB2.setPrice(priseS2);
            detailB2.setClose((float) stockNewData.getClosePrice());
            detailB2.setColor(getFifthColor(stockNewData.getBuy_2(), stockNewData.getClosePrice()));
            list.add(detailB2);

            TimesDetails detailB3 = new TimesDetails(mContext);
            detailB3.setIndex(3);
            detailB3.setCount(formartDouble(stockNewData.getBuy_3_s()));
            double prise3 = Double.parseDouble(stockNewData.getBuy_3());
            String priseS3 = (prise3 == 0.0 ? "—" : decimalFormat.format(prise3));
            detailB3.setPrice(priseS3);
            detailB3.setClose((float) stockNewData.getClosePrice());
            detailB3.setColor(getFifthColor(stockNewData.getBuy_3(), stockNewData.getClosePrice()));
            list.add(detailB3);

            TimesDetails detailB4 = new TimesDetails(mContext);
            detailB4.setIndex(4);
            detailB4.setCount(formartDouble(stockNewData.getBuy_4_s()));
            double prise4 = Double.parseDouble(stockNewData.getBuy_4());
            String priseS4 = (prise4 == 0.0 ? "—" : decimalFormat.format(prise4));
            detailB4.setPrice(priseS4);
            detailB4.setClose((float) stockNewData.getClosePrice());
            detailB4.setColor(getFifthColor(stockNewData.getBuy_4(), stockNewData.getClosePrice()));
            list.add(detailB4);

            TimesDetails detailB5 = new TimesDetails(mContext);
            detailB5.setIndex(5);
            detailB5.setCount(formartDouble(stockNewData.getBuy_5_s()));
            double prise5 = Double.parseDouble(stockNewData.getBuy_5());
            String priseS5 = (prise5 == 0.0 ? "—" : decimalFormat.format(prise5));
            detailB5.setPrice(priseS5);
            detailB5.setClose((float) stockNewData.getClosePrice());
            detailB5.setColor(getFifthColor(stockNewData.getBuy_5(), stockNewData.getClosePrice()));
            list.add(detailB5);
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Linear scan that returns the first row whose index equals i. It returns null when no row
     * matches, as with an empty list or one cut short by a failed parse. It reads no state of this
     * instance.
     */
    public TimesDetails findInfoByIndex(List<TimesDetails> listData, int i) {
        for (TimesDetails timesDetails : listData) {
            if (timesDetails.getIndex() == i) {
                return timesDetails;
            }
        }
        return null;
    }


    /**
     * Scales a raw volume down by 100 and rounds it to a whole number: "12345" gives 123.45 and
     * then "123"; "250" gives 2.5 and then "3". Input that Double.parseDouble cannot read is
     * returned as given.
     */
    public String formartDouble(String input) {
        if (!parse) {
            return input;
        }
        try {
            double value = Double.parseDouble(input);
            value = value / 100;
            // BigDecimal at scale 0 with ROUND_HALF_UP moves halves away from zero. The int cast
            // then drops the ".0" that a double would print, and it clamps scaled values beyond
            // the int range to Integer.MAX_VALUE or MIN_VALUE.
            BigDecimal rounded = new BigDecimal(value);
            rounded = rounded.setScale(0, BigDecimal.ROUND_HALF_UP);
            value = rounded.doubleValue();
            return (int) value + "";
        } catch (Exception e) {
            return input;
        }
    }

    /**
     * Chooses a text color by comparing a price string with close. Above close gets
     * R.color.stock_up, below gets R.color.stock_down, and equal gets R.color.black. For example,
     * with close 10.00, "10.20" is up and "9.80" is down.
     */
    private int getFifthColor(String data, double close) {
        try {
            double value = Double.valueOf(data);
            // Zero is tested first so an empty level gets plain black instead of being painted as
            // below close.
            if (value == 0.0) {
                return Color.BLACK;
            } else if (Double.parseDouble(data) > close) {
                return mContext.getResources().getColor(R.color.stock_up);
            } else if (Double.parseDouble(data) < close) {
                return mContext.getResources().getColor(R.color.stock_down);
            } else {
                return mContext.getResources().getColor(R.color.black);
            }
        } catch (Exception e) {
            // An unreadable or null price logs the stack trace and falls back to black.
            e.printStackTrace();
            return Color.BLACK;
        }
    }
}
