/*
 * Mutable record pairing a playlist_id and a name with an _id and a data string, all null until
 * set.
 */
package com.elravan.app.entity;

public class Playlistdao {
	
	private Integer playlist_id,_id;
	private String name,data;
	@Override
	public String toString() {
		return "Playlistdao [playlist_id=" + playlist_id + ", name=" + name
				+ ", _id=" + _id + ", data=" + data + "]";
	}
	/**
	 * This form takes the id before name, while toString prints playlist_id, name, _id, data; the
	 * two Integer arguments come first and can be swapped silently.
	 */
	public Playlistdao(Integer playlist_id, Integer id,String name,  String data) {
		super();
		this.playlist_id = playlist_id;
		this._id = id;
		this.name = name;
		this.data = data;
	}
	/**
	 * This form leaves _id and data null.
	 */
	public Playlistdao(Integer playlist_id, String name) {
			super();
			this.playlist_id = playlist_id;
			this.name = name;
		}
	public Playlistdao() {
		super();
	}
	public Integer getPlaylist_id() {
		return playlist_id;
	}
	public void setPlaylist_id(Integer playlist_id) {
		this.playlist_id = playlist_id;
	}
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer id) {
		this._id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
}
