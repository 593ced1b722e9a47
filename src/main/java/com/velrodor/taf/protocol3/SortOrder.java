/*
 * Int constants for sort direction: ASC is 0 and DESC is 1.
 */
package com.velrodor.taf.protocol3;

import java.io.Serializable;

public final class SortOrder implements Serializable {
    public final static int ASC = 0;
    public final static int DESC = 1;
}
