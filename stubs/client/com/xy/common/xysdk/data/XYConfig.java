/*
 * Stand-in for the platform SDK's pay configuration, which the pay center opens its dialog with.
 */
package com.xy.common.xysdk.data;

public class XYConfig {
    public String payType;
    public String payUrl;
    public String vipLeft;
    public String vipRight;
    public String vipXLeft;
    public String resourceId;
}
