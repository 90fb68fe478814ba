/*
 * Holds one achievement record, a short id and an int time, as a Jce struct that can be
 * serialized, read back, compared, cloned and printed. writeTo puts achId under tag 0 and time
 * under tag 1, and readFrom takes them back from the same tags, so both ends must agree on that
 * numbering.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/// 成就数据
public final class AchInfo extends JceStruct{
	/// 成就ID
	public short achId = 0;
	/// 获取成就时间
	public int time = 0;
	public AchInfo(){}
	public AchInfo( short achId, int time ){
		this.achId = achId;
		this.time = time;
	}
	public final String className(){
		return "WapGame.CAchInfo";
	}
	public final void setTime( int _time ){
		this.time = _time;
	}
	public final void setAchId( short _achId ){
		this.achId = _achId;
	}
	public final short getAchId(){
		return  this.achId;
	}
	public final int getTime(){
		return  this.time;
	}
	public final Object clone(){
		Object o = null;
		try {
			o = super.clone();
		}catch (CloneNotSupportedException e){
			assert false;
		}
		return o;
	}
    public final void display(StringBuilder sb, int level){
     	JceDisplayer _ds = new JceDisplayer(sb,level);
     	_ds.display(this.achId,"achId");
     	_ds.display(this.time,"getTime");
    }
	public final boolean equals( Object obj ){
		AchInfo other = (AchInfo)obj;
		return (JceUtil.equals(this.achId, other.achId) && JceUtil.equals(this.time, other.time));
	}
    /**
     * Each read passes the current field value as a typed default and true as the required flag;
     * tag numbers here must stay in step with writeTo.
     */
    public final void readFrom(JceInputStream _is){
     	this.achId = _is.read(this.achId, 0, true);
     	this.time = _is.read(this.time, 1, true);
    }
    public final void writeTo(JceOutputStream _os){
     	_os.write(this.achId, 0);
     	_os.write(this.time, 1);
    }
}
