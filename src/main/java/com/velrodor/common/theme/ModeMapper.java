/*
 * Maps mode 1 to 2; mode 0 and every other value map to 1.
 */
package com.velrodor.common.theme;

public class ModeMapper {

    public static int convert(int mode) {
        int retMode = 1;
        if(mode==1) {
            retMode = 2;
        } else if (mode==0) {
            retMode = 1;
        }
        return retMode;
    }


}
