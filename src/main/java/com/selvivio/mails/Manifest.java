/*
 * Holds the app's custom permission names as string constants in a nested class, so other code can
 * refer to each permission through a field instead of repeating the literal.
 */
package com.selvivio.mails;

/**
 * 自定义权限的字段。
 */
public final class Manifest {
    public static final class permission {

        public static final String RONG_ACCESS_RECEIVER = "com.selvivio.mails.permission.RONG_ACCESS_RECEIVER";

        public static final String MIPUSH_RECEIVE = "com.selvivio.mails.permission.MIPUSH_RECEIVE";

        public static final String PUSH_PROVIDER = "com.selvivio.mails.permission.PUSH_PROVIDER";

        public static final String PUSH_WRITE_PROVIDER = "com.selvivio.mails.permission.PUSH_WRITE_PROVIDER";

        public static final String PROCESS_PUSH_MSG = "com.selvivio.mails.permission.PROCESS_PUSH_MSG";
    }
}
