/*
 * Holds a message reply made of two untyped maps, iValues and sValues, and an int status, under
 * tags 0, 1 and 2. readFrom needs sample maps to learn the key and value types of each map. It
 * builds two static templates on first use and reuses them for every later decode. writeTo simply
 * writes the maps and the status under the same tags.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetMsgResponse extends JceStruct {
    /**
     * Both maps start as null rather than empty. A struct made by the no-argument constructor
     * holds no map until readFrom or a setter supplies one.
     */
    public Map iValues = null;	    
    public Map sValues = null;	    
    public int status  = 0;	

    public GetMsgResponse() {
    }

    public GetMsgResponse(Map iValues, Map sValues, int status) {
        this.iValues = iValues;
        this.sValues = sValues;
        this.status  = status;
    }    

    public String getClassName() {
        return "WapGame.GetMsgSC";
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
        ds.display(this.iValues,  "iValues");
        ds.display(this.sValues,  "sValues");
        ds.display(this.status,   "status");
    }

    @Override
    public boolean equals(Object o) {
        GetMsgResponse other = (GetMsgResponse) o;
        return (JceUtil.equals(this.iValues,	other.iValues) &&
                JceUtil.equals(this.sValues,	other.sValues) &&
                JceUtil.equals(this.status,	    other.status));
    }

    public Map getIValues() {
        return this.iValues;
    }

    public void setIValues(Map iValues) {
        this.iValues = iValues;
    }

    public Map getSValues() {
        return this.sValues;
    }

    public void setSValues(Map sValues) {
        this.sValues = sValues;
    }

    public int getStatus() {
        return this.status;	
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    // Element-type templates for decoding the maps
    static Map iValuesTemplate = null;
    static Map sValuesTemplate = null;

    @Override
    public void readFrom(JceInputStream js) {
        // The template is built only once and shared by all instances. Its single entry, a String
        // key mapped to Integer 0, tells read to decode tag 0 as a String-to-Integer map.
        if (iValuesTemplate == null) {
            iValuesTemplate = new HashMap();
            iValuesTemplate.put("", new Integer(0));
        }
        this.setIValues((Map) js.read(iValuesTemplate, 0, true));
        if (sValuesTemplate == null) {
            sValuesTemplate = new HashMap();
            // Here the sample value is a String, so tag 1 decodes as a String-to-String map.
            sValuesTemplate.put("", "");
        }
        this.setSValues((Map) js.read(sValuesTemplate, 1, true));
        this.setStatus(js.read(this.status, 2, true));
    }
    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.iValues, 0);
        jos.write(this.sValues, 1);
        jos.write(this.status,  2);
    }

}
