/*
 * Holds one market entry: a short code, a name, a last price, status and flag shorts, volume and
 * amount as longs, and twenty-nine double metrics. writeTo emits every field in declaration order
 * under consecutive tags 0 through 35 and skips only a null name. readFrom reads the same tags in
 * the same order, with the flag false throughout. The full constructor takes its arguments in that
 * same order, so a new field needs a parameter, a tag after 35 and matching lines in both methods.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MarketSnapshot extends TafStruct {

    /**
     * code is tag 0, and each later field takes the next tag in declaration order.
     */
    public short code = 0;

    public String name = "";

    public double lastPrice = 0.0d;

    public short status = 0;

    public short flag = 0;

    public long volume = 0L;

    public long amount = 0L;

    /**
     * Each metric sits at its number plus 6, so metric1 is tag 7 and metric29 is tag 35.
     */
    public double metric1 = 0.0d;

    public double metric2 = 0.0d;

    public double metric3 = 0.0d;

    public double metric4 = 0.0d;

    public double metric5 = 0.0d;

    public double metric6 = 0.0d;

    public double metric7 = 0.0d;

    public double metric8 = 0.0d;

    public double metric9 = 0.0d;

    public double metric10 = 0.0d;

    public double metric11 = 0.0d;

    public double metric12 = 0.0d;

    public double metric13 = 0.0d;

    public double metric14 = 0.0d;

    public double metric15 = 0.0d;

    public double metric16 = 0.0d;

    public double metric17 = 0.0d;

    public double metric18 = 0.0d;

    public double metric19 = 0.0d;

    public double metric20 = 0.0d;

    public double metric21 = 0.0d;

    public double metric22 = 0.0d;

    public double metric23 = 0.0d;

    public double metric24 = 0.0d;

    public double metric25 = 0.0d;

    public double metric26 = 0.0d;

    public double metric27 = 0.0d;

    public double metric28 = 0.0d;

    public double metric29 = 0.0d;


    public MarketSnapshot() {
    }

    /**
     * Argument position n, counting from 0, ends up under tag n. Swapping two double arguments
     * still compiles but puts the values under the wrong tags.
     */
    public MarketSnapshot(short code, String name, double lastPrice, short status, short flag, long volume, long amount, double metric1, double metric2, double metric3, double metric4, double metric5, double metric6, double metric7, double metric8, double metric9, double metric10, double metric11, double metric12, double metric13, double metric14, double metric15, double metric16, double metric17, double metric18, double metric19, double metric20, double metric21, double metric22, double metric23, double metric24, double metric25, double metric26, double metric27, double metric28, double metric29) {
        this.code = code;
        this.name = name;
        this.lastPrice = lastPrice;
        this.status = status;
        this.flag = flag;
        this.volume = volume;
        this.amount = amount;
        this.metric1 = metric1;
        this.metric2 = metric2;
        this.metric3 = metric3;
        this.metric4 = metric4;
        this.metric5 = metric5;
        this.metric6 = metric6;
        this.metric7 = metric7;
        this.metric8 = metric8;
        this.metric9 = metric9;
        this.metric10 = metric10;
        this.metric11 = metric11;
        this.metric12 = metric12;
        this.metric13 = metric13;
        this.metric14 = metric14;
        this.metric15 = metric15;
        this.metric16 = metric16;
        this.metric17 = metric17;
        this.metric18 = metric18;
        this.metric19 = metric19;
        this.metric20 = metric20;
        this.metric21 = metric21;
        this.metric22 = metric22;
        this.metric23 = metric23;
        this.metric24 = metric24;
        this.metric25 = metric25;
        this.metric26 = metric26;
        this.metric27 = metric27;
        this.metric28 = metric28;
        this.metric29 = metric29;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        // Each write call picks its overload from the field's Java type, so changing a field from
        // short to int selects a different overload for that tag.
        output.write(this.code, 0);
        // name is the only reference field, so it is the only one guarded; when it is null, tag 1
        // is absent from the output.
        if (null != this.name) {
            output.writeString(this.name, 1);
        }
        // lastPrice at tag 2 is a double, as is every metric from tag 7 onward.
        output.write(this.lastPrice, 2);
        output.write(this.status, 3);
        output.write(this.flag, 4);
        // volume and amount are longs, at tags 5 and 6.
        output.write(this.volume, 5);
        output.write(this.amount, 6);
        // metric1 through metric29 fill tags 7 to 35 in an unbroken run.
        output.write(this.metric1, 7);
        output.write(this.metric2, 8);
        output.write(this.metric3, 9);
        output.write(this.metric4, 10);
        output.write(this.metric5, 11);
        output.write(this.metric6, 12);
        output.write(this.metric7, 13);
        output.write(this.metric8, 14);
        output.write(this.metric9, 15);
        output.write(this.metric10, 16);
        output.write(this.metric11, 17);
        output.write(this.metric12, 18);
        output.write(this.metric13, 19);
        output.write(this.metric14, 20);
        output.write(this.metric15, 21);
        output.write(this.metric16, 22);
        output.write(this.metric17, 23);
        output.write(this.metric18, 24);
        output.write(this.metric19, 25);
        output.write(this.metric20, 26);
        output.write(this.metric21, 27);
        output.write(this.metric22, 28);
        output.write(this.metric23, 29);
        output.write(this.metric24, 30);
        output.write(this.metric25, 31);
        output.write(this.metric26, 32);
        output.write(this.metric27, 33);
        output.write(this.metric28, 34);
        output.write(this.metric29, 35);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        // Passing the field's current value selects the read overload for that primitive type, and
        // the result replaces the field.
        this.code = input.read(this.code, 0, false);
        this.name = input.readString(1, false);
        this.lastPrice = input.read(this.lastPrice, 2, false);
        this.status = input.read(this.status, 3, false);
        this.flag = input.read(this.flag, 4, false);
        this.volume = input.read(this.volume, 5, false);
        this.amount = input.read(this.amount, 6, false);
        // metricN is read from tag N+6; for example, metric15 comes from tag 21.
        this.metric1 = input.read(this.metric1, 7, false);
        this.metric2 = input.read(this.metric2, 8, false);
        this.metric3 = input.read(this.metric3, 9, false);
        this.metric4 = input.read(this.metric4, 10, false);
        this.metric5 = input.read(this.metric5, 11, false);
        this.metric6 = input.read(this.metric6, 12, false);
        this.metric7 = input.read(this.metric7, 13, false);
        this.metric8 = input.read(this.metric8, 14, false);
        this.metric9 = input.read(this.metric9, 15, false);
        this.metric10 = input.read(this.metric10, 16, false);
        this.metric11 = input.read(this.metric11, 17, false);
        this.metric12 = input.read(this.metric12, 18, false);
        this.metric13 = input.read(this.metric13, 19, false);
        this.metric14 = input.read(this.metric14, 20, false);
        this.metric15 = input.read(this.metric15, 21, false);
        this.metric16 = input.read(this.metric16, 22, false);
        this.metric17 = input.read(this.metric17, 23, false);
        this.metric18 = input.read(this.metric18, 24, false);
        this.metric19 = input.read(this.metric19, 25, false);
        this.metric20 = input.read(this.metric20, 26, false);
        this.metric21 = input.read(this.metric21, 27, false);
        this.metric22 = input.read(this.metric22, 28, false);
        this.metric23 = input.read(this.metric23, 29, false);
        this.metric24 = input.read(this.metric24, 30, false);
        this.metric25 = input.read(this.metric25, 31, false);
        this.metric26 = input.read(this.metric26, 32, false);
        this.metric27 = input.read(this.metric27, 33, false);
        this.metric28 = input.read(this.metric28, 34, false);
        this.metric29 = input.read(this.metric29, 35, false);
        // The id from endStruct is stored so the next writeTo hands it to beginStruct.
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
