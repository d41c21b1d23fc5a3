/*
 * Carries everything the registration steps collect, grouped by the step comments below, and also
 * holds the user-info reply. Every value is a string except bankId, an int that stays 0 until it
 * is set. For each region level, only the code has a getter; the province, city and district names
 * can only be set. Nothing here checks or derives a value: each setter stores what it is given.
 */
package com.elvarix.mobile.model;

import java.io.Serializable;

/**
 * The registration record, filled step by step by the registration screens and sent by
 * RemoteApi.registerUser, and the user-info reply of RemoteApi.getUserInfo.
 */
public class SettlementDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String phone;
	/**
	 * The login password from step 1, kept apart from bankPassword, the withdrawal password from
	 * step 3.
	 */
	private String password;
	private String verifyCode;
	private String realName;
	private String idNumber;
	private String zhengNo;
	/**
	 * Each region level keeps a code and a name; the two are set separately, and nothing keeps
	 * them in step.
	 */
	private String provinceCode;
	private String provinceName;
	private String cityCode;
	private String cityName;
	private String districtCode;
	private String districtName;
	private String address;
	/**
	 * Each photo field has a matching digest field, and nothing here links the two, so code that
	 * replaces a photo must also set its digest.
	 */
	private String photo1;
	private String photo2;
	private String photo3;
	private String photo1Digest;
	private String photo2Digest;
	private String photo3Digest;
	/**
	 * Stays 0 until setBankId runs, which a reader cannot tell apart from an explicit 0.
	 */
	private int bankId;
	private String bankName;
	private String bankNo;
	private String bankPassword;
	private String deviceId;

	// step 0 and 1: phone, code, login password
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getVerifyCode() { return verifyCode; }
	public void setVerifyCode(String verifyCode) { this.verifyCode = verifyCode; }

	// step 2: real name, ID number, zheng number, region (code, name), address, photos
	public String getRealName() { return realName; }
	public void setRealName(String realName) { this.realName = realName; }
	public String getIdNumber() { return idNumber; }
	/**
	 * Stores the value without checks; IdDiscriminator.idCardValidate returns "" only for 18
	 * characters with 17 leading digits, a real yyyyMMdd birth date at positions 6 to 13 and a
	 * matching check character.
	 */
	public void setIdNumber(String idNumber) { this.idNumber = idNumber; }
	public String getZhengNo() { return zhengNo; }
	public void setZhengNo(String zhengNo) { this.zhengNo = zhengNo; }
	public String getProvinceCode() { return provinceCode; }
	public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
	public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
	public String getCityCode() { return cityCode; }
	public void setCityCode(String cityCode) { this.cityCode = cityCode; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public String getDistrictCode() { return districtCode; }
	public void setDistrictCode(String districtCode) { this.districtCode = districtCode; }
	public void setDistrictName(String districtName) { this.districtName = districtName; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getPhoto1() { return photo1; }
	public void setPhoto1(String photo1) { this.photo1 = photo1; }
	public String getPhoto2() { return photo2; }
	public void setPhoto2(String photo2) { this.photo2 = photo2; }
	public String getPhoto3() { return photo3; }
	public void setPhoto3(String photo3) { this.photo3 = photo3; }
	public String getPhoto1Digest() { return photo1Digest; }
	public void setPhoto1Digest(String photo1Digest) { this.photo1Digest = photo1Digest; }
	public String getPhoto2Digest() { return photo2Digest; }
	public void setPhoto2Digest(String photo2Digest) { this.photo2Digest = photo2Digest; }
	public String getPhoto3Digest() { return photo3Digest; }
	public void setPhoto3Digest(String photo3Digest) { this.photo3Digest = photo3Digest; }

	// step 3: bank, card number, withdrawal password
	public int getBankId() { return bankId; }
	/**
	 * Set together with bankName; the two are independent fields, so changing one does not update
	 * the other.
	 */
	public void setBankId(int bankId) { this.bankId = bankId; }
	public String getBankName() { return bankName; }
	public void setBankName(String bankName) { this.bankName = bankName; }
	public String getBankNo() { return bankNo; }
	public void setBankNo(String bankNo) { this.bankNo = bankNo; }
	public String getBankPassword() { return bankPassword; }
	public void setBankPassword(String bankPassword) { this.bankPassword = bankPassword; }

	// step 4: device
	public String getDeviceId() { return deviceId; }
	/**
	 * Filled at step 4, the last step, before registerUser sends the record.
	 */
	public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
