/*
 * Packs five identifying fields (uin, cpId, gameId, version, gameKey) together with a scoreVector
 * list, an achVector list, a privateData string and a GpsInfo into one JCE struct under tags 0 to
 * 8. Decoding lists and nested structs needs a sample value of the target type, so readFrom builds
 * static templates on first use: a one-element list holding a CScoreInfo for scoreVector, one
 * holding an AchInfo for achVector, and a blank GpsInfo. These templates live in static fields
 * shared by every instance, while the decoded results are stored through the setters. writeTo
 * emits the same nine tags in the same order.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UpdateDataCS extends JceStruct
{
    public String uin = "";

    public int cpId = 0;

    public int gameId = 0;

    public String version = "";

    public String gameKey = "";

    /**
     * This is an untyped list; after readFrom its elements are CScoreInfo, as the template
     * dictates.
     */
    public ArrayList scoreVector = null;

    /**
     * This is an untyped list whose decoded elements follow the AchInfo template.
     */
    public ArrayList achVector = null;

    public String privateData = "";

    /**
     * Starts null; readFrom fills it from tag 8.
     */
    public GpsInfo gpsInfo = null;

    public UpdateDataCS()
    {

    }

    public UpdateDataCS(String uin, int cpId, int gameId, String version, String gameKey,
            ArrayList scoreVector, ArrayList achVector, String privateData, GpsInfo gpsInfo)
    {
        this.uin = uin;
        this.cpId = cpId;
        this.gameId = gameId;
        this.version = version;
        this.gameKey = gameKey;
        this.scoreVector = scoreVector;
        this.achVector = achVector;
        this.privateData = privateData;
        this.gpsInfo = gpsInfo;
    }

    public final GpsInfo getGpsInfo()
    {
        return gpsInfo;
    }

    public final ArrayList getScoreVector()
    {
        return scoreVector;
    }

    public final ArrayList getAchVector()
    {
        return achVector;
    }

    public final String getPrivateData()
    {
        return privateData;
    }

    public final String className()
    {
        return "WapGame.UpdateDataCS";
    }

    public final void setGpsInfo(GpsInfo gpsInfo)
    {
        this.gpsInfo = gpsInfo;
    }

    public final void setCpId(int cpId)
    {
        this.cpId = cpId;
    }

    public final void setScoreVector(ArrayList scoreVector)
    {
        this.scoreVector = scoreVector;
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

    public final void setAchVector(ArrayList achVector)
    {
        this.achVector = achVector;
    }

    @Override
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uin, "uin");
        _ds.display(cpId, "cpId");
        _ds.display(gameId, "gameId");
        _ds.display(version, "version");
        _ds.display(gameKey, "gameKey");
        _ds.display(scoreVector, "scoreVector");
        _ds.display(achVector, "achVector");
        _ds.display(privateData, "privateData");
        _ds.display(gpsInfo, "gpsInfo");
    }

    @Override
    public final boolean equals(Object o)
    {
        UpdateDataCS t = (UpdateDataCS) o;
        // All nine fields, including both lists and gpsInfo, are compared through JceUtil.equals.
        return (JceUtil.equals(uin, t.uin)) && (JceUtil.equals(cpId, t.cpId))
                && (JceUtil.equals(gameId, t.gameId)) && (JceUtil.equals(version, t.version))
                && (JceUtil.equals(gameKey, t.gameKey))
                && (JceUtil.equals(scoreVector, t.scoreVector))
                && (JceUtil.equals(achVector, t.achVector))
                && (JceUtil.equals(privateData, t.privateData))
                && (JceUtil.equals(gpsInfo, t.gpsInfo));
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

    public final void setPrivateData(String privateData)
    {
        this.privateData = privateData;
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
        uin = _is.readString(0, true);
        cpId = _is.read(cpId, 1, true);
        gameId = _is.read(gameId, 2, true);
        version = _is.readString(3, true);
        gameKey = _is.readString(4, true);
        // The template is built once and reused afterward; its single element tells the stream to
        // decode each item at tag 5 as a CScoreInfo.
        if (scoreVectorTemplate == null)
        {
            scoreVectorTemplate = new ArrayList();
            scoreVectorTemplate.add(new CScoreInfo());
        }
        // The decoded result is cast to ArrayList and stored through setScoreVector.
        setScoreVector((ArrayList) _is.read(scoreVectorTemplate, 5, true));
        if (achVectorTemplate == null)
        {
            achVectorTemplate = new ArrayList();
            // An AchInfo sample gives the element type for the list at tag 6.
            achVectorTemplate.add(new AchInfo());
        }
        setAchVector((ArrayList) _is.read(achVectorTemplate, 6, true));
        setPrivateData(_is.readString(7, true));
        if (gpsInfoTemplate == null)
        {
            // A blank GpsInfo serves as the type sample for the nested struct at tag 8.
            gpsInfoTemplate = new GpsInfo();
        }
        setGpsInfo((GpsInfo) _is.read(gpsInfoTemplate, 8, true));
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
        // Order and tags mirror readFrom exactly, and a reader expects all nine tags because each
        // is required there.
        _os.write(uin, 0);
        _os.write(cpId, 1);
        _os.write(gameId, 2);
        _os.write(version, 3);
        _os.write(gameKey, 4);
        _os.write(scoreVector, 5);
        _os.write(achVector, 6);
        _os.write(privateData, 7);
        _os.write(gpsInfo, 8);
    }

    /**
     * These are shared by all instances and are assigned only lazily inside readFrom, never in a
     * constructor.
     */
    static GpsInfo gpsInfoTemplate;

    static ArrayList scoreVectorTemplate;

    static ArrayList achVectorTemplate;
}
