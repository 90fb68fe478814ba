/*
 * Holds a short rst, two lists of CRst results (scoreRstVector and achRstVector) and a short
 * privateDataRst, encoded under JCE tags 0 to 3. Decoding each list needs a sample element, so
 * readFrom lazily creates two static one-element templates, each holding a CRst, and shares them
 * across all instances. Its field names echo the three parts sent by UpdateDataCS (the score list,
 * the achVector list and privateData), each paired here with a CRst list or a short.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UpdateDataSC extends JceStruct
{
    public short rst = 0;

    /**
     * This is an untyped list whose decoded elements are CRst.
     */
    public ArrayList scoreRstVector = null;

    public ArrayList achRstVector = null;

    public short privateDataRst = 0;

    public UpdateDataSC()
    {
    }

    public UpdateDataSC(short rst, ArrayList scoreRstVector, ArrayList achRstVector,
            short privateDataRst)
    {
        this.rst = rst;
        this.scoreRstVector = scoreRstVector;
        this.achRstVector = achRstVector;
        this.privateDataRst = privateDataRst;
    }

    public final short getRst()
    {
        return rst;
    }

    public final ArrayList getScoreRstVector()
    {
        return scoreRstVector;
    }

    public final ArrayList getAchRstVector()
    {
        return achRstVector;
    }

    public final short getPrivateDataRst()
    {
        return privateDataRst;
    }

    public final String className()
    {
        return "WapGame.UpdateDataSC";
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
            // This trips only with assertions on; otherwise null is returned.
            assert false;
        }
        return o;
    }

    @Override
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rst, "rst");
        _ds.display(scoreRstVector, "scoreRstVector");
        _ds.display(achRstVector, "achRstVector");
        _ds.display(privateDataRst, "privateDataRst");
    }

    public final void setScoreRstVector(ArrayList scoreRstVector)
    {
        this.scoreRstVector = scoreRstVector;
    }

    @Override
    public final boolean equals(Object o)
    {
        UpdateDataSC t = (UpdateDataSC) o;
        // Equality requires a matching rst, both lists and privateDataRst.
        return (JceUtil.equals(rst, t.rst)) && (JceUtil.equals(scoreRstVector, t.scoreRstVector))
                && (JceUtil.equals(achRstVector, t.achRstVector))
                && (JceUtil.equals(privateDataRst, t.privateDataRst));
    }

    public final void setAchRstVector(ArrayList achRstVector)
    {
        this.achRstVector = achRstVector;
    }

    public final void setRst(short rst)
    {
        this.rst = rst;
    }

    public final void setPrivateDataRst(short privateDataRst)
    {
        this.privateDataRst = privateDataRst;
    }

    @Override
    public final void readFrom(JceInputStream _is)
    {
        rst = _is.read(rst, 0, true);
        if (scoreRstVectorTemplate == null)
        {
            scoreRstVectorTemplate = new ArrayList();
            // Both templates hold a CRst, so the score and ach result lists decode to the same
            // element type.
            scoreRstVectorTemplate.add(new CRst());
        }
        setScoreRstVector((ArrayList) _is.read(scoreRstVectorTemplate, 1, true));
        if (achRstVectorTemplate == null)
        {
            achRstVectorTemplate = new ArrayList();
            achRstVectorTemplate.add(new CRst());
        }
        setAchRstVector((ArrayList) _is.read(achRstVectorTemplate, 2, true));
        // Like the lists, this value is stored through its setter, and tag 3 is required.
        setPrivateDataRst(_is.read(privateDataRst, 3, true));
    }

    @Override
    public final void writeTo(JceOutputStream _os)
    {
        // The tags must match readFrom: 0 is rst, 1 and 2 are the lists, and 3 is privateDataRst.
        _os.write(rst, 0);
        _os.write(scoreRstVector, 1);
        _os.write(achRstVector, 2);
        _os.write(privateDataRst, 3);
    }

    /**
     * The static templates are assigned only in readFrom, on the first call that finds them null.
     */
    static ArrayList scoreRstVectorTemplate;

    static ArrayList achRstVectorTemplate;
}
