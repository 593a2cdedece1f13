/*
 * Holds one analytics report. Device, channel and version values are read fresh from DeviceBean,
 * string resources and PackageBean on each getter call, while the report type, latest version and
 * message are only set by the caller.
 */
package com.zalrilin.qile.bean;

import android.content.Context;

import com.zalrilin.qile.util.GetResource;

//需要上报的数据 来源于 初始化
public class AnalysisBean {
  //游戏渠道类型
  private String channel_key;
  //上报的类型 ID
  private int type_id;
  //  手机型号
  private String phone;
  //手机版本号
  private String system_version;
  //  uuid
  private String device_id;
  //  MAC 地址
  private String mac;
  //  应用本来的版本号
  private String original_version;
  //  最新的版本号
  private String last_version;
  //  事件信息
  private String message;


  /**
   * Static, so each new AnalysisBean replaces the context seen by every instance.
   */
  public static Context mContext;
  public DeviceBean deviceBean;

  public AnalysisBean(Context context) {
    mContext = context;
    deviceBean = new DeviceBean(context);
  }

  public String getChannel_key() {
    channel_key = GetResource.getResourceString(mContext, "game_channel");
    return channel_key;
  }

  public int getType_id() {
    return type_id;
  }

  public void setType_id(int type_id) {
    this.type_id = type_id;
  }

  public String getPhone() {
    phone = deviceBean.getPhone_model();
    return phone;
  }

  public String getSystem_version() {
    system_version = deviceBean.getDevice_version();
    return system_version;
  }

  public String getDevice_id() {
    device_id = deviceBean.getDevice_id();
    return device_id;
  }

  public String getMac() {
    mac = deviceBean.getMac();
    return mac;
  }

  public String getOriginal_version() {
    // Reads the public versionCode field of the shared PackageBean without calling getVersionCode,
    // so it shows whatever that method last stored, or 0 if it has not run yet.
    original_version = PackageBean.getInstance(mContext).versionCode + "";
    return original_version;
  }

  public String getLast_version() {
    return last_version;
  }

  public void setLast_version(String last_version) {
    this.last_version = last_version;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
