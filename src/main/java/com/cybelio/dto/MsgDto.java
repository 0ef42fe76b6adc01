/*
 * Pairs a message text, masg, with a url; both are null until set.
 */
package com.cybelio.dto;

public class MsgDto {
	private String masg;
	private String url;
	public String getMasg() {
		return masg;
	}
	public void setMasg(String masg) {
		this.masg = masg;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
