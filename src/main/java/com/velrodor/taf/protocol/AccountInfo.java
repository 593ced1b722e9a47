/*
 * Carries an account record of an int code, two strings, start and end times, rank and score, and
 * moves it to and from the TAF wire format. writeTo emits each field under a fixed tag from 0 to
 * 6, and readFrom reads the same tags back in the same order, so the two methods must keep
 * identical tag numbers. Tags this class does not know are kept in unknownFields by readFrom and
 * handed back to begin in the next writeTo.
 */
package com.velrodor.taf.protocol;

/**
  * 账户信息
  */
public final class AccountInfo extends com.velrodor.taf.wup.codec.TafStruct
{
    static int defaultValue;
    public int code = 0;
    public String title = "";
    public String note = "";
    public int startTime = 0;
    public int endTime = 0;
    public int rank = 0;
    public int score = 0;

    public AccountInfo()
    {
    }

    public AccountInfo(int code, String title, String note, int startTime, int endTime, int rank, int score)
    {
        this.code = code;
        this.title = title;
        this.note = note;
        this.startTime = startTime;
        this.endTime = endTime;
        this.rank = rank;
        this.score = score;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os)
    {
        _os.begin(unknownFields);
        _os.write(this.code, 0);
        // Null strings are left out of the output entirely rather than written empty, so a reader
        // finds no tag 1 or tag 2 for them.
        if (null != this.title) {
            _os.writeString(this.title, 1);
        }
        if (null != this.note) {
            _os.writeString(this.note, 2);
        }
        _os.write(this.startTime, 3);
        _os.write(this.endTime, 4);
        _os.write(this.rank, 5);
        _os.write(this.score, 6);
        _os.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is)
    {
        _is.begin();
        // Every read passes false as the required flag; each primitive read also passes the
        // field's current value alongside its tag.
        this.code = _is.read(this.code, 0, false);
        this.title = _is.readString(1, false);
        this.note = _is.readString(2, false);
        this.startTime = _is.read(this.startTime, 3, false);
        this.endTime = _is.read(this.endTime, 4, false);
        this.rank = _is.read(this.rank, 5, false);
        this.score = _is.read(this.score, 6, false);
        unknownFields = _is.end();
    }

    @Override
    public void display(StringBuilder _os, int _level ) {
    }
}
