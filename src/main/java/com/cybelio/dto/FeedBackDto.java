/*
 * Carries one stored feedback entry from the local table to the server. UploadImgService reads
 * every entry through FeedBackControlleCalss and posts each string field unchanged as a form
 * value. It then deletes the row by feedback_Id, so that id must match the stored row. Coordinates
 * and district id stay strings end to end.
 */
package com.cybelio.dto;

public class FeedBackDto {
	private int feedback_Id;
	private String name;
	private String phone;
	private String email;
	private String comment;
	private String Latitude;
	private String Longtitude;
	private String imeiNo;
	/**
	 * Only a file name: UploadImgService resolves it through CommanFunction.getFileLocation, and
	 * sends that file first when the name is non-empty.
	 */
	private String feedbackimage;
	private String Video;
	private String districtid;
	public int getFeedback_Id() {
		return feedback_Id;
	}
	public void setFeedback_Id(int feedbackId) {
		feedback_Id = feedbackId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getLongtitude() {
		return Longtitude;
	}
	public void setLongtitude(String longtitude) {
		Longtitude = longtitude;
	}
	public String getImeiNo() {
		return imeiNo;
	}
	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}
	public String getFeedbackimage() {
		return feedbackimage;
	}
	public void setFeedbackimage(String feedbackimage) {
		this.feedbackimage = feedbackimage;
	}
	public String getVideo() {
		return Video;
	}
	public void setVideo(String video) {
		Video = video;
	}
	public String getDistrictid() {
		return districtid;
	}
	public void setDistrictid(String districtid) {
		this.districtid = districtid;
	}
}
