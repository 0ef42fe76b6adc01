/*
 * Plain data holder for one AC record: an int id, an int number, a text name and an int district
 * id, each behind a getter and setter pair.
 */
package com.cybelio.dto;

public class AceDto 
{
	private int AcId;
	private int ACNo;
	private String ACName;
	private int district_id;
	public int getAcId() {
		return AcId;
	}
	public void setAcId(int acId) {
		AcId = acId;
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
	public int getDistrict_id() {
		return district_id;
	}
	public void setDistrict_id(int districtId) {
		district_id = districtId;
	}
	
	
}
