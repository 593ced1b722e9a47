/*
 * A titled note with content and a source, three strings at tags 0, 1 and 2; FundSection keeps an
 * array of them at its tag 4.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FundNote extends TafStruct {
    public String title = "";    // 标题
    public String content = "";  // 内容
    public String source = "";   // 来源

    public FundNote() {
    }

    public FundNote(String title, String content, String source) {
        this.title = title;
        this.content = content;
        this.source = source;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // Any of the three strings that is null is skipped, so a note with only a title writes tag
        // 0 alone.
        out.beginStruct(this.unknownFields);
        if (this.title != null) {
            out.writeString(this.title, 0);
        }
        if (this.content != null) {
            out.writeString(this.content, 1);
        }
        if (this.source != null) {
            out.writeString(this.source, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Reads the tags in the order writeTo emits them: 0, then 1, then 2.
        this.title = in.readString(0, false);
        this.content = in.readString(1, false);
        this.source = in.readString(2, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
