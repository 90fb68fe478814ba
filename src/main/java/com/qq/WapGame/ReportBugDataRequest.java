/*
 * Holds a bug report as a JCE struct. It has the five fields shared with the other request structs
 * here, uin, cpId, gameId, version and gameKey, plus a bugInfo string under tag 5. writeTo encodes
 * each field under its tag and readFrom decodes them under the same numbers, while display and
 * equals go through all six in tag order. The getters and setters only read or replace one field.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportBugDataRequest extends JceStruct {
    public String uin		= "";
    public int    cpId		= 0;
    public int    gameId	= 0;
    public String version	= "";
    public String gameKey	= "";
    /**
     * bugInfo is a single free-form string. Nothing in this class limits its length or content.
     */
    public String bugInfo	= "";
    
    public ReportBugDataRequest() {
    }

    /**
     * Arguments are stored as given, so a null argument replaces the empty-string default.
     */
    public ReportBugDataRequest(String uin, int cpId, int gameId,
            String version, String gameKey, String bugInfo) {
        this.uin	   = uin;
        this.cpId	   = cpId;
        this.gameId	   = gameId;
        this.version   = version;
        this.gameKey   = gameKey;
        this.bugInfo   = bugInfo;
    }    

    public String getClassName() {
        // Fixed type name ending in CS, like the other request structs in this package.
        return "WapGame.ReportBugDataCS";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;	// impossible
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(this.uin,	 "uin");
        ds.display(this.cpId,	 "cpId");
        ds.display(this.gameId,	 "gameId");
        ds.display(this.version, "version");
        ds.display(this.gameKey, "gameKey");
        ds.display(this.bugInfo, "bugInfo");
    }

    @Override
    public boolean equals(Object o) {
        ReportBugDataRequest other = (ReportBugDataRequest) o;
        // Compares field by field through JceUtil.equals, ending at the first field that differs.
        return (JceUtil.equals(this.uin,	  other.uin) &&
                JceUtil.equals(this.cpId,	  other.cpId) &&
                JceUtil.equals(this.gameId,	  other.gameId) &&
                JceUtil.equals(this.version,  other.version) &&
                JceUtil.equals(this.gameKey,  other.gameKey) && 
                JceUtil.equals(this.bugInfo,  other.bugInfo));
    }

    public String getUin() {
        return this.uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public int getCpId() {
        return this.cpId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public int getGameId() {
        return this.gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getGameKey() {
        return this.gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public String getBugInfo() {
        return this.bugInfo;
    }

    public void setBugInfo(String bugInfo) {
        this.bugInfo = bugInfo;
    }

    @Override
    public void readFrom(JceInputStream js) {
        // Reads the six fields in tag order 0 to 5, each as required. The int reads pass the
        // current value only to pick the int overload.
        this.uin	 = js.readString(0, true);
        this.cpId	 = js.read(this.cpId, 1, true);
        this.gameId	 = js.read(this.gameId, 2, true);
        this.version = js.readString(3, true);
        this.gameKey = js.readString(4, true);
        this.bugInfo = js.readString(5, true);
    }
    @Override
    public void writeTo(JceOutputStream jos) {
        // Mirrors readFrom, with the same six tags in the same order.
        jos.write(this.uin,	     0);
        jos.write(this.cpId,	 1);
        jos.write(this.gameId,	 2);
        jos.write(this.version,	 3);
        jos.write(this.gameKey,	 4);
        jos.write(this.bugInfo,	 5);
    }
}
