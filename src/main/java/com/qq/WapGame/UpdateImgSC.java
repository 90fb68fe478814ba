/*
 * Carries an int status and an optional errMsg string in JCE format under tags 0 and 1. errMsg is
 * the only optional part: readFrom does not require tag 1, and writeTo leaves tag 1 out when
 * errMsg is null.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateImgSC extends JceStruct
{
    public int status = 0;

    public String errMsg = "";

    public UpdateImgSC()
    {
    }

    public UpdateImgSC(int status, String errMsg)
    {
        this.status = status;
        this.errMsg = errMsg;
    }

    public final String getErrMsg()
    {
        return errMsg;
    }

    public final String className()
    {
        return "WapGame.UpdateImgSC";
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
            // With assertions disabled, a refused clone returns null.
            assert false;
        }
        return o;
    }

    @Override
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(status, "status");
        _ds.display(errMsg, "errMsg");
    }

    public final void setStatus(int status)
    {
        this.status = status;
    }

    @Override
    public final boolean equals(Object o)
    {
        UpdateImgSC t = (UpdateImgSC) o;
        // Both status and errMsg must match.
        return (JceUtil.equals(status, t.status)) && (JceUtil.equals(errMsg, t.errMsg));
    }

    public final int getStatus()
    {
        return status;
    }

    @Override
    public final void readFrom(JceInputStream _is)
    {
        status = _is.read(status, 0, true);
        // The required flag is false here, so a stream without tag 1 is accepted.
        errMsg = _is.readString(1, false);
    }

    public final void setErrMsg(String errMsg)
    {
        this.errMsg = errMsg;
    }

    @Override
    public final void writeTo(JceOutputStream _os)
    {
        _os.write(status, 0);
        // Skipping a null value keeps tag 1 out of the stream, which readFrom tolerates because it
        // treats that tag as optional.
        if (errMsg != null)
        {
            _os.write(errMsg, 1);
        }
    }
}
