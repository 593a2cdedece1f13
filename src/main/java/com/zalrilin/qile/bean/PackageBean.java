/*
 * Lazily created single instance that reports the app name, package name and version values of the
 * running app through the given context. Each getter reads fresh from resources or the
 * PackageManager and stores the result in the public field of the same name, which other classes
 * may read directly.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalrilin.qile.util.GetResource;

import java.io.Serializable;

/**
 * 包名信息工具类 : 主要用于 以下信息的获取
 * <p>
 * 获取包名 获取包版本名 获取包版本号
 */
public class PackageBean implements Serializable {
    private static Context mContext;
    private static final long serialVersionUID = 1L;
    private static PackageBean packageBean = null;
    //应用名
    public String apkName;
    //包名
    public String packageName;
    //包版本名
    public String versionName;
    //版本号信息
    public int versionCode;

    private PackageBean() {
    }

    /**
     * Each call replaces the shared static context, even after the instance exists; the second
     * null check inside the lock keeps two threads from both creating an instance.
     */
    public static PackageBean getInstance(Context context) {
        mContext = context;
        if (packageBean == null) {
            synchronized (PackageBean.class) {
                if (packageBean == null) {
                    packageBean = new PackageBean();
                }
            }
        }
        return packageBean;
    }

    //应用名
    public String getApkName() {
        apkName = mContext.getString(GetResource.getResourceStringID(mContext, "game_name"));
        return apkName;
    }

    //包名
    public String getPackageName() {
        packageName = mContext.getPackageName();
        return packageName;
    }

    //包版本名
    public String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        // If the package info cannot be read, the previous versionName is returned, which is null
        // at first.
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }
    //版本号信息
    public int getVersionCode() {

        PackageInfo packageInfo = getPackageInfo();

        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }


    public PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            PackageManager pManager = mContext.getPackageManager();
            // Looks up this app's own package; a NameNotFoundException is printed and null is
            // returned.
            packageInfo = pManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    @Override
    public String toString() {
        // Prints the fields as last stored, without calling the getters, so values not fetched yet
        // appear as null or 0.
        return "PackageBean : " +
                "apkName = " + this.apkName + " ," +
                "packageName = " + this.packageName + " ," +
                "versionName = " + this.versionName + " ," +
                "versionCode = " + this.versionCode;
    }
}
