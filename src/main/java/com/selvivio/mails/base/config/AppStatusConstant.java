/*
 * Holds integer status codes, 1 for normal and -1 for recycle.
 */
package com.selvivio.mails.base.config;

public class AppStatusConstant {

    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_RECYCLE = -1;

}
