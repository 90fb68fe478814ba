/*
 * Holds an SMS-data request with the same five fields as the other request structs here: uin,
 * cpId, gameId, version and gameKey. writeTo encodes them under tags 0 to 4 and readFrom decodes
 * them under the same tags, while display and equals walk them in that order. The getters and
 * setters only read or replace one field.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSmsDataRequest extends JceStruct {
    public String uin		= "";
    public int    cpId		= 0;
    public int    gameId	= 0;
    public String version	= "";
    public String gameKey	= "";

    public GetSmsDataRequest() {
    }

    /**
     * Fields are stored exactly as passed. Nothing checks for null or for a value's range.
     */
    public GetSmsDataRequest(String uin, int cpId, int gameId, String version,
            String gameKey) {
        this.uin	   = uin;
        this.cpId	   = cpId;	    
        this.gameId	   = gameId;    
        this.version   = version;    
        this.gameKey   = gameKey;    
    }
    
    public String getClassName() {
        // The type name is spelled GetSMSDataCS with upper-case SMS, unlike the Java class name.
        // GetSmsDataResponse returns the matching GetSMSDataSC.
        return "WapGame.GetSMSDataCS";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            // impossible
            assert false;	
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(this.uin,	  "uin");
        ds.display(this.cpId,	  "cpId");
        ds.display(this.gameId,	  "gameId");
        ds.display(this.version,  "version");
        ds.display(this.gameKey,  "gameKey");
    }

    @Override
    public boolean equals(Object o) {
        GetSmsDataRequest other = (GetSmsDataRequest) o;
        // Each pair goes through JceUtil.equals, the ints as well as the strings. The chain stops
        // at the first field that differs.
        return (JceUtil.equals(this.uin,	    other.uin) &&
                JceUtil.equals(this.cpId,	    other.cpId) &&
                JceUtil.equals(this.gameId,	    other.gameId) &&
                JceUtil.equals(this.version,    other.version) &&
                JceUtil.equals(this.gameKey,    other.gameKey));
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

    @Override
    public void readFrom(JceInputStream js) {
        // The read order follows tags 0 to 4, and every read is required. The int reads pass their
        // current value so that the int overload of read is picked.
        this.uin	  = js.readString(0, true);
        this.cpId	  = js.read(this.cpId, 1, true);
        this.gameId	  = js.read(this.gameId, 2, true);
        this.version  = js.readString(3, true);
        this.gameKey   = js.readString(4, true);
    }
    
    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.uin,	    0);
        jos.write(this.cpId,	1);
        jos.write(this.gameId,	2);
        jos.write(this.version,	3);
        jos.write(this.gameKey,  4);
    }

}
