// Stand-in for the JCE tagged binary encoding (com.qq.taf.jce) that the com.qq.WapGame messages
// use, written from those messages: a small, real implementation (the reader).
package com.qq.taf.jce;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Decodes what JceOutputStream wrote (format described there). Each read looks for its tag among
 * the fields of the struct being read, skipping the others whatever their type, so fields may be
 * read in any order and unknown ones are ignored. An absent field gives back the default passed
 * in (null for readString) when it is optional, and throws a RuntimeException when it is
 * required; so do a field of the wrong type and truncated data.
 */
public final class JceInputStream {

    private final byte[] buf;
    private int pos;
    /** Fields of the struct being read lie in [frameStart, frameEnd). */
    private int frameStart;
    private int frameEnd;

    public JceInputStream(byte[] bytes) {
        buf = bytes;
        frameStart = 0;
        frameEnd = bytes.length;
    }

    public int read(int defaultValue, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? defaultValue : readInt(type);
    }

    public short read(short defaultValue, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? defaultValue : readShort(type);
    }

    /** The string at tag, or null when an optional tag is absent. */
    public String readString(int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? null : (String) readValue(type, "");
    }

    public byte[] read(byte[] prototype, int tag, boolean required) {
        return (byte[]) read((Object) prototype, tag, required);
    }

    /** A new instance of the prototype's class, filled by its readFrom. */
    public JceStruct read(JceStruct prototype, int tag, boolean required) {
        return (JceStruct) read((Object) prototype, tag, required);
    }

    /**
     * Reads a value of the prototype's kind. A list prototype holds one element, which gives the
     * element type (the result is an ArrayList); a map prototype holds one entry, which gives the
     * key and value types (the result is a HashMap). When an optional tag is absent the
     * prototype itself is returned.
     */
    public Object read(Object prototype, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? prototype : readValue(type, prototype);
    }

    /** Positions after the head of the field with this tag and returns its type, or -1. */
    private int find(int tag, boolean required) {
        // Each lookup restarts at the first field of the current struct, which is what lets fields
        // be read in any order; the real JceInputStream never rewinds and stops at the first tag
        // above the one asked for, so there fields must be read in ascending tag order.
        pos = frameStart;
        while (pos < frameEnd) {
            // A head here is two whole bytes; the real format packs it into one byte, with the
            // type in the low four bits and the tag in the high four, and adds a second byte only
            // for tags of 15 and up.
            int fieldTag = u8();
            int type = u8();
            if (fieldTag == tag) {
                return type;
            }
            skipValue(type);
        }
        if (required) {
            // The real library throws its JceDecodeException, a RuntimeException subclass, where
            // this stub throws a plain RuntimeException, so code that catches JceDecodeException
            // would not catch this.
            throw new RuntimeException("JCE: required field with tag " + tag + " is missing");
        }
        return -1;
    }

    private Object readValue(int type, Object prototype) {
        if (prototype instanceof Integer) {
            return readInt(type);
        } else if (prototype instanceof Short) {
            return readShort(type);
        }
        int expected = JceOutputStream.typeOf(prototype);
        if (type != expected) {
            throw new RuntimeException("JCE: found type " + type + " where type " + expected
                    + " was expected");
        }
        switch (type) {
            case JceOutputStream.STRING:
                return new String(readData(), StandardCharsets.UTF_8);
            case JceOutputStream.BYTES:
                return readData();
            case JceOutputStream.LIST:
                return readList((List<?>) prototype);
            case JceOutputStream.MAP:
                return readMap((Map<?, ?>) prototype);
            default:
                return readStruct((JceStruct) prototype);
        }
    }

    private ArrayList<Object> readList(List<?> prototype) {
        Object elementPrototype = prototype.isEmpty() ? null : prototype.get(0);
        int count = count();
        ArrayList<Object> list = new ArrayList<Object>(count);
        for (int i = 0; i < count; i++) {
            list.add(readElement(0, elementPrototype));
        }
        return list;
    }

    private HashMap<Object, Object> readMap(Map<?, ?> prototype) {
        Object keyPrototype = null;
        Object valuePrototype = null;
        Iterator<? extends Map.Entry<?, ?>> entries = prototype.entrySet().iterator();
        if (entries.hasNext()) {
            Map.Entry<?, ?> entry = entries.next();
            keyPrototype = entry.getKey();
            valuePrototype = entry.getValue();
        }
        int count = count();
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        for (int i = 0; i < count; i++) {
            Object key = readElement(0, keyPrototype);
            map.put(key, readElement(1, valuePrototype));
        }
        return map;
    }

    private Object readElement(int tag, Object prototype) {
        int fieldTag = u8();
        int type = u8();
        if (fieldTag != tag) {
            throw new RuntimeException("JCE: found tag " + fieldTag + " where tag " + tag
                    + " was expected in a list or map");
        }
        return readValue(type, prototype);
    }

    private JceStruct readStruct(JceStruct prototype) {
        JceStruct struct;
        try {
            struct = prototype.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("JCE: cannot create " + prototype.getClass().getName(), e);
        }
        int start = pos;
        skipToStructEnd();
        int after = pos;
        int savedStart = frameStart;
        int savedEnd = frameEnd;
        frameStart = start;
        frameEnd = after - 2; // the end marker's head
        try {
            struct.readFrom(this);
        } finally {
            frameStart = savedStart;
            frameEnd = savedEnd;
            pos = after;
        }
        return struct;
    }

    private int readInt(int type) {
        // Only INT and SHORT are accepted here; the real reader also takes a one-byte number and
        // the zero-tag type, which its writer emits for small values.
        if (type == JceOutputStream.INT) {
            return (u8() << 24) | (u8() << 16) | (u8() << 8) | u8();
        } else if (type == JceOutputStream.SHORT) {
            return (short) ((u8() << 8) | u8());
        }
        throw new RuntimeException("JCE: found type " + type + " where a number was expected");
    }

    private short readShort(int type) {
        int value = readInt(type);
        if (value != (short) value) {
            throw new RuntimeException("JCE: " + value + " does not fit in a short");
        }
        return (short) value;
    }

    private byte[] readData() {
        int length = count();
        byte[] data = new byte[length];
        System.arraycopy(buf, pos, data, 0, length);
        pos += length;
        return data;
    }

    /** A 4-byte length or count, checked against the bytes left. */
    private int count() {
        int n = readInt(JceOutputStream.INT);
        if (n < 0 || n > buf.length - pos) {
            throw new RuntimeException("JCE: bad length " + n);
        }
        return n;
    }

    private void skipValue(int type) {
        switch (type) {
            case JceOutputStream.INT:
                skip(4);
                break;
            case JceOutputStream.SHORT:
                skip(2);
                break;
            case JceOutputStream.STRING:
            case JceOutputStream.BYTES:
                skip(count());
                break;
            case JceOutputStream.LIST:
            case JceOutputStream.MAP:
                int fields = count() * (type == JceOutputStream.MAP ? 2 : 1);
                for (int i = 0; i < fields; i++) {
                    u8();
                    skipValue(u8());
                }
                break;
            case JceOutputStream.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            default:
                throw new RuntimeException("JCE: unknown type " + type);
        }
    }

    /** Skips the fields of a struct and its end marker. */
    private void skipToStructEnd() {
        while (true) {
            u8();
            int type = u8();
            if (type == JceOutputStream.STRUCT_END) {
                return;
            }
            skipValue(type);
        }
    }

    private void skip(int n) {
        if (n > buf.length - pos) {
            throw new RuntimeException("JCE: data ends too early");
        }
        pos += n;
    }

    private int u8() {
        if (pos >= buf.length) {
            throw new RuntimeException("JCE: data ends too early");
        }
        return buf[pos++] & 0xff;
    }
}
