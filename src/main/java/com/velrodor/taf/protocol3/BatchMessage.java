/*
 * Wraps a sequence number, an array of Envelope and a label as tags 0, 1 and 2. The messages array
 * is written without a null check, unlike the label, and readFrom reads tags 0 and 1 with the
 * third argument true.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class BatchMessage extends TafStruct {

  /**
   * One-element array holding a fresh Envelope, created in the static block, shared by all
   * instances and passed to read for tag 1.
   */
  static Envelope[] defaultMessages;

    public int seqNo;
    public Envelope[] messages;
    public String label;

    public BatchMessage() {
        this.seqNo = 0;
        this.messages = null;
        this.label = "";
    }

    public BatchMessage(int seqNo, Envelope[] messages, String label) {
        this.seqNo = 0;
        this.messages = null;
        this.label = "";
        this.seqNo = seqNo;
        this.messages = messages;
        this.label = label;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.write(seqNo, 0);
        output.write(messages, 1);
        // The label is the only field skipped when null; a default-constructed BatchMessage has
        // messages null but an empty label.
        if(label != null) {
            output.writeString(label, 2);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        seqNo = input.read(seqNo, 0, true);
        messages = input.read(defaultMessages, 1, true);
        label = input.readString(2, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    static {
        BatchMessage.defaultMessages = new Envelope[1];
        BatchMessage.defaultMessages[0] = new Envelope();
    }
}
