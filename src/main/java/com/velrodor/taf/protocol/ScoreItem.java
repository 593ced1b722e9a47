/*
 * Serializes a score entry made of an int code, a name, a description and a float score under tags
 * 0 to 3, in the same order for writing and reading. Null strings are skipped on write, each read
 * is marked not required, and unknown tags pass through unknownFields.
 */
package com.velrodor.taf.protocol;

/**
  * 得分
  */
public final class ScoreItem extends com.velrodor.taf.wup.codec.TafStruct
{
    public int code = 0;
    public String name = "";
    public String description = "";
    public float score = 0.0F;

    public ScoreItem()
    {
    }

    public ScoreItem(int code, String name, String description, float score)
    {
        this.code = code;
        this.name = name;
        this.description = description;
        this.score = score;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os)
    {
        _os.begin(unknownFields);
        _os.write(this.code, 0);
        if (null != this.name) {
            _os.writeString(this.name, 1);
        }
        if (null != this.description) {
            _os.writeString(this.description, 2);
        }
        // The float score uses the same overloaded write as the int code; the argument type picks
        // the float version.
        _os.write(this.score, 3);
        _os.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is)
    {
        _is.begin();
        this.code = _is.read(this.code, 0, false);
        this.name = _is.readString(1, false);
        this.description = _is.readString(2, false);
        this.score = _is.read(this.score, 3, false);
        unknownFields = _is.end();
    }

    @Override
    public void display(StringBuilder _os, int _level ) {
    }
}
