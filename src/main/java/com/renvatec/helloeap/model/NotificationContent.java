/*
 * Carries one notification record as read from JSON by Gson: each field is bound to the JSON key
 * named in its @SerializedName, and the getters and setters only read and write those fields with
 * no checks or conversion. All fields are boxed or Object types, so any key absent from the
 * payload leaves its field null rather than zero or false, and callers must null-check before
 * unboxing.
 */
package com.renvatec.helloeap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationContent {

@SerializedName("id")
@Expose
private Integer id;
@SerializedName("title")
@Expose
private String title;
@SerializedName("content")
@Expose
private String content;
@SerializedName("information")
@Expose
private String information;
@SerializedName("landingPage")
@Expose
private String landingPage;
@SerializedName("totalPush")
@Expose
private Integer totalPush;
@SerializedName("openApp")
@Expose
private Integer openApp;
@SerializedName("totalPushSuccess")
@Expose
private Integer totalPushSuccess;
@SerializedName("type")
@Expose
private Integer type;
@SerializedName("typePush")
@Expose
private Integer typePush;
/**
 * The three dates are Long, so any JSON integer within long range fits, but calling longValue() on
 * a missing date throws NullPointerException.
 */
@SerializedName("startPushDate")
@Expose
private Long startPushDate;
@SerializedName("createDate")
@Expose
private Long createDate;
@SerializedName("updateDate")
@Expose
private Long updateDate;
/**
 * Typed as Object, so Gson fills it with its generic tree: a LinkedTreeMap for a JSON object, an
 * ArrayList for an array, a Double for a number; callers must cast or re-parse it.
 */
@SerializedName("listOfUserNotification")
@Expose
private Object listOfUserNotification;
@SerializedName("user")
@Expose
private Object user;
@SerializedName("read")
@Expose
private Boolean read;

public Integer getId() {
return id;
}

public void setId(Integer id) {
this.id = id;
}

public String getTitle() {
return title;
}

public void setTitle(String title) {
this.title = title;
}

public String getContent() {
return content;
}

public void setContent(String content) {
this.content = content;
}

public String getInformation() {
return information;
}

public void setInformation(String information) {
this.information = information;
}

public String getLandingPage() {
return landingPage;
}

public void setLandingPage(String landingPage) {
this.landingPage = landingPage;
}

public Integer getTotalPush() {
return totalPush;
}

public void setTotalPush(Integer totalPush) {
this.totalPush = totalPush;
}

public Integer getOpenApp() {
return openApp;
}

public void setOpenApp(Integer openApp) {
this.openApp = openApp;
}

public Integer getTotalPushSuccess() {
return totalPushSuccess;
}

public void setTotalPushSuccess(Integer totalPushSuccess) {
this.totalPushSuccess = totalPushSuccess;
}

public Integer getType() {
return type;
}

public void setType(Integer type) {
this.type = type;
}

public Integer getTypePush() {
return typePush;
}

public void setTypePush(Integer typePush) {
this.typePush = typePush;
}

public Long getStartPushDate() {
return startPushDate;
}

public void setStartPushDate(Long startPushDate) {
this.startPushDate = startPushDate;
}

public Long getCreateDate() {
return createDate;
}

public void setCreateDate(Long createDate) {
this.createDate = createDate;
}

public Long getUpdateDate() {
return updateDate;
}

public void setUpdateDate(Long updateDate) {
this.updateDate = updateDate;
}

public Object getListOfUserNotification() {
return listOfUserNotification;
}

public void setListOfUserNotification(Object listOfUserNotification) {
this.listOfUserNotification = listOfUserNotification;
}

public Object getUser() {
return user;
}

public void setUser(Object user) {
this.user = user;
}

public Boolean getRead() {
return read;
}

public void setRead(Boolean read) {
this.read = read;
}

}
