/*
 * Holds one int status for the player game report as a Jce struct, always under tag 0. It starts
 * at 0 and changes only through the constructor, setStatus or readFrom.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/// 上报玩家游戏应答
public final class ReportPlayerGameResponse extends JceStruct{
	/// 状态码
	public int status = 0;
	public ReportPlayerGameResponse(){}
	public ReportPlayerGameResponse( int status ){
		this.status = status;
	}
	public final String className(){
		return "WapGame.ReportPlayerGameSC";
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
     	_ds.display(this.status,"status");
    }
	public final void setStatus( int _status ){
		this.status = _status;
	}
	public final boolean equals( Object obj ){
		ReportPlayerGameResponse other = (ReportPlayerGameResponse)obj;
		return (JceUtil.equals(this.status, other.status));
	}
	public final int getStatus(){
		return  this.status;
	}
    public final void readFrom(JceInputStream _is){
     	// Reading passes the current status as the typed default and true as the required flag,
     	// mirroring the single write in writeTo.
     	this.status = _is.read(this.status, 0, true);
    }
    public final void writeTo(JceOutputStream _os){
     	_os.write(this.status, 0);
    }
}
