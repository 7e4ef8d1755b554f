/*
 * Holds a status code, a modou count and a message, and toString prints all three.
 */
package com.cyveto.mj.bean;

/**
 * 魔豆个数返回, 公用.
 */
public class ModouResponse {
	public int status;
	public int modou;
	public String msg;

	@Override
	public String toString() {
		return "ModouResponse{" +
				"status=" + status +
				", modou=" + modou +
				", msg='" + msg + '\'' +
				'}';
	}
}
