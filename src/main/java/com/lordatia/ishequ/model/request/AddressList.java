/*
 * Plain data holder for an address record: region id and name, street id, name and deletion
 * status, a management office's name, phone, SMS phone and address, and GPS coordinates. It has
 * only getter and setter pairs, with no validation or conversion.
 */
package com.lordatia.ishequ.model.request;

public class AddressList {
	private String street_id;
	private String region_name;
	/**
	 * This is the only numeric field, so it reads 0 when never set, while every String field reads
	 * null.
	 */
	private int street_delstatus;
	private String pmc_tel;
	private String street_name;
	/**
	 * The coordinates are kept as text. They are not parsed or range-checked here.
	 */
	private String gpsy;
	private String pmc_name;
	private String region_id;
	private String gpsx;
	private String smstel;
	private String pmcaddress;

	public void setStreet_id(String street_id) {
		this.street_id = street_id;
	}

	public String getStreet_id() {
		return this.street_id;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getRegion_name() {
		return this.region_name;
	}

	public void setStreet_delstatus(int street_delstatus) {
		this.street_delstatus = street_delstatus;
	}

	public int getStreet_delstatus() {
		return this.street_delstatus;
	}

	public void setPmc_tel(String pmc_tel) {
		this.pmc_tel = pmc_tel;
	}

	public String getPmc_tel() {
		return this.pmc_tel;
	}

	public void setStreet_name(String street_name) {
		this.street_name = street_name;
	}

	public String getStreet_name() {
		return this.street_name;
	}

	public void setGpsy(String gpsy) {
		this.gpsy = gpsy;
	}

	public String getGpsy() {
		return this.gpsy;
	}

	public void setPmc_name(String pmc_name) {
		this.pmc_name = pmc_name;
	}

	public String getPmc_name() {
		return this.pmc_name;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getRegion_id() {
		return this.region_id;
	}

	public void setGpsx(String gpsx) {
		this.gpsx = gpsx;
	}

	public String getGpsx() {
		return this.gpsx;
	}

	public void setSmstel(String smstel) {
		this.smstel = smstel;
	}

	public String getSmstel() {
		return this.smstel;
	}

	public void setPmcaddress(String pmcaddress) {
		this.pmcaddress = pmcaddress;
	}

	public String getPmcaddress() {
		return this.pmcaddress;
	}

}
