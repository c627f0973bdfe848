package com.xy.sdk.network.bean;

public class PayUser {
    public String money;
}
