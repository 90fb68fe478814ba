// Stand-in for the JCE tagged binary encoding (com.qq.taf.jce) runtime, written from its one
// caller: com.qq.taf.jce.dynamic.a, the comparator that orders fields by tag.
package com.qq.taf.jce.dynamic;

/** A field of a dynamically decoded struct; the stand-in keeps only its tag. */
public class JceField {

    private final int tag;

    public JceField(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
