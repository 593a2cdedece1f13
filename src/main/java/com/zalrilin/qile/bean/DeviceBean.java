/*
 * Gathers device details from Build, the system settings and network interfaces. Every getter
 * recomputes its value, stores it in the matching field and returns it, so a field only holds what
 * its getter last produced. getDevice_id and getMac return "unkown" when
 * ConfigPublic.app_get_device_information is "0"; IMEI, phone number and operator always return
 * "unkown". createOnlyBuild feeds the IMEI, MAC and device id together into MD5.getMD5.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MD5;

import java.io.Serializable;
import java.net.NetworkInterface;

/**
 * 获取设备相关信息的类:
 * <p>
 * 主要用于获取:
 * <p>
 * 手机IMIE号  设备MAC  设备标识符号  设备名称 手机系统版本 手机型号描述 部分设备的ROM
 */
public class DeviceBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = "DeviceBean";
    /**
     * Static, so the context of the most recently constructed DeviceBean is used by all instances.
     */
    private static Context mContext;


    //设备品牌
    private String brand;
    //设备UUID
    private String device_id;
    //手机IMEI 号
    private String imei;
    //手机的MAC地址
    private String mac;
    //生成独一无二的标识符
    private String only_build;


    private String device;
    private String device_version;
    private String sdk_version;
    private String phone_model;
    //  手机号码
    private String tel;
    //  运营商
    private String imsi;
    // 获取硬件名称
    private String cpu;
    //    获取手机的产品名
    private String phone_prodect;
    //  获取显示的版本号	如 JDQ39
    private String display;

    public DeviceBean(Context context) {
        mContext = context;
    }

    //设备品牌
    public String getBrand() {
        brand = Build.BRAND;
        return brand;
    }

    //设备的UUID
    public String getDevice_id() {
        device_id = "unkown";
        // With the gate set to "0", no settings lookup or logging happens and the placeholder is
        // returned.
        if ("0".equals(ConfigPublic.app_get_device_information)) {
            return device_id;
        }

        LogUtil.i(TAG, "执行了 getDevice_id， app_get_device_information = "+ConfigPublic.app_get_device_information);
        device_id = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return device_id;
    }

    //手机的IMEI号
    public String getImei() {
        imei = "unkown";
        return imei;
    }

    /**
     * 获取手机的MAC地址
     *
     * @return
     */
    public String getMac() {
        String macAddress = "unkown";
        mac = macAddress;
        if ("0".equals(ConfigPublic.app_get_device_information)) {
            return mac;
        }

        LogUtil.i(TAG, "执行了 getMac， app_get_device_information = "+ConfigPublic.app_get_device_information);
        //安卓10 以上获取不到 Mac地址
        // 默认使用“02:00:00:00:00:02”加上设备UUID
        String mac_error = "02:00:00:00:00:02";
        // Fallback used when no hardware address can be read, for example "02:00:00:00:00:02_"
        // followed by the device id; getDevice_id applies its own gate, but that gate has already
        // been passed above.
        mac = mac_error + "_" + getDevice_id();
        //如果是安卓9.0及以下 ，获取 Mac地址
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            StringBuffer buf = new StringBuffer();

            NetworkInterface networkInterface = null;
            try {
                // eth1 is tried first, then wlan0; if neither exists the fallback is kept.
                networkInterface = NetworkInterface.getByName("eth1");

                if (networkInterface == null) {
                    networkInterface = NetworkInterface.getByName("wlan0");
                }
                if (networkInterface == null) {
                    return mac;
                }
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (hardwareAddress == null || hardwareAddress.length == 0) {
                    return mac;
                }
                for (byte b : hardwareAddress) {
                    // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes 0x1A,
                    // 0x2B give "1A:2B:"; the trailing colon is removed next.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                macAddress = buf.toString();
                // A read address equal to the placeholder value is ignored, so the fallback that
                // carries the device id stays.
                if (!mac_error.equals(macAddress)) {
                    mac = macAddress;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return mac;
    }

    // 根据IMEI号、MAC地址和UUID生成唯一标识
    public String getOnly_build() {
        only_build = createOnlyBuild();
        return only_build;
    }

    // 设备 名称
    public String getDevice() {
        device = Build.DEVICE;
        return device;
    }

    //系统版本号
    public String getDevice_version() {
        device_version = Build.VERSION.RELEASE;
        return device_version;
    }

    //SDK版本号
    public String getSdk_version() {
        sdk_version = String.valueOf(Build.VERSION.SDK_INT);
        return sdk_version;
    }

    //手机型号描述信息
    public String getPhone_model() {
        phone_model = android.os.Build.MODEL;
        return phone_model;
    }

    //手机号码
    public String getTel() {
        tel = "unkown";
        return "unkown";
    }

    //运营商
    public String getImsi() {
        imsi = "unkown";
        return "unkown";
    }
    //硬件名称
    public String getCpu() {
        cpu = Build.CPU_ABI;
        return cpu;
    }
    //获取手机的产品名
    public String getPhone_prodect() {
        phone_prodect = Build.PRODUCT;
        return phone_prodect;
    }
    //  获取显示的版本号	如 JDQ39
    public String getDisplay() {
        display = Build.DISPLAY;
        return display;
    }


    /**
     * 生成独一无二的标识符
     *
     * @return
     */
    public String createOnlyBuild() {
        // getImei contributes the fixed "unkown", and getMac calls getDevice_id again; with the
        // gate at "0" the input is "unkownunkownunkown", the same on every device.
        return MD5.getMD5(getImei() + getMac() + getDevice_id());
    }


    @Override
    public String toString() {
        // Builds the text by calling each getter, so printing it refreshes every field and, with
        // the gate open, logs from getDevice_id and getMac.
        return "DeviceBean : " +
                "brand = " + this.getBrand() + " ," +
                "device_id = " + this.getDevice_id() + " ," +
                "imei = " + this.getImei() + " ," +
                "mac = " + this.getMac() + " ," +
                "only_build = " + this.getOnly_build() + " ," +

                "device = " + this.getDevice() + " ," +
                "device_version = " + this.getDevice_version() + " ," +
                "sdk_version = " + this.getSdk_version() + " ," +
                "phone_model = " + this.getPhone_model() + " ," +
                "tel = " + this.getTel() + " ," +
                "imsi = " + this.getImsi() + " ," +
                "cpu = " + this.getCpu() + " ," +
                "phone_prodect = " + this.getPhone_prodect() + " ," +
                "display = " + this.getDisplay();
    }
}
