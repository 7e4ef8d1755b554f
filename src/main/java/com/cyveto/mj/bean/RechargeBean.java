/*
 * Holds one modou recharge order as plain data. Each private field has a getter and setter pair,
 * with no validation or conversion.
 */
package com.cyveto.mj.bean;

/**
 * 充值魔豆实体
 */
public class RechargeBean {
	
	private String order_number;//订单编号
	private String order_uid;//流水号
	private String recharge_phone;//用户账号
	private String recharge_nickname;//用户昵称
	/**
	 * The amount is kept as a String, so any caller doing arithmetic must parse it first.
	 * Receiving_modou is stored the same way.
	 */
	private String recharge_money;//充值金额
	private String receiving_modou;//接收到的魔豆
	/**
	 * Stored as a raw long. Nothing here sets its unit or formats it.
	 */
	private long recharge_time;//充值时间

	/**
	 * An int code whose meaning is not defined in this class.
	 */
	private int order_status;//订单状态
	/**
	 * This phone number is kept apart from recharge_phone, and the two are never compared or
	 * synchronized here.
	 */
	private String order_phone;//订单充值手机号
	
	public String getOrder_number() {
		return order_number;
	}
	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}
	public String getOrder_uid() {
		return order_uid;
	}
	public void setOrder_uid(String order_uid) {
		this.order_uid = order_uid;
	}
	public String getRecharge_phone() {
		return recharge_phone;
	}
	public void setRecharge_phone(String recharge_phone) {
		this.recharge_phone = recharge_phone;
	}
	public String getRecharge_nickname() {
		return recharge_nickname;
	}
	public void setRecharge_nickname(String recharge_nickname) {
		this.recharge_nickname = recharge_nickname;
	}
	public String getRecharge_money() {
		return recharge_money;
	}
	public void setRecharge_money(String recharge_money) {
		this.recharge_money = recharge_money;
	}
	public String getReceiving_modou() {
		return receiving_modou;
	}
	public void setReceiving_modou(String receiving_modou) {
		this.receiving_modou = receiving_modou;
	}
	public long getRecharge_time() {
		return recharge_time;
	}
	public void setRecharge_time(long recharge_time) {
		this.recharge_time = recharge_time;
	}
	public int getOrder_status() {
		return order_status;
	}
	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}
	public String getOrder_phone() {
		return order_phone;
	}
	public void setOrder_phone(String order_phone) {
		this.order_phone = order_phone;
	}
	
}
