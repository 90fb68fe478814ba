/*
 * Describes one message as an int cost, a destNo string and a command string, and converts it to
 * and from the JCE tagged format. readFrom and writeTo use tags 0, 1 and 2 in the same field
 * order, so any peer exchanging this struct must agree on that mapping. display prints the three
 * fields under their own names at the given indent level.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 联通计费信息
 */
public final class UnicomSMInfo extends JceStruct
{
    public int cost = 0;

    public String destNo = "";

    public String command = "";


    public UnicomSMInfo()
    {
    }

    public UnicomSMInfo(int cost, String destNo, String command)
    {
        this.cost = cost;
        this.destNo = destNo;
        this.command = command;
    }

    public final String getDestNo()
    {
        return destNo;
    }

    public final int getCost()
    {
        return cost;
    }

    public final String className()
    {
        return "WapGame.UnicomSMInfo";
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
            // This triggers only when assertions are enabled; otherwise a refused clone yields
            // null.
            assert false;
        }
        return o;
    }

    @Override
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(cost, "cost");
        _ds.display(destNo, "destNo");
        _ds.display(command, "command");
    }

    @Override
    public final boolean equals(Object o)
    {
        UnicomSMInfo t = (UnicomSMInfo) o;
        // Equality is checked field by field through JceUtil.equals, and cost, destNo and command
        // must all match.
        return (JceUtil.equals(cost, t.cost))
                && (JceUtil.equals(destNo, t.destNo))
                && (JceUtil.equals(command, t.command));
    }

    public final void setCost(int cost)
    {
        this.cost = cost;
    }

    public final String getCommand()
    {
        return command;
    }

    public final void setDestNo(String destNo)
    {
        this.destNo = destNo;
    }

    @Override
    public final void readFrom(JceInputStream _is)
    {
        // All three fields are read with the required flag set, and the tag numbers must match
        // those used in writeTo.
        cost = _is.read(cost, 0, true);
        destNo = _is.readString(1, true);
        command = _is.readString(2, true);
    }

    public final void setCommand(String command)
    {
        this.command = command;
    }

    @Override
    public final void writeTo(JceOutputStream _os)
    {
        _os.write(cost, 0);
        _os.write(destNo, 1);
        _os.write(command, 2);
    }
}
