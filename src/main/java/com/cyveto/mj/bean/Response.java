/*
 * Generic result wrapper with public fields. Callers read and write the fields directly, and
 * toString prints all five.
 */
package com.cyveto.mj.bean;

public class Response<T>{

	public boolean status;
	public String msg;
	public String message;
	public T data;
	public int code;
	
	@Override
	public String toString() {
		return "Response{" +
				"status=" + status +
				", msg='" + msg + '\'' +
				", message='" + message + '\'' +
				", data=" + data +
				", code=" + code +
				'}';
	}
}
