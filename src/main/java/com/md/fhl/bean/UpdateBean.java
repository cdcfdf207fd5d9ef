package com.md.fhl.bean;

/**
 * Fields are public and also wrapped by plain getters and setters that neither check nor convert,
 * so both paths see the same value.
 */
public class UpdateBean {
	/**
	 * Stored as an int rather than a boolean, so callers decide how to read each value.
	 */
	public int is_forced;
	public int version;
	public String download_url;
	public String description;
	public String code;

	/**
	 * @return the is_forced
	 */
	public int getIs_forced() {
		return is_forced;
	}
	/**
	 * @param is_forced the is_forced to set
	 */
	public void setIs_forced(int is_forced) {
		this.is_forced = is_forced;
	}
	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	/**
	 * @return the download_url
	 */
	public String getDownload_url() {
		return download_url;
	}
	/**
	 * @param download_url the download_url to set
	 */
	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}


}
