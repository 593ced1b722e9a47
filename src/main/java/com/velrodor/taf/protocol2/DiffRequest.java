/*
 * Pairs two CodeValue arrays, written under tags 0 and 1 and read back from the same tags. A null
 * array is left out of the output entirely, and each array is decoded through its own static
 * prototype.
 */
package com.velrodor.taf.protocol2;

public final class DiffRequest
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public DiffRequest()
    {
        added = null;
        removed = null;
    }

    /**
     * Both arrays are kept by reference, so later changes made by the caller show up in what
     * writeTo emits.
     */
    public DiffRequest(CodeValue added[], CodeValue removed[])
    {
        this.added = null;
        this.removed = null;
        this.added = added;
        this.removed = removed;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        if(added != null)
            out.write(added, 0);
        if(removed != null)
            out.write(removed, 1);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        added = in.read(cache_addedDefault_BE, 0, false);
        removed = in.read(cache_removedDefault_BE, 1, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public CodeValue added[];
    public CodeValue removed[];
    // Prototype values the reader uses to decode the arrays.
    static CodeValue cache_addedDefault_BE[] = new CodeValue[1];
    static CodeValue cache_removedDefault_BE[];

    /**
     * Each prototype is a one-element array whose slot gets a fresh CodeValue, so neither holds a
     * null element.
     */
    static 
    {
        cache_addedDefault_BE[0] = new CodeValue();
        cache_removedDefault_BE = new CodeValue[1];
        CodeValue defaultRemoved = new CodeValue();
        cache_removedDefault_BE[0] = defaultRemoved;
    }
}
