/*
 * Holds the five request fields uin, cpId, gameId, version and gameKey as a JCE struct so they can
 * be encoded and decoded. writeTo puts each field under a fixed tag from 0 to 4, and readFrom
 * reads them back under the same tags, so both methods and any peer decoding this struct must
 * agree on that numbering. display and equals walk the same five fields in the same order, and the
 * getters and setters only read or replace one field.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetGamePrivateDataRequest extends JceStruct {
    /**
     * Defaults are empty strings and zero. A struct built with the no-argument constructor holds
     * these until readFrom or the setters replace them.
     */
    public String uin		= "";
    public int    cpId		= 0;
    public int    gameId	= 0;
    public String version	= "";
    public String gameKey	= "";

    public GetGamePrivateDataRequest() {
    }

    public GetGamePrivateDataRequest(String uin, int cpId, int gameId,
            String version, String gameKey) {
        this.uin	 = uin;	      
        this.cpId	 = cpId;	    
        this.gameId	 = gameId;	    
        this.version = version;
        this.gameKey = gameKey;
    }    

    public String getClassName() {
        // Returns a fixed type name rather than the Java class name. The name ends in CS here,
        // where the matching response class returns one ending in SC.
        return "WapGame.GetGamePrivateDataCS";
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
        ds.display(this.uin,	  "uin");
        ds.display(this.cpId,	  "cpId");
        ds.display(this.gameId,	  "gameId");
        ds.display(this.version,  "version");
        ds.display(this.gameKey,  "gameKey");
    }

    @Override
    public boolean equals(Object o) {
        GetGamePrivateDataRequest other = (GetGamePrivateDataRequest) o;
        return (JceUtil.equals(this.uin,	   other.uin) &&
                JceUtil.equals(this.cpId,	   other.cpId) &&
                JceUtil.equals(this.gameId,	   other.gameId) &&
                JceUtil.equals(this.version,   other.version) &&
                JceUtil.equals(this.gameKey,   other.gameKey));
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
        // Each read passes true, which marks the field as required. The int reads pass the current
        // value only so that the int overload of read is chosen.
        this.uin	   = js.readString(0, true);
        this.cpId	   = js.read(this.cpId, 1, true);
        this.gameId	   = js.read(this.gameId, 2, true);
        this.version   = js.readString(3, true);
        this.gameKey   = js.readString(4, true);
    }
    @Override
    public void writeTo(JceOutputStream jos) {
        // These tags must match readFrom one for one. Renumbering or swapping them means data
        // written under the old numbers no longer decodes into the same fields.
        jos.write(this.uin,	     0);
        jos.write(this.cpId,	 1);
        jos.write(this.gameId,	 2);
        jos.write(this.version,	 3);
        jos.write(this.gameKey,  4);
    }

}
