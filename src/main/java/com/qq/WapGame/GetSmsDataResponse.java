/*
 * Holds the SMS-data reply under tags 0 to 6: an int status, two lists whose elements are
 * MobileSmInfo and UnicomSMInfo structs, and four channel strings. readFrom builds two static
 * sample lists on first use so that read knows each list's element type, then reads every field as
 * required in tag order. writeTo emits the same seven fields under the same tags. display and
 * equals cover all seven, the constructor assigns them as given, and each accessor reads or
 * replaces one field.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSmsDataResponse extends JceStruct {
    public int    status		 = 0;	
    /**
     * Both lists start as null, not empty. A struct from the no-argument constructor carries no
     * list until readFrom or a setter fills it.
     */
    public ArrayList mobileSmInfo  = null;	
    public ArrayList unicomSmInfo = null;	
    public String levelChannelId = "";
    public String level2ChannelId = "";
    public String insideChannelId = "";
    public String channelNumber = "";

    public GetSmsDataResponse() {
    }    

    /**
     * Parameter names use upper-case SM while the fields use Sm. The arguments are stored
     * directly, null included.
     */
    public GetSmsDataResponse(int status, ArrayList mobileSMInfo,
            ArrayList unicomSMInfo, String levelChannelId, String 
                    level2ChannelId, String insideChannelId, String channelNumber) {
        this.status		   = status;
        this.mobileSmInfo		 = mobileSMInfo;
        this.unicomSmInfo	 = unicomSMInfo;
        this.levelChannelId = levelChannelId;
        this.level2ChannelId	 = level2ChannelId;
        this.insideChannelId = insideChannelId;
        this.channelNumber = channelNumber;
    }
    
    public String getLevelChannelId() {
        return this.levelChannelId;
    }

    public void setLevelChannelId(String levelChannelId) {
        this.levelChannelId = levelChannelId;
    }

    public String getLevel2ChannelId() {
        return this.level2ChannelId;
    }

    public void setLevel2ChannelId(String level2ChannelId) {
        this.level2ChannelId = level2ChannelId;
    }

    public String getInsideChannelId() {
        return this.insideChannelId;
    }

    public void setInsideChannelId(String insideChannelId) {
        this.insideChannelId = insideChannelId;
    }

    public String getChannelNumber() {
        return this.channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }
    
    public String getClassName() {
        return "WapGame.GetSMSDataSC";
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
        ds.display(this.status,		  "status");
        ds.display(this.mobileSmInfo, "mobileSMInfo");
        ds.display(this.unicomSmInfo, "unicomSMInfo");
        // Display labels are not the field names: levelChannelId appears as levelChannelID and
        // level2ChannelId as leve2ChannelID. Search debug output by these labels.
        ds.display(this.levelChannelId, "levelChannelID");
        ds.display(this.level2ChannelId, "leve2ChannelID");
        ds.display(this.insideChannelId, "insideChannelID");
        ds.display(this.channelNumber, "channelNumber");
    }

    @Override
    public boolean equals(Object o) {
        GetSmsDataResponse other = (GetSmsDataResponse) o;
        return (JceUtil.equals(this.status,		  other.status) && 
                JceUtil.equals(this.mobileSmInfo, other.mobileSmInfo) &&
                JceUtil.equals(this.unicomSmInfo, other.unicomSmInfo) &&
                JceUtil.equals(this.levelChannelId, other.levelChannelId) &&
                JceUtil.equals(this.level2ChannelId, other.level2ChannelId) &&
                JceUtil.equals(this.insideChannelId, other.insideChannelId) &&
                JceUtil.equals(this.channelNumber, other.channelNumber));
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList getMobileSmInfo() {
        return this.mobileSmInfo;
    }

    public void setMobileSmInfo(ArrayList mobileSMInfo) {
        this.mobileSmInfo = mobileSMInfo;
    }

    public ArrayList getUnicomSmInfo() {
        return this.unicomSmInfo;
    }

    public void setUnicomSmInfo(ArrayList unicomSMInfo) {
        this.unicomSmInfo = unicomSMInfo;
    }

    @Override
    public void readFrom(JceInputStream js) {
        this.status	= js.read(this.status, 0, true);
        // The template is created once and kept in a static field. Its single MobileSmInfo element
        // tells read that tag 1 holds a list of MobileSmInfo structs.
        if (mobileSmInfoTemplate == null) {
            mobileSmInfoTemplate = new ArrayList();
            mobileSmInfoTemplate.add(new MobileSmInfo());
        }
        this.setMobileSmInfo((ArrayList)(js.read(mobileSmInfoTemplate, 1, 
                true)));
        if (unicomSmInfoTemplate == null) {
            unicomSmInfoTemplate = new ArrayList();
            // The same pattern applies to tag 2, with a UnicomSMInfo sample as the element type.
            unicomSmInfoTemplate.add(new UnicomSMInfo());
        }
        this.setUnicomSmInfo((ArrayList)(js.read(unicomSmInfoTemplate, 2, 
                true)));
        // The channel strings go through the setters, which only assign, so this has the same
        // effect as setting the fields directly.
        this.setLevelChannelId(js.readString(3, true));
        this.setLevel2ChannelId(js.readString(4, true));
        this.setInsideChannelId(js.readString(5, true));
        this.setChannelNumber(js.readString(6, true));
    }
    
    // Element-type templates for decoding the lists
    static ArrayList mobileSmInfoTemplate = null;
    static ArrayList unicomSmInfoTemplate = null;
    
    @Override
    public void writeTo(JceOutputStream jos) {
        // Writes status, both lists and the four channel strings in tag order 0 to 6, mirroring
        // readFrom.
        jos.write(this.status,		 0);
        jos.write(this.mobileSmInfo, 1);
        jos.write(this.unicomSmInfo, 2);
        jos.write(this.levelChannelId, 3);
        jos.write(this.level2ChannelId, 4);
        jos.write(this.insideChannelId, 5);
        jos.write(this.channelNumber, 6);
    }
}
