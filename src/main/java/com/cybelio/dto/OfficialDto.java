/*
 * Plain data holder for one official's contact. DirectoryClass builds one for each Table1 element
 * of the contact-list response and collects them in officerList.
 */
package com.cybelio.dto;

public class OfficialDto {
	private int cid;
	private String Nameof_Contact;
	private String Designation;
	private String ContactNo;
	/**
	 * DirectoryClass fills this with Integer.parseInt, so a non-numeric district_id in the
	 * response stops the whole parse.
	 */
	private int district_id;
	
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public String getNameof_Contact() {
		return Nameof_Contact;
	}
	public void setNameof_Contact(String nameofContact) {
		Nameof_Contact = nameofContact;
	}
	public String getDesignation() {
		return Designation;
	}
	public void setDesignation(String designation) {
		Designation = designation;
	}
	public String getContactNo() {
		return ContactNo;
	}
	public void setContactNo(String contactNo) {
		ContactNo = contactNo;
	}
	public int getDistrict_id() {
		return district_id;
	}
	public void setDistrict_id(int districtId) {
		this.district_id = districtId;
	}
}
