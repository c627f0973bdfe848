package com.xy.sdk.network.bean;

public class XYCommonResp<T> {
    public String errNo;
    public T result;
}
