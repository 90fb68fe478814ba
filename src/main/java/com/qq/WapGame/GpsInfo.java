/*
 * Holds eight fields under tags 0 to 7. They are the longitude and latitude strings, the four
 * shorts mcc, mnc, lac and cellId, and the clientIp and wifiMac strings. writeTo encodes each
 * field under its tag and readFrom decodes it under the same tag. display, equals and the
 * accessors walk the same eight fields in tag order.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GpsInfo extends JceStruct {
    /**
     * Longitude and latitude are kept as strings, so this class enforces no numeric format or
     * range on them.
     */
    public String longitude = "";
    public String latitude = "";
    /**
     * The four cell fields are Java shorts, limited to -32768..32767. A caller holding a larger
     * int must narrow it, for example (short) 40000 becomes -25536.
     */
    public short  mcc	    = 0;
    public short  mnc	    = 0;
    public short  lac	    = 0;
    public short  cellId	= 0;
    public String clientIp = "";
    public String wifiMac	= "";

    public GpsInfo() {
    }

    /**
     * Takes shorts for the cell fields, so int arguments must be cast at the call site.
     */
    public GpsInfo(String longitude, String latitude, short mcc, 
            short mnc, short lac, short cellId, String clientIp, String wifiMac) {
        this.longitude = longitude;	 
        this.latitude  = latitude;
        this.mcc	   = mcc;	    
        this.mnc	   = mnc;	    
        this.lac	   = lac;	    
        this.cellId	   = cellId;	
        this.clientIp  = clientIp;
        this.wifiMac   = wifiMac;	
    }    

    public String getClassName() {
        return "WapGame.GPSInfo";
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
        // Display labels differ from the field names. longitude shows as iX, latitude as iY, and
        // the cell fields as iMCC, iMNC, iLAC and iCellId.
        ds.display(this.longitude, "iX");
        ds.display(this.latitude,  "iY");
        ds.display(this.mcc,	   "iMCC");
        ds.display(this.mnc,	   "iMNC");
        ds.display(this.lac,	   "iLAC");
        ds.display(this.cellId,    "iCellId");
        ds.display(this.clientIp,  "clientIp");
        ds.display(this.wifiMac,   "wifiMac");
    }

    @Override
    public boolean equals(Object o) {
        GpsInfo other = (GpsInfo) o;
        return (JceUtil.equals(this.longitude, other.longitude) &&
                JceUtil.equals(this.latitude,  other.latitude) &&
                JceUtil.equals(this.mcc,       other.mcc) &&
                JceUtil.equals(this.mnc,	   other.mnc) &&
                JceUtil.equals(this.lac,	   other.lac) &&
                JceUtil.equals(this.cellId,	   other.cellId) &&
                JceUtil.equals(this.clientIp,  other.clientIp) &&
                JceUtil.equals(this.wifiMac,   other.wifiMac));
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public short getMcc() {
        return this.mcc;
    }

    public void setMcc(short mcc) {
        this.mcc = mcc;
    }

    public short getMnc() {
        return this.mnc;
    }

    public void setMnc(short mnc) {
        this.mnc = mnc;
    }

    public short getLac() {
        return this.lac;
    }

    public void setLac(short lac) {
        this.lac = lac;
    }

    public short getCellId() {
        return this.cellId;
    }

    public void setCellId(short cellId) {
        this.cellId = cellId;
    }

    public String getClientIp() {
        return this.clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getWifiMac() {
        return this.wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    @Override
    public void readFrom(JceInputStream js) {
        this.longitude = js.readString(0, true);
        this.latitude  = js.readString(1, true);
        // Passing the current short value selects the short overload of read, so each of tags 2 to
        // 5 is decoded as a short.
        this.mcc       = js.read(this.mcc, 2, true);
        this.mnc	   = js.read(this.mnc, 3, true);
        this.lac	   = js.read(this.lac, 4, true);
        this.cellId	   = js.read(this.cellId, 5, true);
        this.clientIp  = js.readString(6, true);
        this.wifiMac   = js.readString(7, true);
    }
    @Override
    public void writeTo(JceOutputStream jos) {
        // Tags 0 to 7 here must stay identical to those in readFrom. Moving a field to another tag
        // changes which field a peer decodes it into.
        jos.write(this.longitude, 0);
        jos.write(this.latitude,  1);
        jos.write(this.mcc,       2);
        jos.write(this.mnc,	      3);
        jos.write(this.lac,	      4);
        jos.write(this.cellId,	  5);
        jos.write(this.clientIp,  6);
        jos.write(this.wifiMac,   7);
    }

}
