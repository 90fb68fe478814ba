/*
 * Holds one result record made of a short id, a short stat and a string mgs, and converts it to
 * and from the JCE tagged binary format. readFrom and writeTo map tags 0, 1 and 2 to the same
 * three fields, so a record written on one side decodes into the same fields on the other. display
 * renders the fields as labelled text at a given indent level. UpdateDataSC decodes both of its
 * result lists using CRst as the element type.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CRst extends JceStruct
{
    public short id = 0;

    public short stat = 0;

    public String mgs = "";

    public CRst()
    {
    }

    public CRst(short id, short stat, String mgs)
    {
        this.id = id;
        this.stat = stat;
        this.mgs = mgs;
    }

    public final String className()
    {
        return "WapGame.CRst";
    }

    public final void setMgs(String mgs)
    {
        this.mgs = mgs;
    }

    public final void setId(short id)
    {
        this.id = id;
    }

    public final void setStat(short stat)
    {
        this.stat = stat;
    }

    @Override
    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // This is reached only if the superclass refuses cloning; with assertions disabled the
            // method then returns null.
            assert false;
        }
        return o;
    }

    public final short getId()
    {
        return id;
    }

    @Override
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(stat, "stat");
        _ds.display(mgs, "mgs");
    }

    public final short getStat()
    {
        return stat;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Two records are equal only when id, stat and mgs all match through JceUtil.equals.
        CRst t = (CRst) o;
        return (JceUtil.equals(id, t.id)) && (JceUtil.equals(stat, t.stat))
                && (JceUtil.equals(mgs, t.mgs));
    }

    public final String getMgs()
    {
        return mgs;
    }

    @Override
    public final void readFrom(JceInputStream _is)
    {
        // All three reads pass the required flag, and the tag numbers here must stay identical to
        // writeTo or peers decode the wrong fields.
        id = _is.read(id, 0, true);
        stat = _is.read(stat, 1, true);
        mgs = _is.readString(2, true);
    }

    @Override
    public final void writeTo(JceOutputStream _os)
    {
        _os.write(id, 0);
        _os.write(stat, 1);
        _os.write(mgs, 2);
    }
}
