/*
 * Wraps a single int status as a Jce struct, written and read under tag 0. With the no-arg
 * constructor status stays 0 until a setter or readFrom replaces it.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/// 上报app安装情况应答
public final class ReportInstallResponse extends JceStruct{
	/// 状态码
	public int status = 0;
	public ReportInstallResponse(){}
	public ReportInstallResponse( int status ){
		this.status = status;
	}
	public final String className(){
		return "WapGame.ReportInstallSC";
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
		ReportInstallResponse other = (ReportInstallResponse)obj;
		return (JceUtil.equals(this.status, other.status));
	}
	public final int getStatus(){
		return  this.status;
	}
    public final void readFrom(JceInputStream _is){
     	// The current status is passed as the typed default, and true marks tag 0 as required,
     	// matching the one tag writeTo emits.
     	this.status = _is.read(this.status, 0, true);
    }
    public final void writeTo(JceOutputStream _os){
     	_os.write(this.status, 0);
    }
}
