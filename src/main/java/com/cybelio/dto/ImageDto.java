/*
 * Holds one message entry: a title, text and date as strings, the names of a thumbnail and a full
 * image, and an optional decoded Bitmap.
 */
package com.cybelio.dto;

import android.graphics.Bitmap;

public class ImageDto {
	private int id;
	private String title;
	private String msg;
	private String msgDate;
	private String imageNameThamb;
	private String imageName;
	/**
	 * Only held in memory, next to the image names, and null until setImgBitMap is called.
	 */
	private Bitmap imgBitMap;
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsgDate() {
		return msgDate;
	}
	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}
	public String getImageNameThamb() {
		return imageNameThamb;
	}
	public void setImageNameThamb(String imageNameThamb) {
		this.imageNameThamb = imageNameThamb;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public Bitmap getImgBitMap() {
		return imgBitMap;
	}
	public void setImgBitMap(Bitmap imgBitMap) {
		this.imgBitMap = imgBitMap;
	}
}
