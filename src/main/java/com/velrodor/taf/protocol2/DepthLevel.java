/*
 * Holds a level number with a price and a volume as a tagged struct on tags 1 to 3. All three
 * fields are primitives, so writeTo always emits every tag, and readFrom reads them back under the
 * same tags.
 */
package com.velrodor.taf.protocol2;

public final class DepthLevel
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public DepthLevel()
    {
        level = 0;
        price = 0.0D;
        volume = 0.0D;
    }

    public DepthLevel(int level, double price, double volume)
    {
        this.level = 0;
        this.price = 0.0D;
        this.volume = 0.0D;
        this.level = level;
        this.price = price;
        this.volume = volume;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        out.write(level, 1);
        out.write(price, 2);
        out.write(volume, 3);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        // Each read passes the field's current value, which makes Java pick the int or double
        // overload that matches the field.
        level = in.read(level, 1, false);
        price = in.read(price, 2, false);
        volume = in.read(volume, 3, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int indent)
    {
    }

    public int level;
    public double price;
    public double volume;
}
