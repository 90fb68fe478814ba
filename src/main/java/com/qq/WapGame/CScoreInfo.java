/*
 * Carries one score entry made of a short tag, an int score and an int time, encoded in JCE format
 * under tags 0, 1 and 2. The accessors for time are named getGetTime and setGetTime, and display
 * labels the field getTime, so the text output and the property names differ from the field name.
 * UpdateDataCS decodes its scoreVector using a CScoreInfo as the element template, so this class
 * is what each item of that list becomes.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CScoreInfo extends JceStruct
{
    public short tag = 0;

    public int score = 0;

    public int time = 0;

    public CScoreInfo()
    {
    }

    public CScoreInfo(short tag, int score, int time)
    {
        this.tag = tag;
        this.score = score;
        this.time = time;
    }

    public final String className()
    {
        return "WapGame.CScoreInfo";
    }

    public final void setGetTime(int time)
    {
        this.time = time;
    }

    public final void setScore(int score)
    {
        this.score = score;
    }

    public final int getGetTime()
    {
        return time;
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
            // This is hit only if cloning is refused; with assertions off the result stays null.
            assert false;
        }
        return o;
    }

    public final void setTag(short tag)
    {
        this.tag = tag;
    }

    @Override
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tag, "tag");
        _ds.display(score, "score");
        _ds.display(time, "getTime");
    }

    @Override
    public final boolean equals(Object o)
    {
        CScoreInfo t = (CScoreInfo) o;
        // Equality requires tag, score and time to all match.
        return (JceUtil.equals(tag, t.tag)) && (JceUtil.equals(score, t.score))
                && (JceUtil.equals(time, t.time));
    }

    public final short getTag()
    {
        return tag;
    }

    public final int getScore()
    {
        return score;
    }

    @Override
    public final void readFrom(JceInputStream _is)
    {
        // The tags must stay in step with writeTo: tag 0 is tag, 1 is score and 2 is time, and all
        // three are read as required.
        tag = _is.read(tag, 0, true);
        score = _is.read(score, 1, true);
        time = _is.read(time, 2, true);
    }

    @Override
    public final void writeTo(JceOutputStream _os)
    {
        _os.write(tag, 0);
        _os.write(score, 1);
        _os.write(time, 2);
    }
}
