/*
 * Carries one voter record between screens through Java serialization. Every field except the
 * photo is written with it. The receiving side gets imgBitMap as null, and only imagePath remains
 * to find the picture.
 */
package com.cybelio.dto;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One voter from a search. It travels in an Intent; the downloaded photo does not.
 */
public class VoterDto implements Serializable {
	/**
	 * With a fixed value, an added field keeps older serialized copies readable, while changing
	 * this number makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String EpicNo;
	private String FirstName;
	private String LastName;
	private String FHName;
	private String DOB;
	private String Address;
	private String Gender;
	private int BoothNumber;
	private String BoothName;
	private String Area;
	private String Latitude;
	private String Longtitude;
	private String imagePath;
	/**
	 * transient, because Bitmap is not Serializable and writing a non-null one would throw
	 * NotSerializableException.
	 */
	private transient Bitmap imgBitMap;
	public String getEpicNo() {
		return EpicNo;
	}
	public void setEpicNo(String epicNo) {
		EpicNo = epicNo;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public String getFHName() {
		return FHName;
	}
	public void setFHName(String fHName) {
		FHName = fHName;
	}
	public String getDOB() {
		return DOB;
	}
	public void setDOB(String dOB) {
		DOB = dOB;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public void setBoothNumber(int boothNumber) {
		BoothNumber = boothNumber;
	}
	public String getBoothName() {
		return BoothName;
	}
	public void setBoothName(String boothName) {
		BoothName = boothName;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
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
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public Bitmap getImgBitMap() {
		return imgBitMap;
	}
	public void setImgBitMap(Bitmap imgBitMap) {
		this.imgBitMap = imgBitMap;
	}
}
