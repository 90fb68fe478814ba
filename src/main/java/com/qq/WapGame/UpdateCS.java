/*
 * Bundles six identifying values (uin, cpId, gameId, version, gameKey and deviceId) into one JCE
 * struct and encodes them under tags 0 to 5 in declaration order. readFrom reads every tag as
 * required and writeTo emits every tag, so both sides of the exchange need all six fields. The
 * same first five fields and tags recur in UpdateDataCS and UpdateImgCS, where tag 5 onward
 * carries different data in place of deviceId.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateCS extends JceStruct
{
    public String uin = "";

    public int cpId = 0;

    public int gameId = 0;

    public String version = "";
    
    public String gameKey = "";

    public String deviceId = "";

    public UpdateCS()
    {

    }

    public UpdateCS(String uin, int cpId, int gameId, String version, String gameKey, String deviceId)
    {
        this.uin = uin;
        this.cpId = cpId;
        this.gameId = gameId;
        this.version = version;
        this.gameKey = gameKey;
        this.deviceId = deviceId;
    }

    public final String className()
    {
        return "WapGame.UpdateCS";
    }

    public final void setCpId(int cpId)
    {
        this.cpId = cpId;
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
            // This is reached only if the superclass refuses cloning; with assertions disabled
            // null is returned.
            assert false;
        }
        return o;
    }

    public final void setGameId(int gameId)
    {
        this.gameId = gameId;
    }

    @Override
    public final void display(StringBuilder _os, int _level)
    {
        // Each field is printed under its own name at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uin, "uin");
        _ds.display(cpId, "cpId");
        _ds.display(gameId, "gameId");
        _ds.display(version, "version");
        _ds.display(gameKey, "gameKey");
        _ds.display(deviceId, "deviceId");
    }

    @Override
    public final boolean equals(Object o)
    {
        UpdateCS t = (UpdateCS) o;
        // All six fields must match for two instances to be equal.
        return (JceUtil.equals(uin, t.uin)) && (JceUtil.equals(cpId, t.cpId))
                && (JceUtil.equals(gameId, t.gameId)) && (JceUtil.equals(version, t.version))
                && (JceUtil.equals(gameKey, t.gameKey)) && (JceUtil.equals(deviceId, t.deviceId));
    }

    public final void setUin(String uin)
    {
        this.uin = uin;
    }

    public final void setVersion(String version)
    {
        this.version = version;
    }

    public final String getDeviceId()
    {
        return deviceId;
    }

    public final void setGameKey(String gameKey)
    {
        this.gameKey = gameKey;
    }

    public final void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public final String getUin()
    {
        return uin;
    }

    public final int getCpId()
    {
        return cpId;
    }

    @Override
    public final void readFrom(JceInputStream _is)
    {
        // Tags 0 to 5 are read in the same order that writeTo writes them, and every one is
        // required.
        uin = _is.readString(0, true);
        cpId = _is.read(cpId, 1, true);
        gameId = _is.read(gameId, 2, true);
        version = _is.readString(3, true);
        gameKey = _is.readString(4, true);
        deviceId = _is.readString(5, true);
    }

    public final int getGameId()
    {
        return gameId;
    }

    public final String getVersion()
    {
        return version;
    }

    public final String getGameKey()
    {
        return gameKey;
    }

    @Override
    public final void writeTo(JceOutputStream _os)
    {
        // These tag numbers form the contract with readFrom; renumbering one side alone breaks
        // decoding.
        _os.write(uin, 0);
        _os.write(cpId, 1);
        _os.write(gameId, 2);
        _os.write(version, 3);
        _os.write(gameKey, 4);
        _os.write(deviceId, 5);
    }
}
