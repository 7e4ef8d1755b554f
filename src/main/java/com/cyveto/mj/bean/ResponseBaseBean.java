package com.cyveto.mj.bean;

/**
 * Reply of the content server: status 0 is success, data the payload.
 */
public class ResponseBaseBean<T> {
	private int status;
	private String msg;
	private T data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
