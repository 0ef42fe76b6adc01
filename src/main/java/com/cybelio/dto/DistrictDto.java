/*
 * Pairs a district's numeric id with its display name; until the setters run, the id is 0 and the
 * name is null.
 */
package com.cybelio.dto;

public class DistrictDto {
	private int district_id;
	private String district_name;
	public int getDistrict_id() {
		return district_id;
	}
	public void setDistrict_id(int districtId) {
		district_id = districtId;
	}
	public String getDistrict_name() {
		return district_name;
	}
	public void setDistrict_name(String districtName) {
		district_name = districtName;
	}
}
