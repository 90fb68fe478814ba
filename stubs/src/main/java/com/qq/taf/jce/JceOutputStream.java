// Stand-in for the JCE tagged binary encoding (com.qq.taf.jce) that the com.qq.WapGame messages
// use, written from those messages: a small, real implementation (the writer).
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Encodes fields. Every field is a head, one byte for its tag (0-255) and one byte for its type,
 * followed by its data; numbers are big-endian:
 * <pre>
 *   INT          4 bytes
 *   SHORT        2 bytes
 *   STRING       4-byte length, then that many bytes of UTF-8
 *   BYTES        4-byte length, then the bytes
 *   LIST         4-byte count, then each element as a field with tag 0
 *   MAP          4-byte count, then each entry as its key (a field with tag 0) and its value
 *                (a field with tag 1)
 *   STRUCT_BEGIN no data of its own: the struct's fields follow, closed by a head with tag 0
 *                and type STRUCT_END
 * </pre>
 * A message written on its own (message.writeTo(out)) is just its fields, with no markers around
 * them. A null String, byte[], list, map or struct is not written at all, so the reader finds
 * the field absent.
 */
public final class JceOutputStream {

    /**
     * These codes differ from the real library's (there INT is 2, the strings 6 and 7, MAP 8, LIST
     * 9, STRUCT_BEGIN 10, STRUCT_END 11), so bytes from one cannot be read by the other.
     */
    static final int INT = 0;
    static final int SHORT = 1;
    static final int STRING = 2;
    static final int BYTES = 3;
    static final int LIST = 4;
    static final int MAP = 5;
    static final int STRUCT_BEGIN = 6;
    static final int STRUCT_END = 7;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void write(int value, int tag) {
        // Always four bytes here; the real writer stores the smallest width that holds the value
        // and writes zero as a head alone.
        head(tag, INT);
        int32(value);
    }

    public void write(short value, int tag) {
        head(tag, SHORT);
        out.write(value >> 8);
        out.write(value);
    }

    public void write(String value, int tag) {
        if (value != null) {
            // One string type here; the real writer uses a one-byte length up to 255 bytes and a
            // four-byte length beyond.
            write(value.getBytes(StandardCharsets.UTF_8), tag, STRING);
        }
    }

    public void write(byte[] value, int tag) {
        if (value != null) {
            write(value, tag, BYTES);
        }
    }

    /** Elements must be of a type this stream writes (Integer, Short, String, byte[], ...). */
    public void write(Collection<?> list, int tag) {
        if (list == null) {
            return;
        }
        head(tag, LIST);
        int32(list.size());
        for (Object element : list) {
            writeElement(element, 0);
        }
    }

    public void write(Map<?, ?> map, int tag) {
        if (map == null) {
            return;
        }
        head(tag, MAP);
        int32(map.size());
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            writeElement(entry.getKey(), 0);
            writeElement(entry.getValue(), 1);
        }
    }

    public void write(JceStruct struct, int tag) {
        if (struct == null) {
            return;
        }
        head(tag, STRUCT_BEGIN);
        struct.writeTo(this);
        head(0, STRUCT_END);
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        return out.toByteArray();
    }

    /** The type code a value of this class is written with. */
    static int typeOf(Object value) {
        if (value instanceof Integer) {
            return INT;
        } else if (value instanceof Short) {
            return SHORT;
        } else if (value instanceof String) {
            return STRING;
        } else if (value instanceof byte[]) {
            return BYTES;
        } else if (value instanceof Collection) {
            return LIST;
        } else if (value instanceof Map) {
            return MAP;
        } else if (value instanceof JceStruct) {
            return STRUCT_BEGIN;
        }
        throw new IllegalArgumentException("JCE cannot encode "
                + (value == null ? "null" : value.getClass().getName()));
    }

    private void writeElement(Object value, int tag) {
        switch (typeOf(value)) {
            case INT:
                write(((Integer) value).intValue(), tag);
                break;
            case SHORT:
                write(((Short) value).shortValue(), tag);
                break;
            case STRING:
                write((String) value, tag);
                break;
            case BYTES:
                write((byte[]) value, tag);
                break;
            case LIST:
                write((Collection<?>) value, tag);
                break;
            case MAP:
                write((Map<?, ?>) value, tag);
                break;
            default:
                write((JceStruct) value, tag);
                break;
        }
    }

    private void write(byte[] data, int tag, int type) {
        head(tag, type);
        int32(data.length);
        out.write(data, 0, data.length);
    }

    private void head(int tag, int type) {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("JCE tag out of range 0-255: " + tag);
        }
        out.write(tag);
        out.write(type);
    }

    private void int32(int value) {
        out.write(value >> 24);
        out.write(value >> 16);
        out.write(value >> 8);
        out.write(value);
    }
}
