/*
 * Holds the glasses catalogue as a list of models. Each DataBean carries the three ids that make
 * up its key, a display name and a selection mark that screens set on their own copy.
 */
package com.cyveto.mj.bean;

import java.util.List;

/**
 * The glasses catalogue: one DataBean a model, named by its company, product and lens ids.
 */
public class GlassesBean {
	/**
	 * Null until set, so callers that walk the list must allow for a catalogue with no data.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String company_id;
		private String product_id;
		private String lens_id;
		private String glass_name;
		/**
		 * Starts false for every parsed model; only a screen's setIsSelected call marks one.
		 */
		private boolean isSelected;

		public String getCompany_id() {
			return company_id;
		}

		public void setCompany_id(String company_id) {
			this.company_id = company_id;
		}

		public String getProduct_id() {
			return product_id;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public String getLens_id() {
			return lens_id;
		}

		public void setLens_id(String lens_id) {
			this.lens_id = lens_id;
		}

		public String getGlass_name() {
			return glass_name;
		}

		public void setGlass_name(String glass_name) {
			this.glass_name = glass_name;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
