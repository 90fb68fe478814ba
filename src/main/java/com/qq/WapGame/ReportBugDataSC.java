/*
 * JCE message carrying one int status, written and read as field tag 0, with equality, cloning and
 * a debug display all based on that single field, and className giving the type name reported for
 * it.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportBugDataSC extends JceStruct{

    public int status = 0;

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getStatus()
    {
        return this.status;
    }

    public ReportBugDataSC()
    {
    }

    public ReportBugDataSC(int status)
    {
        this.status = status;
    }

    public boolean equals(Object o)
    {
        ReportBugDataSC t = (ReportBugDataSC) o;
        return (JceUtil.equals(this.status, t.status));
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Tag 0 must match the tag readFrom uses, since fields are matched by tag when decoded.
        _os.write(status, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // The current status is passed as the default value, and true marks the field as required.
        this.status = _is.read(this.status, 0, true);
    }
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(status, "status");
    }

    public String className()
    {
        return "WapGame.ReportBugDataSC";
    }
};
