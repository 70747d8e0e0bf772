// Stand-in for the ad SDK (network side): the apply bean, the fields of an ad request.
package com.kuaiyou.b;

public class b {
    private String appId;
    private String positionId;
    private int adCount;
    private int adType;
    private int adHeight;
    private int adWidth;
    private int s;
    private String packageName;
    private String uuid;
    private String carrier;
    private String time;
    private String deviceModel;
    private String osVersion;
    private String networkType;
    private String language;
    private String screenHeight;
    private String screenWidth;
    private int cellId;
    private int areaCode;

    public void setAppId(String appId) { this.appId = appId; }
    public String getAppId() { return appId; }
    public void z(String positionId) { this.positionId = positionId; }
    public String A() { return positionId; }
    public void p(int adCount) { this.adCount = adCount; }
    public void q(int adType) { this.adType = adType; }
    public int l() { return adType; }
    public void h(int adHeight) { this.adHeight = adHeight; }
    public int getAdHeight() { return adHeight; }
    public void i(int adWidth) { this.adWidth = adWidth; }
    public int getAdWidth() { return adWidth; }
    public void s(int s) { this.s = s; }
    public void M(String packageName) { this.packageName = packageName; }
    public String M() { return packageName; }
    public void N(String uuid) { this.uuid = uuid; }
    public String getUuid() { return uuid; }
    public void L(String carrier) { this.carrier = carrier; }
    public String L() { return carrier; }
    public void J(String time) { this.time = time; }
    public void G(String deviceModel) { this.deviceModel = deviceModel; }
    public String I() { return deviceModel; }
    public void H(String osVersion) { this.osVersion = osVersion; }
    public void F(String networkType) { this.networkType = networkType; }
    public String G() { return networkType; }
    public void l(String language) { this.language = language; }
    public void D(String screenHeight) { this.screenHeight = screenHeight; }
    public String getScreenHeight() { return screenHeight; }
    public void E(String screenWidth) { this.screenWidth = screenWidth; }
    public String getScreenWidth() { return screenWidth; }
    public void k(int cellId) { this.cellId = cellId; }
    public void j(int areaCode) { this.areaCode = areaCode; }
}
