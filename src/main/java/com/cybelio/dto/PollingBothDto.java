/*
 * Plain data holder for one booth record: its id, number, name, area and coordinates, plus an AC
 * number, name and id and a district id, all behind getters and setters.
 */
package com.cybelio.dto;

public class PollingBothDto {
	private int PBID;
	private int BoothNumber;
	private String BoothName;
	private String Area;
	/**
	 * Latitude and Longtitude are kept as text, so any numeric use needs parsing by the caller.
	 */
	private String Latitude;
	private String Longtitude;
	private int ACNo;
	private String ACName;
	/**
	 * AcId and district_id are strings here while AceDto holds them as ints, so copying between
	 * the two types needs a conversion.
	 */
	private String AcId;
	private String district_id;
	public int getPBID() {
		return PBID;
	}
	public void setPBID(int pBID) {
		PBID = pBID;
	}
	public int getBoothNumber() {
		return BoothNumber;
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
	public int getACNo() {
		return ACNo;
	}
	public void setACNo(int aCNo) {
		ACNo = aCNo;
		
	}
	public String getACName() {
		return ACName;
	}
	public void setACName(String aCName) {
		ACName = aCName;
	}
	public String getAcId() {
		return AcId;
	}
	public void setAcId(String acId) {
		AcId = acId;
	}
	public String getDistrict_id() {
		return district_id;
	}
	public void setDistrict_id(String districtId) {
		district_id = districtId;
	}
	
	
}
