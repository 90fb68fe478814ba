/*
 * Packs the five identifying fields uin, cpId, gameId, version and gameKey together with an
 * imgData byte array, an imgType string and a msg string into a JCE struct under tags 0 to 7.
 * readFrom decodes the byte array using a static one-byte array as a type sample, which is created
 * on first use and shared by all instances. writeTo emits the eight tags in the same order, and
 * every tag is required on read, so a peer must send all of them, imgData included.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateImgCS extends JceStruct
{
    public String uin = "";

    public int cpId = 0;

    public int gameId = 0;

    public String version = "";

    public String gameKey = "";

    /**
     * Starts null; readFrom fills it from tag 5.
     */
    public byte imgData[] = null;

    public String imgType = "";

    public String msg = "";

    public UpdateImgCS()
    {
    }

    /**
     * The array reference is stored exactly as passed.
     */
    public UpdateImgCS(String uin, int cpId, int gameId, String version, String gameKey,
            byte[] imgData, String imgType, String msg)
    {
        this.uin = uin;
        this.cpId = cpId;
        this.gameId = gameId;
        this.version = version;
        this.gameKey = gameKey;
        this.imgData = imgData;
        this.imgType = imgType;
        this.msg = msg;
    }

    public final byte[] getImgData()
    {
        return imgData;
    }

    public final String getImgType()
    {
        return imgType;
    }

    public final String className()
    {
        return "WapGame.UpdateImgCS";
    }

    /**
     * Keeps the caller's array reference.
     */
    public final void setImgData(byte imgData[])
    {
        this.imgData = imgData;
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
            // This fires only with assertions enabled; otherwise a refused clone returns null.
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
        // Prints each field, including the raw imgData, under its own label at the given indent.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uin, "uin");
        _ds.display(cpId, "cpId");
        _ds.display(gameId, "gameId");
        _ds.display(version, "version");
        _ds.display(gameKey, "gameKey");
        _ds.display(imgData, "imgData");
        _ds.display(imgType, "imgType");
        _ds.display(msg, "msg");
    }

    @Override
    public final boolean equals(Object o)
    {
        UpdateImgCS t = (UpdateImgCS) o;
        // Compares all eight fields, imgData included, through JceUtil.equals.
        return (JceUtil.equals(uin, t.uin)) && (JceUtil.equals(cpId, t.cpId))
                && (JceUtil.equals(gameId, t.gameId)) && (JceUtil.equals(version, t.version))
                && (JceUtil.equals(gameKey, t.gameKey)) && (JceUtil.equals(imgData, t.imgData))
                && (JceUtil.equals(imgType, t.imgType)) && (JceUtil.equals(msg, t.msg));
    }

    public final void setUin(String uin)
    {
        this.uin = uin;
    }

    public final void setVersion(String version)
    {
        this.version = version;
    }

    public final void setGameKey(String gameKey)
    {
        this.gameKey = gameKey;
    }

    public final void setMsg(String msg)
    {
        this.msg = msg;
    }

    public final String getUin()
    {
        return uin;
    }

    public final int getCpId()
    {
        return cpId;
    }

    public final void setImgType(String imgType)
    {
        this.imgType = imgType;
    }

    @Override
    public final void readFrom(JceInputStream _is)
    {
        uin = _is.readString(0, true);
        cpId = _is.read(cpId, 1, true);
        gameId = _is.read(gameId, 2, true);
        version = _is.readString(3, true);
        gameKey = _is.readString(4, true);
        // The length-one array serves as the byte-array type sample for tag 5; it is built once
        // and kept in the static field.
        if (imgDataTemplate == null)
        {
            imgDataTemplate = new byte[1];
        }
        // The decoded array replaces imgData outright.
        imgData = _is.read(imgDataTemplate, 5, true);
        imgType = _is.readString(6, true);
        msg = _is.readString(7, true);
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

    public final String getMsg()
    {
        return msg;
    }

    @Override
    public final void writeTo(JceOutputStream _os)
    {
        // Tag numbers must stay identical to readFrom; a mismatch on either side breaks decoding.
        _os.write(uin, 0);
        _os.write(cpId, 1);
        _os.write(gameId, 2);
        _os.write(version, 3);
        _os.write(gameKey, 4);
        _os.write(imgData, 5);
        _os.write(imgType, 6);
        _os.write(msg, 7);
    }

    /**
     * This is assigned only inside readFrom, and only while it is still null.
     */
    static byte imgDataTemplate[];
}
