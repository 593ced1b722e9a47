/*
 * Holds a kind, a label and four int arrays, serialized under tags 0 to 5 in the same order by
 * writeTo and readFrom. Each array is written only when non-null. On read, each array tag is
 * paired with its own static one-element default array, and unknown tags carry over through
 * unknownFields.
 */
package com.velrodor.taf.protocol;

/**
  * 序号
  */
public final class SequenceInfo extends com.velrodor.taf.wup.codec.TafStruct
{
    public int kind = 0;
    public String label = "";
    public int[] valuesA = null;
    public int[] valuesB = null;
    public int[] valuesC = null;
    public int[] valuesD = null;

    public SequenceInfo()
    {
    }

    public SequenceInfo(int kind, String label, int[] valuesA, int[] valuesB, int[] valuesC, int[] valuesD)
    {
        this.kind = kind;
        this.label = label;
        this.valuesA = valuesA;
        this.valuesB = valuesB;
        this.valuesC = valuesC;
        this.valuesD = valuesD;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os)
    {
        _os.begin(unknownFields);
        _os.write(this.kind, 0);
        if (null != this.label) {
            _os.writeString(this.label, 1);
        }
        if (null != this.valuesA) {
            // An empty array is still written; only null skips tags 2 to 5.
            _os.write(this.valuesA, 2);
        }
        if (null != this.valuesB) {
            _os.write(this.valuesB, 3);
        }
        if (null != this.valuesC) {
            _os.write(this.valuesC, 4);
        }
        if (null != this.valuesD) {
            _os.write(this.valuesD, 5);
        }
        _os.end();
    }

    /**
     * Defaults pair with fields by position, not by letter: defaultC goes with valuesA at tag 2,
     * defaultD with valuesB at tag 3, defaultE with valuesC at tag 4 and defaultF with valuesD at
     * tag 5.
     */
    static int[] defaultC = new int[1];
    static {

        {
            defaultC[0] = 0;
        }

    }
    static int[] defaultD = new int[1];
    static {

        {
            defaultD[0] = 0;
        }

    }
    static int[] defaultE = new int[1];
    static {

        {
            defaultE[0] = 0;
        }

    }
    static int[] defaultF = new int[1];
    static {

        {
            defaultF[0] = 0;
        }

    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is)
    {
        _is.begin();
        this.kind = _is.read(this.kind, 0, false);
        this.label = _is.readString(1, false);
        // Keep these four reads on the same tags as the writes in writeTo; changing one tag would
        // move data between the arrays.
        this.valuesA = _is.read(defaultC, 2, false);
        this.valuesB = _is.read(defaultD, 3, false);
        this.valuesC = _is.read(defaultE, 4, false);
        this.valuesD = _is.read(defaultF, 5, false);
        unknownFields = _is.end();
    }

    @Override
    public void display(StringBuilder _os, int _level ) {
    }
}
