/*
 * Holds one element of the list that GetSmsDataResponse carries under tag 1. Its fields are an int
 * payId, the strings command and destNo, and an int cost, under tags 0 to 3. readFrom decodes and
 * writeTo encodes the four fields under those tags, and display, equals and the accessors cover
 * the same fields.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MobileSmInfo extends JceStruct {
    public int    payId	 = 0;	
    public String command	 = "";	
    public String destNo	 = "";	
    /**
     * cost is a plain int, with no unit or range check in this class.
     */
    public int    cost		 = 0;	

    public MobileSmInfo() {
    }

    public MobileSmInfo(int payId, String command, String destNo, int cost) {
        this.payId	  = payId;
        this.command  = command;
        this.destNo	  = destNo;
        this.cost     = cost;
    }

    public String getClassName() {
        // The type name is spelled MobileSMInfo with upper-case SM, unlike the Java class name.
        return "WapGame.MobileSMInfo";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(this.payId,	   "payId");
        ds.display(this.command,   "command");
        ds.display(this.destNo,	   "destNo");
        ds.display(this.cost,	   "cost");
    }

    @Override
    public boolean equals(Object o) {
        MobileSmInfo other = (MobileSmInfo) o;
        return (JceUtil.equals(this.payId,	    other.payId) &&
                JceUtil.equals(this.command,    other.command) &&
                JceUtil.equals(this.destNo,	    other.destNo) &&
                JceUtil.equals(this.cost,	    other.cost));	
    }

    public int getPayId() {
        return this.payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public String getCommand() {
        return this.command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getDestNo() {
        return this.destNo;
    }

    public void setDestNo(String destNo) {
        this.destNo = destNo;
    }

    public int getCost() {
        return this.cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    @Override
    public void readFrom(JceInputStream js) {
        // The ints sit at tags 0 and 3 and the strings at 1 and 2. All four are read as required,
        // in the same order writeTo writes them.
        this.payId	  = js.read(this.payId, 0, true);
        this.command  = js.readString(1, true);
        this.destNo	  = js.readString(2, true);
        this.cost	  = js.read(this.cost, 3, true);
    }
    @Override
    public void writeTo(JceOutputStream jos) {
        // Keep these tags in step with readFrom, because GetSmsDataResponse decodes its tag 1 list
        // elements through this struct.
        jos.write(this.payId,	 0);
        jos.write(this.command,	 1);
        jos.write(this.destNo,	 2);
        jos.write(this.cost,	 3);
    }

}
