package com.cyveto.mj.bean;

/**
 * Fields that every report record carries.
 */
public class ReportFromBaseBean {
	private String ltype;//上报类型

	public String getLtype() {
		return ltype;
	}

	public void setLtype(String ltype) {
		this.ltype = ltype;
	}
}
