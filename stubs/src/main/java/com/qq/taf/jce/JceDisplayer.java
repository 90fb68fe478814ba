// Stand-in for the JCE tagged binary encoding (com.qq.taf.jce) that the com.qq.WapGame messages
// use, written from those messages: the debug text of a message.
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

/**
 * Appends one line a field, "name: value", indented two spaces a level. A list, map or struct
 * puts its size or a brace on its own line and its contents one level deeper.
 */
public final class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(int value, String name) {
        line(name).append(value).append('\n');
        return this;
    }

    public JceDisplayer display(short value, String name) {
        line(name).append(value).append('\n');
        return this;
    }

    public JceDisplayer display(String value, String name) {
        line(name).append(value).append('\n');
        return this;
    }

    public JceDisplayer display(byte[] value, String name) {
        StringBuilder out = line(name);
        if (value == null) {
            out.append("null\n");
            return this;
        }
        out.append(value.length).append(" bytes");
        for (byte b : value) {
            out.append(' ').append(Character.forDigit((b >> 4) & 0xf, 16))
                    .append(Character.forDigit(b & 0xf, 16));
        }
        out.append('\n');
        return this;
    }

    public JceDisplayer display(Collection<?> list, String name) {
        if (list == null) {
            line(name).append("null\n");
            return this;
        }
        line(name).append('[').append(list.size()).append("]\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        int i = 0;
        for (Object element : list) {
            inner.displayObject(element, "[" + i++ + "]");
        }
        return this;
    }

    public JceDisplayer display(Map<?, ?> map, String name) {
        if (map == null) {
            line(name).append("null\n");
            return this;
        }
        line(name).append('{').append(map.size()).append("}\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            inner.displayObject(entry.getValue(), String.valueOf(entry.getKey()));
        }
        return this;
    }

    public JceDisplayer display(JceStruct struct, String name) {
        if (struct == null) {
            line(name).append("null\n");
            return this;
        }
        line(name).append("{\n");
        struct.display(sb, level + 1);
        indent().append("}\n");
        return this;
    }

    private void displayObject(Object value, String name) {
        if (value instanceof byte[]) {
            display((byte[]) value, name);
        } else if (value instanceof Collection) {
            display((Collection<?>) value, name);
        } else if (value instanceof Map) {
            display((Map<?, ?>) value, name);
        } else if (value instanceof JceStruct) {
            display((JceStruct) value, name);
        } else {
            line(name).append(value).append('\n');
        }
    }

    private StringBuilder line(String name) {
        return indent().append(name).append(": ");
    }

    private StringBuilder indent() {
        for (int i = 0; i < level; i++) {
            sb.append("  ");
        }
        return sb;
    }
}
