// Stand-in for the JCE tagged binary encoding (com.qq.taf.jce) that the com.qq.WapGame messages
// use, written from those messages: the field comparison their equals() methods use.
package com.qq.taf.jce;

import java.util.Arrays;

/** Field comparison for the messages' equals(). */
public final class JceUtil {

    private JceUtil() {
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(short a, short b) {
        return a == b;
    }

    /** Null-safe; byte arrays compare by content, anything else by its own equals. */
    public static boolean equals(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a.equals(b);
    }
}
