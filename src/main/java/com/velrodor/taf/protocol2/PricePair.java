/*
 * Carries an int code and a pair of doubles, min and max, at tags 1, 2 and 3, and writes and reads
 * them in that order through the Taf codec. Nothing here checks that min is not greater than max.
 * PricePairRange nests two of these.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PricePair extends TafStruct {
  public int code = 0;
  
  public double min = 0.0D;
  
  public double max = 0.0D;
  
  public PricePair() {}
  
  public PricePair(int code, double min, double max) {
    this.code = code;
    this.min = min;
    this.max = max;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    out.write(this.code, 1);
    out.write(this.min, 2);
    out.write(this.max, 3);
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.code = in.read(this.code, 1, false);
    this.min = in.read(this.min, 2, false);
    this.max = in.read(this.max, 3, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
