// Stand-in for the JCE tagged binary encoding (com.qq.taf.jce) that the com.qq.WapGame messages
// use, written from those messages: a small, real implementation. The byte format is described
// in JceOutputStream.
package com.qq.taf.jce;

/**
 * Base of every message. A message writes its fields to a JceOutputStream, each under its own
 * tag, and reads them back by tag from a JceInputStream. Cloneable, so that the messages' clone()
 * can call super.clone(). A message read as a nested field is created through its public no-arg
 * constructor.
 */
public abstract class JceStruct implements Cloneable {

    /** Writes each field with out.write(value, tag). */
    public abstract void writeTo(JceOutputStream out);

    /** Reads each field with in.read(..., tag, required) or in.readString(tag, required). */
    public abstract void readFrom(JceInputStream in);

    /** Appends one line a field to sb, indented by level (see JceDisplayer). */
    public abstract void display(StringBuilder sb, int level);
}
