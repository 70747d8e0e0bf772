// Stand-in for the ad SDK (network side): the ad bean, what an answer and a click report said.
package com.kuaiyou.b;

import java.io.Serializable;

public class a_2 implements Serializable {
    private int resultCode;
    private String message;
    private String clickUrl;
    private String viewId;
    private int actionType;
    private String targetId;
    private String html;
    private String imageUrl;
    private String adText;
    private int renderType;
    private String iconUrl;
    private String appName;
    private int appScore;
    private int appUsers;
    private String destinationLink;
    private String clickId;

    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public int getResultCode() { return resultCode; }
    public void d(String message) { this.message = message; }
    public String c() { return message; }
    public void s(String clickUrl) { this.clickUrl = clickUrl; }
    public void q(String viewId) { this.viewId = viewId; }
    public String o() { return viewId; }
    public void e(int actionType) { this.actionType = actionType; }
    public int e() { return actionType; }
    public void e(String targetId) { this.targetId = targetId; }
    public String d() { return targetId; }
    public void h(String html) { this.html = html; }
    public void r(String imageUrl) { this.imageUrl = imageUrl; }
    public void setAdText(String adText) { this.adText = adText; }
    public void b(int renderType) { this.renderType = renderType; }
    public void w(String iconUrl) { this.iconUrl = iconUrl; }
    public void m(String appName) { this.appName = appName; }
    public void c(int appScore) { this.appScore = appScore; }
    public void d(int appUsers) { this.appUsers = appUsers; }
    public void b(String destinationLink) { this.destinationLink = destinationLink; }
    public void c(String clickId) { this.clickId = clickId; }
    public String b() { return clickId; }
}
