/*
 * Plain data holder for two ints and four strings. Each getter returns its field and each setter
 * replaces it unchanged, so unset strings read as null and unset ints as 0.
 */
package com.lordatia.ishequ.model.response;

public class BunderUrl {

	private int urlopen;
	private String img;
	/**
	 * anurl is an int while iosurl is a String, so the two cannot be assigned to each other
	 * directly.
	 */
	private int anurl;
	private String iosurl;
	private String openUrl;
	private String ankey;
	public String getAnkey() {
		return ankey;
	}
	public void setAnkey(String ankey) {
		this.ankey = ankey;
	}
	public String getOpenUrl() {
		return openUrl;
	}
	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public int getUrlopen() {
		return urlopen;
	}
	public void setUrlopen(int urlopen) {
		this.urlopen = urlopen;
	}

	public String getIosurl() {
		return iosurl;
	}
	public void setIosurl(String iosurl) {
		this.iosurl = iosurl;
	}

	public int getAnurl() {
		return anurl;
	}
	public void setAnurl(int anurl) {
		this.anurl = anurl;
	}

}
