/*
 * Groups integer result codes: zero for success and distinct negative values for each failure
 * kind.
 */
package cn.lansatec;

public interface Constants {

    interface ErrorCode extends Constants {
        int SUCCESS = 0;
        int ERROR_GENERIC = -1;
        int ERROR_INIT = -2;
        int ERROR_BAD_INPUT = -3;
        int ERROR_NO_FACE = -4;
        int ERROR_TIMEOUT = -5;
        int ERROR_NO_MEMORY = -6;
        int ERROR_INVALID_STATE = -7;
    }

}
