/*
 * Holds the reply to the private-data request: an int status and two strings, value and msg.
 * writeTo encodes them under tags 0 to 2, and readFrom decodes them under the same tags. display
 * and equals cover the same three fields, and the accessors only read or replace them.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetGamePrivateDataResponse extends JceStruct {
    public int    status = 0;
    public String value  = "";
    public String msg	  = "";

    public GetGamePrivateDataResponse() {
    }

    public GetGamePrivateDataResponse(int status, String value, String msg) {
        this.status = status;
        this.value  = value;
        this.msg	= msg;
    }    

    public String getClassName() {
        // Fixed type name ending in SC, which pairs with the CS name returned by
        // GetGamePrivateDataRequest.
        return "WapGame.GetGamePrivateDataSC";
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
        ds.display(this.status, "status");
        ds.display(this.value,  "value");
        ds.display(this.msg,    "msg");
    }

    @Override
    public boolean equals(Object o) {
        GetGamePrivateDataResponse other = (GetGamePrivateDataResponse) o;
        return (JceUtil.equals(this.status,	other.status) &&
                JceUtil.equals(this.value,	other.value) &&
                JceUtil.equals(this.msg,	other.msg));
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void readFrom(JceInputStream js) {
        // All three fields are read as required, in the same tag order that writeTo uses. status
        // passes its current value only to pick the int overload of read.
        this.status	= js.read(this.status, 0, true);
        this.value	= js.readString(1, true);
        this.msg	= js.readString(2, true);
    }
    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.status,	0);
        jos.write(this.value,	1);
        jos.write(this.msg,		2);
    }

}
