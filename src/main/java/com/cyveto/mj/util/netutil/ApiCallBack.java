package com.cyveto.mj.util.netutil;

/**
 * Receives a server reply on the main thread.
 */
public abstract class ApiCallBack<T> {

    public abstract void onSuccess(T result);
}
