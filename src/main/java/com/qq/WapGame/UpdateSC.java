/*
 * Holds seven values (version, url, sid, uin, nickName, welcomeMsg and status) encoded under JCE
 * tags 0 to 6. The first five are required on read, while welcomeMsg and status may be absent from
 * the stream. writeTo always writes status but writes welcomeMsg only when it is non-null, which
 * lines up with welcomeMsg being optional on read.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateSC extends JceStruct
{
    public String version = "";

    public String url = "";

    public String sid = "";

    public String uin = "";

    public String nickName = "";

    public String welcomeMsg = "";

    public int status = 0;

    /**
     * Fields keep their defaults: empty strings and a status of 0.
     */
    public UpdateSC()
    {

    }

    public UpdateSC(String version, String url, String sid, String uin, String nickName,
            String welcomeMsg, int status)
    {
        this.version = version;
        this.url = url;
        this.sid = sid;
        this.uin = uin;
        this.nickName = nickName;
        this.welcomeMsg = welcomeMsg;
        this.status = status;
    }

    public final String getSid()
    {
        return sid;
    }

    public final String getNickName()
    {
        return nickName;
    }

    public final String getWelcomeMsg()
    {
        return welcomeMsg;
    }

    public final String className()
    {
        return "WapGame.UpdateSC";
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
            // This is hit only if cloning is refused; with assertions off the method returns null.
            assert false;
        }
        return o;
    }

    @Override
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(version, "version");
        _ds.display(url, "url");
        _ds.display(sid, "sid");
        _ds.display(uin, "uin");
        _ds.display(nickName, "nickName");
        _ds.display(welcomeMsg, "welcomeMsg");
        _ds.display(status, "status");
    }

    public final void setStatus(int status)
    {
        this.status = status;
    }

    @Override
    public final boolean equals(Object o)
    {
        UpdateSC t = (UpdateSC) o;
        // All seven fields must match, each compared through JceUtil.equals.
        return (JceUtil.equals(version, t.version)) && (JceUtil.equals(url, t.url))
                && (JceUtil.equals(sid, t.sid)) && (JceUtil.equals(uin, t.uin))
                && (JceUtil.equals(nickName, t.nickName))
                && (JceUtil.equals(welcomeMsg, t.welcomeMsg)) && (JceUtil.equals(status, t.status));
    }

    public final void setUin(String uin)
    {
        this.uin = uin;
    }

    public final void setVersion(String version)
    {
        this.version = version;
    }

    public final int getStatus()
    {
        return status;
    }

    public final String getUrl()
    {
        return url;
    }

    public final String getUin()
    {
        return uin;
    }

    @Override
    public final void readFrom(JceInputStream _is)
    {
        // Tags 0 to 4 are read with the required flag set, in the same order writeTo uses.
        version = _is.readString(0, true);
        url = _is.readString(1, true);
        sid = _is.readString(2, true);
        uin = _is.readString(3, true);
        nickName = _is.readString(4, true);
        // Optional on read, which pairs with writeTo omitting tag 5 when welcomeMsg is null.
        welcomeMsg = _is.readString(5, false);
        // Also optional; the current status, 0 on a new instance, is passed in as the value to
        // keep when tag 6 is absent.
        status = _is.read(status, 6, false);
    }

    public final void setUrl(String url)
    {
        this.url = url;
    }

    public final String getVersion()
    {
        return version;
    }

    public final void setSid(String sid)
    {
        this.sid = sid;
    }

    public final void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public final void setWelcomeMsg(String welcomeMsg)
    {
        this.welcomeMsg = welcomeMsg;
    }

    @Override
    public final void writeTo(JceOutputStream _os)
    {
        _os.write(version, 0);
        _os.write(url, 1);
        _os.write(sid, 2);
        _os.write(uin, 3);
        _os.write(nickName, 4);
        // The null check keeps tag 5 out of the stream rather than writing a null string.
        if (welcomeMsg != null)
        {
            _os.write(welcomeMsg, 5);
        }
        // status is written unconditionally, even though readFrom treats it as optional.
        _os.write(status, 6);
    }
}
