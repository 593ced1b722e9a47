package com.syrivo.stockchart.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A candle series filled from KLineEntry rows, whose mark date is given as milliseconds.
 */
public class KLineEntrySet extends CandleSeries {

    public void setEntries(List<? extends CandleData> entries) {
        setData(entries);
    }

    public void setMarkPoint(long dateMillis, float price) {
        // Same pattern and locale as KLineEntry, so any time on the candle's day marks that
        // candle.
        setMark(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(dateMillis)), price);
    }
}
