package com.cyveto.mj.bean;

/**
 * The ids of one glasses model, as a glasses key holds them.
 */
public class GlassesItemMode {
	private final String manufactureID;
	private final String productID;
	private final String glassesID;

	public GlassesItemMode(String manufactureID, String productID, String glassesID) {
		this.manufactureID = manufactureID;
		this.productID = productID;
		this.glassesID = glassesID;
	}

	public String getManufactureID() {
		return manufactureID;
	}

	public String getProductID() {
		return productID;
	}

	public String getGlassesID() {
		return glassesID;
	}
}
