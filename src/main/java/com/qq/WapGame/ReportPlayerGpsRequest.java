/*
 * Carries a player location report as a Jce struct: user id, CP id, game id, version and game key
 * under tags 0 to 4, plus a nested GpsInfo struct under tag 5. writeTo emits the fields in that
 * order and readFrom takes them back from the same tags. Decoding the nested struct needs a
 * GpsInfo instance as a pattern, held in a static field shared by all instances of this class and
 * created on the first read.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/// 上报玩家定位信息请求
public final class ReportPlayerGpsRequest extends JceStruct{
	/// 用户ID
	public String uin = "";
	/// CP ID
	public int cpId = 0;
	/// 游戏ID
	public int gameId = 0;
	/// 版本号
	public String version = "";
	/// 游戏key
	public String gameKey = "";
	/**
	 * Unlike the other fields, which start empty or at zero, this starts null and is set through
	 * the constructor, setGpsInfo or readFrom.
	 */
	public GpsInfo gpsInfo = null;
	public ReportPlayerGpsRequest(){}
	public ReportPlayerGpsRequest( String uin, int cpId, int gameId, String version, String gameKey, GpsInfo gpsInfo ){
		this.uin = uin;
		this.cpId = cpId;
		this.gameId = gameId;
		this.version = version;
		this.gameKey = gameKey;
		this.gpsInfo = gpsInfo;
	}
	public final GpsInfo getGpsInfo(){
		return  this.gpsInfo;
	}
	public final String className(){
		return "WapGame.ReportPlayerGpsCS";
	}
	public final void setGpsInfo( GpsInfo _gpsInfo ){
		this.gpsInfo = _gpsInfo;
	}
	public final void setCpId( int _cpId ){
		this.cpId = _cpId;
	}
	/**
	 * Uses super.clone; a CloneNotSupportedException only trips the assertion and leaves null as
	 * the result.
	 */
	public final Object clone(){
		Object o = null;
		try {
			o = super.clone();
		}catch (CloneNotSupportedException e){
			assert false;
		}
		return o;
	}
	public final void setGameId( int _gameId ){
		this.gameId = _gameId;
	}
    public final void display(StringBuilder sb, int level){
     	JceDisplayer _ds = new JceDisplayer(sb,level);
     	_ds.display(this.uin,"uin");
     	_ds.display(this.cpId,"cpId");
     	_ds.display(this.gameId,"gameId");
     	_ds.display(this.version,"version");
     	_ds.display(this.gameKey,"gameKey");
     	_ds.display(this.gpsInfo,"gpsInfo");
    }
	/**
	 * Equality needs all six fields to match under JceUtil.equals, the nested gpsInfo included.
	 */
	public final boolean equals( Object obj ){
		ReportPlayerGpsRequest other = (ReportPlayerGpsRequest)obj;
		return (JceUtil.equals(this.uin, other.uin) && JceUtil.equals(this.cpId, other.cpId) && JceUtil.equals(this.gameId, other.gameId) && JceUtil.equals(this.version, other.version) && JceUtil.equals(this.gameKey, other.gameKey) && JceUtil.equals(this.gpsInfo, other.gpsInfo));
	}
	public final void setUin( String _uin ){
		this.uin = _uin;
	}
	public final void setVersion( String _version ){
		this.version = _version;
	}
	public final void setGameKey( String _gameKey ){
		this.gameKey = _gameKey;
	}
	public final String getUin(){
		return  this.uin;
	}
	public final int getCpId(){
		return  this.cpId;
	}
    public final void readFrom(JceInputStream _is){
     	this.uin = _is.readString(0, true);
     	this.cpId = _is.read(this.cpId, 1, true);
     	this.gameId = _is.read(this.gameId, 2, true);
     	this.version = _is.readString(3, true);
     	this.gameKey = _is.readString(4, true);
     	// The pattern object is created only when the static field is still null, so later reads
     	// reuse the same instance; the read at tag 5 uses it as the expected struct type and the
     	// result is cast back to GpsInfo.
     	if (ReportPlayerGpsRequest.gpsInfoTemplate == null) {
     		ReportPlayerGpsRequest.gpsInfoTemplate = new GpsInfo();
		}
     	this.gpsInfo = (GpsInfo) _is.read(ReportPlayerGpsRequest.gpsInfoTemplate, 5, true);
    }
	public final int getGameId(){
		return  this.gameId;
	}
	public final String getVersion(){
		return  this.version;
	}
	public final String getGameKey(){
		return  this.gameKey;
	}
    /**
     * Tag 5 carries the nested struct; its number must stay the same as in readFrom.
     */
    public final void writeTo(JceOutputStream _os){
     	_os.write(this.uin, 0);
     	_os.write(this.cpId, 1);
     	_os.write(this.gameId, 2);
     	_os.write(this.version, 3);
     	_os.write(this.gameKey, 4);
     	_os.write(this.gpsInfo, 5);
    }
	/**
	 * Shared pattern for decoding tag 5, null until the first readFrom call.
	 */
	static GpsInfo gpsInfoTemplate;
}
