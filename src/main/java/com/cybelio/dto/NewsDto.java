/*
 * Holds one news item as plain strings. It has setters only, and toString gives just the title, so
 * a list that shows these items displays no other field.
 */
package com.cybelio.dto;

public class NewsDto {
	private String title;
	private String message;
	private String thumbImage;
	private String image;
	private String time;
	public void setTitle(String title) {
		this.title = title;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/** What a list of news shows for it. */
	@Override
	public String toString() {
		return title;
	}
}
