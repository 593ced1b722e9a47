package com.syrivo.stockchart.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A candle whose date is given as milliseconds; the date text is "yyyy/MM/dd".
 */
public class KLineEntry extends CandleData {

    public KLineEntry(float open, float high, float low, float close, float volume, long dateMillis) {
        // Must give the same text as KLineEntrySet.setMarkPoint, since setMark compares the text
        // exactly. Both format in the device's default time zone.
        super(open, high, low, close, volume, new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(dateMillis)));
    }
}
