/*
 * Turns stored statistics into report requests and sends them through ReportClient. Each call
 * returns true only when the request succeeds and the server code is 0. Counter records pass
 * through a shared StatisticsBatch that groups them by bid and key, while sessions are sent as
 * they are. Both calls run synchronously on the caller's thread.
 */
package com.velrodor.taf.stat;

import android.content.Context;
import android.util.Log;

import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.report.ItemList;
import com.velrodor.taf.report.MetricItem;
import com.velrodor.taf.report.MetricRecord;
import com.velrodor.taf.report.ReportBatch;
import com.velrodor.taf.report.ReportClient;
import com.velrodor.taf.report.ReportEnvelope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 数据打点上传API
 */
class StatisticsUploader {
    private Context context;
    private ReportClient client;

    /**
     * Static and shared by all uploaders; it is reset before and after each use, so calls must not
     * overlap.
     */
    private static final StatisticsBatch batch = new StatisticsBatch();

    StatisticsUploader(Context context) {
        this.context = context;
        this.client = new ReportClient(this.context, "appstat");
    }

    /**
     * 上传非事件类打点数据
     */
    boolean uploadStatistics(StatRecord xuaEntry, String uid, byte[] data, StatisticsRecord[] records) {
        // Cleared first so that nothing from an earlier upload leaks into this one.
        batch.reset();

        for (int i = 0; i < records.length; i++) {
            batch.add(records[i]);
        }

        ReportEnvelope envelope = new ReportEnvelope();
        envelope.data = data;
        envelope.appId = xuaEntry.value;
        envelope.deviceId = "YOUR_APP_KEY";
        envelope.channel = uid;
        // These are the batch's own maps, and they are reset only after the request has finished.
        envelope.extra = batch.buildGroups();

        boolean success = false;
        TafResponse<ReportClient.ReportResult> result = client.createReport(envelope).execute();
        // A transport failure and a nonzero server code both give false, and the caller then keeps
        // its rows.
        if (result.isSuccess()) {
            if (result.data.code == 0) {
                Log.d("StatisticsUploader", "Upload statistics");
                success = true;
            } else {
                Log.d("StatisticsUploader", "Upload statistics failed: " + result.data.code);
            }
        } else {
            Log.e("StatisticsUploader", "Upload statistics failed", result.error);
        }

        // Cleared after sending so that the batch holds no records between uploads.
        batch.reset();
        return success;
    }

    /**
     * 上传事件流打点数据
     *
     * @param appId    xua
     * @param deviceId uid
     * @param data     guid
     * @param sessions 事件流数据
     */
    boolean uploadEventStream(String appId, String deviceId, byte[] data, MetricRecord[] sessions) {
        ReportBatch report = new ReportBatch();
        report.data = data;
        report.appId = appId;
        report.deviceId = deviceId;
        // The session array is sent directly, with no grouping.
        report.items = sessions;

        TafResponse<ReportClient.EventStreamResult> result = client.createEventStream(report).execute();
        if (result.isSuccess()) {
            if (result.data.code == 0) {
                Log.d("uploadEventStream", "Upload event stream");
                return true;
            } else {
                Log.d("uploadEventStream", "Upload event stream failed: " + result.data.code);
            }
        } else {
            Log.e("uploadEventStream", "Upload event stream failed", result.error);
        }

        return false;
    }


    /**
     * Collects records into a bid to key to ItemList structure for one counter upload: call add
     * for each record, then buildGroups once, then reset.
     */
    static class StatisticsBatch {

        final Map<String, List<StatisticsRecord>> recordsByBid = new HashMap<String, List<StatisticsRecord>>();
        /**
         * Keyed by the record object itself, and holds the metric items made for that record.
         */
        final Map<StatisticsRecord, List<MetricItem>> countsByRecord = new HashMap<StatisticsRecord, List<MetricItem>>();
        final Map<String, Map<String, ItemList>> groupsByBid = new HashMap<String, Map<String, ItemList>>(4);

        private void indexRecord(String bid, StatisticsRecord record) {
            List<StatisticsRecord> records = recordsByBid.get(bid);
            if (records == null) {
                records = new ArrayList<StatisticsRecord>(64);
                recordsByBid.put(bid, records);
            }
            records.add(record);
        }

        private void indexCount(StatisticsRecord record, MetricItem count) {
            List<MetricItem> counts = countsByRecord.get(record);
            if (counts == null) {
                counts = new ArrayList<MetricItem>(8);
                countsByRecord.put(record, counts);
            }
            counts.add(count);
        }

        public void add(StatisticsRecord record) {
            indexRecord(record.bid, record);

            MetricItem count = new MetricItem();
            // The summed value is cast to int, which drops the fraction, so 3.7 becomes 3.
            count.code = (int) record.value;
            count.count = record.count;
            count.message = record.name;
            indexCount(record, count);
        }

        public Map<String, Map<String, ItemList>> buildGroups() {
            Set<Entry<String, List<StatisticsRecord>>> entrySet = recordsByBid.entrySet();
            for (Entry<String, List<StatisticsRecord>> entry : entrySet) {
                String bid = entry.getKey();
                // A group is created when first needed and reused if the map has not been reset.
                Map<String, ItemList> group = groupsByBid.get(bid);
                if (group == null) {
                    group = new HashMap<String, ItemList>(64);
                    groupsByBid.put(bid, group);
                }
                List<StatisticsRecord> records = entry.getValue();
                for (StatisticsRecord record : records) {
                    List<MetricItem> counts = countsByRecord.get(record);
                    // Records that have no items are left out.
                    if (counts == null) {
                        continue;
                    }
                    if (counts.isEmpty()) {
                        continue;
                    }

                    ItemList list = new ItemList();
                    // The ItemList takes the record's type as its code and holds all items made
                    // for that record.
                    list.code = record.type;
                    list.items = new MetricItem[counts.size()];
                    list.items = counts.toArray(list.items);
                    group.put(record.key, list);
                }
            }

            return groupsByBid;
        }

        public void reset() {
            recordsByBid.clear();
            countsByRecord.clear();
            groupsByBid.clear();
        }
    }
}
