/*
 * Copies a batch's label and its highlight ranges out of the quote model into plain public fields.
 */
package com.velrodor.search.result;

import com.velrodor.quote.model.Batch;

public class SecurityInfo {

    SecurityInfo(Batch data) {
        code = data.label;
        // spans stays null when the batch has none; otherwise it holds one Span per source span,
        // in the same order.
        if (data.spans != null) {
            spans = new Span[data.spans.length];
            for (int i = 0; i < data.spans.length; i++) {
                spans[i] = new Span(data.spans[i]);
            }
        }
    }

    public String code;
    public Span[] spans;

    public static class Span {
        Span(com.velrodor.quote.model.Span span) {
            start = span.start;
            end = span.end;
        }

        public int start = 0;
        public int end = 0;
    }

}
