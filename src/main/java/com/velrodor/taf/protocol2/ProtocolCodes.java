/*
 * Defines integer command constants in one final class with no instance fields or methods. Each
 * constant's name ends in its own value, and the values are listed out of numeric order in
 * clusters: one- and two-digit codes, 125, 9100 and 9101, and codes from 10000 to 10552. Being
 * static final int fields set from literals, they are compile-time constants, so classes that use
 * them copy the value in when they are compiled.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

/**
 * Implements Serializable although it holds only static fields, so a serialized instance carries
 * no field data.
 */
public final class ProtocolCodes implements Serializable {
   /**
    * No two constants share a value, so any set of them can serve together as case labels of one
    * switch; adding a constant with a repeated value would make such a switch fail to compile.
    */
   public static final int CMD_20 = 20;
   public static final int CMD_21 = 21;
   public static final int CMD_22 = 22;
   public static final int CMD_24 = 24;
   public static final int CMD_25 = 25;
   public static final int CMD_26 = 26;
   public static final int CMD_34 = 34;
   public static final int CMD_35 = 35;
   public static final int CMD_49 = 49;
   public static final int CMD_50 = 50;
   public static final int CMD_51 = 51;
   public static final int CMD_52 = 52;
   public static final int CMD_53 = 53;
   public static final int CMD_54 = 54;
   /**
    * These values sit out of sequence with the small codes around them; their position in the
    * class has no effect, since each is read by name.
    */
   public static final int CMD_10500 = 10500;
   public static final int CMD_10350 = 10350;
   public static final int CMD_10400 = 10400;
   public static final int CMD_10401 = 10401;
   public static final int CMD_10402 = 10402;
   public static final int CMD_10403 = 10403;
   public static final int CMD_10410 = 10410;
   public static final int CMD_10412 = 10412;
   public static final int CMD_36 = 36;
   public static final int CMD_37 = 37;
   public static final int CMD_38 = 38;
   public static final int CMD_39 = 39;
   /**
    * CMD_0 is the only zero value, so an int field left at its default 0 holds the same number as
    * this constant.
    */
   public static final int CMD_0 = 0;
   public static final int CMD_10109 = 10109;
   public static final int CMD_10110 = 10110;
   public static final int CMD_10111 = 10111;
   public static final int CMD_10112 = 10112;
   public static final int CMD_10113 = 10113;
   public static final int CMD_10114 = 10114;
   public static final int CMD_10115 = 10115;
   public static final int CMD_10200 = 10200;
   public static final int CMD_10201 = 10201;
   public static final int CMD_10202 = 10202;
   public static final int CMD_10203 = 10203;
   public static final int CMD_10204 = 10204;
   public static final int CMD_10205 = 10205;
   public static final int CMD_10206 = 10206;
   public static final int CMD_10207 = 10207;
   public static final int CMD_10208 = 10208;
   public static final int CMD_10209 = 10209;
   public static final int CMD_10210 = 10210;
   public static final int CMD_10211 = 10211;
   public static final int CMD_10212 = 10212;
   public static final int CMD_10213 = 10213;
   public static final int CMD_10214 = 10214;
   public static final int CMD_10215 = 10215;
   public static final int CMD_10438 = 10438;
   public static final int CMD_10439 = 10439;
   public static final int CMD_10440 = 10440;
   public static final int CMD_41 = 41;
   public static final int CMD_42 = 42;
   public static final int CMD_43 = 43;
   /**
    * CMD_10000 to CMD_10013 form a contiguous run, like 10100 to 10115 and 10200 to 10215, so a
    * range check over one run covers every constant in it.
    */
   public static final int CMD_10000 = 10000;
   public static final int CMD_10001 = 10001;
   public static final int CMD_10002 = 10002;
   public static final int CMD_10003 = 10003;
   public static final int CMD_10004 = 10004;
   public static final int CMD_10005 = 10005;
   public static final int CMD_10006 = 10006;
   public static final int CMD_10007 = 10007;
   public static final int CMD_10008 = 10008;
   public static final int CMD_10009 = 10009;
   public static final int CMD_10010 = 10010;
   public static final int CMD_10011 = 10011;
   public static final int CMD_10012 = 10012;
   public static final int CMD_10013 = 10013;
   public static final int CMD_10100 = 10100;
   public static final int CMD_10101 = 10101;
   public static final int CMD_10102 = 10102;
   public static final int CMD_10103 = 10103;
   public static final int CMD_10104 = 10104;
   public static final int CMD_10105 = 10105;
   public static final int CMD_10106 = 10106;
   public static final int CMD_10107 = 10107;
   public static final int CMD_10108 = 10108;
   /**
    * Small codes are spread over several blocks (this one, 2 to 9 below, and the groups near the
    * top), so the whole class must be searched to see which small values are taken; 10, 13 to 16,
    * 27 to 29, 40 and 44 to 48 have no constant.
    */
   public static final int CMD_1 = 1;
   public static final int CMD_10441 = 10441;
   public static final int CMD_10442 = 10442;
   public static final int CMD_10443 = 10443;
   public static final int CMD_10444 = 10444;
   public static final int CMD_10445 = 10445;
   public static final int CMD_10550 = 10550;
   public static final int CMD_10551 = 10551;
   public static final int CMD_10552 = 10552;
   public static final int CMD_2 = 2;
   public static final int CMD_3 = 3;
   public static final int CMD_4 = 4;
   public static final int CMD_5 = 5;
   public static final int CMD_6 = 6;
   public static final int CMD_7 = 7;
   public static final int CMD_8 = 8;
   public static final int CMD_9 = 9;
   public static final int CMD_11 = 11;
   public static final int CMD_12 = 12;
   public static final int CMD_17 = 17;
   public static final int CMD_18 = 18;
   public static final int CMD_23 = 23;
   public static final int CMD_125 = 125;
   public static final int CMD_30 = 30;
   public static final int CMD_31 = 31;
   public static final int CMD_32 = 32;
   public static final int CMD_33 = 33;
   public static final int CMD_9100 = 9100;
   public static final int CMD_9101 = 9101;
   public static final int CMD_10422 = 10422;
   public static final int CMD_10423 = 10423;
   public static final int CMD_10424 = 10424;
   public static final int CMD_19 = 19;
}
