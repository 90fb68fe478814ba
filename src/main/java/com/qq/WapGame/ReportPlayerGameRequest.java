/*
 * Carries a report about a player's game, with user id, CP id, game id, version, game key and
 * device id, as a Jce struct. The fields, tags 0 to 5 and their order are the same as in
 * ReportInstallRequest; only className differs. Data goes in through the constructor or setters,
 * out through writeTo, and back in through readFrom from the same tag numbers. String fields
 * default to empty and ints to zero, so every tag has a value even before anything is set.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/// 上报玩家游戏请求
public final class ReportPlayerGameRequest extends JceStruct{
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
	/// 设备ID
	public String deviceId = "";
	public ReportPlayerGameRequest(){}
	public ReportPlayerGameRequest( String uin, int cpId, int gameId, String version, String gameKey, String deviceId ){
		this.uin = uin;
		this.cpId = cpId;
		this.gameId = gameId;
		this.version = version;
		this.gameKey = gameKey;
		this.deviceId = deviceId;
	}
	public final String className(){
		return "WapGame.ReportPlayerGameCS";
	}
	public final void setCpId( int _cpId ){
		this.cpId = _cpId;
	}
	/**
	 * Returns the result of super.clone; if that throws, the assertion fires when assertions are
	 * enabled and null is returned.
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
    /**
     * Prints the six fields with their names at the given level, following tag order.
     */
    public final void display(StringBuilder sb, int level){
     	JceDisplayer _ds = new JceDisplayer(sb,level);
     	_ds.display(this.uin,"uin");
     	_ds.display(this.cpId,"cpId");
     	_ds.display(this.gameId,"gameId");
     	_ds.display(this.version,"version");
     	_ds.display(this.gameKey,"gameKey");
     	_ds.display(this.deviceId,"deviceId");
    }
	/**
	 * Every one of the six fields must match under JceUtil.equals for the result to be true.
	 */
	public final boolean equals( Object obj ){
		ReportPlayerGameRequest other = (ReportPlayerGameRequest)obj;
		return (JceUtil.equals(this.uin, other.uin) && JceUtil.equals(this.cpId, other.cpId) && JceUtil.equals(this.gameId, other.gameId) && JceUtil.equals(this.version, other.version) && JceUtil.equals(this.gameKey, other.gameKey) && JceUtil.equals(this.deviceId, other.deviceId));
	}
	public final void setUin( String _uin ){
		this.uin = _uin;
	}
	public final void setVersion( String _version ){
		this.version = _version;
	}
	public final String getDeviceId(){
		return  this.deviceId;
	}
	public final void setGameKey( String _gameKey ){
		this.gameKey = _gameKey;
	}
	public final void setDeviceId( String _deviceId ){
		this.deviceId = _deviceId;
	}
	public final String getUin(){
		return  this.uin;
	}
	public final int getCpId(){
		return  this.cpId;
	}
    /**
     * Tag order must match writeTo: uin 0, cpId 1, gameId 2, version 3, gameKey 4, deviceId 5;
     * each read is flagged required, and int reads take the current value as the typed default.
     */
    public final void readFrom(JceInputStream _is){
     	this.uin = _is.readString(0, true);
     	this.cpId = _is.read(this.cpId, 1, true);
     	this.gameId = _is.read(this.gameId, 2, true);
     	this.version = _is.readString(3, true);
     	this.gameKey = _is.readString(4, true);
     	this.deviceId = _is.readString(5, true);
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
     * Changing a tag number on one side only would shift values between fields when the other side
     * decodes.
     */
    public final void writeTo(JceOutputStream _os){
     	_os.write(this.uin, 0);
     	_os.write(this.cpId, 1);
     	_os.write(this.gameId, 2);
     	_os.write(this.version, 3);
     	_os.write(this.gameKey, 4);
     	_os.write(this.deviceId, 5);
    }
}
