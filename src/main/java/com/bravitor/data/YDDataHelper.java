/*
 * Reports app events for this SDK to a remote statistics service: the startup chain of channel
 * lookup and device activation, login, role updates, order creation and payment. init stores the
 * credentials, builds ExtInfo, creates a main-looper Handler, then calls getTrackId, which posts
 * message 4 on every path. Message 4 calls getChannelId, whose successful response posts message 1
 * (the activation upload), so init must run before any other call. All state is static and shared,
 * and each request's parameters are signed with openKey through SignUtils. The ydOpenId and ydUid
 * values that onEventLogin stores feed the later role and payment reports.
 */
package com.bravitor.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bravitor.net.HttpResponse;
import com.bravitor.net.HttpResponseHandler;
import com.bravitor.util.PackageUtils;
import com.bravitor.util.PreferenceUtils;
import com.bravitor.util.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * YDData工具
 * 负责设备激活、登录、角色和支付数据上报。
 * API请求返回数据包中statusCode为200为正常返回，否则返回请看message
 */
public class YDDataHelper {
    /**
     * Set by init. It is sent as appID in every request and is also an input to SignUtils.getSign.
     */
    private static String appid;
    /**
     * Signing key set by init. It is passed only to SignUtils and is never placed in a parameter
     * map itself.
     */
    private static String openKey;
    /**
     * Holds the channel string given to init and is never changed afterwards, unlike sdkChannelId.
     * The login and order reports send it as simpleCode.
     */
    public static String simpleCode;
    /**
     * JSON text built by PackageUtils.buildExt in init and re-serialized by updateExtInfo. It
     * starts empty, so updateExtInfo before init fails to parse it and leaves it unchanged.
     */
    private static String ExtInfo = "";
    /**
     * Set only from a successful onEventLogin response. Role and payment reports made before that
     * send an empty openId and uid.
     */
    private static String ydOpenId = "";
    private static String ydUserName = "";
    private static String ydUid = "";
    /**
     * Read by the login and register uploads (messages 2 and 3). This class assigns it nowhere
     * except this initializer; onEventLogin stores the response's user name in ydUserName instead.
     */
    private static String userName = "";
    //华为回传参数和oaid
    private static String oaid = "";
    /**
     * Filled by getTrackId from the track-id JSON. updateExtInfo copies it into ExtInfo on every
     * message.
     */
    private static String callback = "";
    /**
     * Starts as the init channel. getTrackId may replace it with "HUAWEI_OCPX_" plus a task id,
     * and a later getChannelId response may replace it again.
     */
    public static String sdkChannelId;
    /**
     * Created by init on the main looper. Messages 1 to 4 select activation, login, register and
     * channel lookup, and getTrackId and getChannelId both post to it, so it must exist before
     * either runs.
     */
    private static Handler handler;
    /**
     * Shared response handler for activation, login, register and role uploads. It only logs the
     * server message and never changes state.
     */
    private static HttpResponseHandler initSDKListener = new HttpResponseHandler() {
        @Override
        public void onStart() {

        }
        @Override
        public void onSuccess(String data) {
            try {
                JSONObject dataObj = new JSONObject(data);
                // getInt throws JSONException when statusCode is missing or not a number, and the
                // catch below then logs it.
                int statusCode = dataObj.getInt("statusCode");
                if (statusCode == 200){
                    //后台数据ok
                    String message = dataObj.getString("message");
                    Log.e("hz", "message:"+message);
                } else {
                    String errString = dataObj.getString("message");
                    Log.e("hz", "errString:" + errString);
                }
            } catch (Exception e) {
                Log.e("hz", "YDData error, caused by " + e.getMessage());
            }
        }

        @Override
        public void onFailure(int errorCode) {
            Log.e("hz", "YDData errorCode:" + errorCode);
        }
    };

    //保存oaid
    public static String getOaid(){
        return oaid;
    }
    /**
     * ExtInfo picks this up on the next updateExtInfo call, which runs at the start of every
     * handler message. It must therefore be set before message 4 fires for the channel lookup and
     * activation to carry it.
     */
    public static void setOaid(String oid){
        oaid = oid;
    }
    /**
     * Parses the current ExtInfo, overwrites its oaid, channelId and callback keys with the latest
     * static values, and writes it back. For example, ExtInfo {"a":1} with oaid "x" becomes
     * {"a":1,"oaid":"x",...}. On a parse failure ExtInfo stays as it was.
     */
    public static void updateExtInfo(){
        try {
            JSONObject obj = new JSONObject(ExtInfo);
            obj.put("oaid",oaid);
            obj.put("channelId",sdkChannelId);
            obj.put("callback",callback);
            ExtInfo = obj.toString();
        }catch (JSONException e) {
            Log.e("hz", "getExtInfo parse ext info error!");
        }
    }

    /**
     * 获取渠道详细信息, 华为
     */
    private static void getTrackId(Context context) {
        //只有华为渠道才需要获取
        if (sdkChannelId.startsWith("HUAWEI")) {
            // Queries a fixed content URI with this app's package name as the only selection
            // argument. Cursor column 4 is then read as a JSON track id.
            Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
            ContentResolver contentResolver = context.getContentResolver();
            String[] selectionArgs = new String[1];
            selectionArgs[0] = PackageUtils.getPackageName(context);
            Cursor cursor = null;
            String trackId = null;
            try {
                cursor = contentResolver.query(uri, null, null, selectionArgs, null);
                if (cursor != null) {
                    // The return value is ignored. If the cursor is empty, the getString calls
                    // below throw, the catch posts message 4, and trackId stays null.
                    cursor.moveToFirst();
                    Log.e("hz", "packageName= " + selectionArgs[0]);
                    // Only a cursor with at least five columns can provide index 4. A narrower
                    // cursor leaves trackId null, and message 4 is posted below.
                    if (cursor.getColumnCount() > 4) {
                        Log.e("hz", "enter AppGallery time = " + cursor.getString(1));
                        Log.e("hz", "installed time = " + cursor.getString(2));
                        Log.e("hz", "download time = " + cursor.getString(3));
                        Log.e("hz", "track id = " + cursor.getString(4));
                        trackId = cursor.getString(4);
                    } else {
                        Log.e("hz", "AppGallery not support");
                    }

                } else {
                    Log.e("hz", "cursor == null");
                    Log.e("hz", "trackId = null");
                }
            } catch (Exception e) {
                // Any query or read failure still moves the startup chain on by posting message 4.
                handler.sendEmptyMessage(4);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached with trackId still null after both a failed read and an unsupported cursor.
            // Either way only message 4 is posted, and sdkChannelId keeps the init value.
            if (!TextUtils.isEmpty(trackId)) {
                JSONObject json = null;
                try {
                    // Missing channel, callback, taskid or subTaskId keys make get/getString throw
                    // JSONException, so channel and callback stay unchanged and only message 4 is
                    // posted.
                    json = new JSONObject(trackId);
                    Log.e("hz", "json channel id = " + json.getString("channel"));
                    Log.e("hz", "json callback = " + json.get("callback"));
                    Log.e("hz", "json taskid = " + json.get("taskid"));
                    Log.e("hz", "json subTaskId = " + json.get("subTaskId"));
                    Log.e("hz", "json RTAID = " + json.get("RTAID"));
                    String itgSctChannel = json.getString("channel");
                    String taskid = json.getString("taskid");
                    String subTaskId = json.getString("subTaskId");

                    // The first non-empty id wins: subTaskId, then taskid, then channel. For
                    // example, subTaskId "77" gives sdkChannelId "HUAWEI_OCPX_77", whatever taskid
                    // holds.
                    if (!TextUtils.isEmpty(subTaskId)) {
                        sdkChannelId = "HUAWEI_OCPX_" + subTaskId;
                        Log.e("hz", "media_channel subTaskId = " + sdkChannelId);
                        // Persisted under media_channel, the same key that getChannelId overwrites
                        // when the server returns a channel.
                        PreferenceUtils.setPrefString("media_channel", sdkChannelId);
                    } else if (!TextUtils.isEmpty(taskid)) {
                        sdkChannelId = "HUAWEI_OCPX_" + taskid;
                        Log.e("hz", "media_channel taskid = " + sdkChannelId);
                        PreferenceUtils.setPrefString("media_channel", sdkChannelId);
                    } else if (!TextUtils.isEmpty(itgSctChannel)) {
                        sdkChannelId = "HUAWEI_OCPX_" + itgSctChannel;
                        Log.e("hz", "media_channel itgSctChannel = " + sdkChannelId);
                        PreferenceUtils.setPrefString("media_channel", sdkChannelId);
                    }
                    // Assigns callback from the JSON value converted to text, then appends a fixed
                    // suffix when that text is non-empty. For example, "abc" becomes
                    // "abc_10911621".
                    if(!TextUtils.isEmpty(callback = "" + json.get("callback"))){
                        callback += "_10911621";
                    }
                    Log.e("hz", "callback = " + callback);
                    // Posted only after the channel and callback are updated, so the message 4
                    // handler's updateExtInfo copies them into ExtInfo before getChannelId sends
                    // it.
                    handler.sendEmptyMessage(4);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(4);
                }

            } else {
                handler.sendEmptyMessage(4);
            }
        } else {
            Log.e("hz", "return sdkChannelId.startsWith:" + sdkChannelId);
            // Non-HUAWEI channels skip the query and go straight to the channel lookup.
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * 初始化SDK
     * 1、初始化平台参数
     * 2、获取渠道ID
     * 3、设备激活
     *
     * @param context   上下文
     * @param appId     平台应用ID
     * @param appKey    平台应用key
     * @param channelId 渠道
     */
    public static void init(Context context, String appId, String appKey, YDChannel channelId) {
        // Any failed check returns before the fields or handler are set, so later calls run with
        // null appid, openKey and handler.
        if (context == null) {
            Log.e("hz", "YDData初始化失败，init方法的context参数不能为null");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            Log.e("hz", "YDData初始化失败，init方法的appId参数不能为空");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            Log.e("hz", "YDData初始化失败，init方法的appKey参数不能为空");
            return;
        }
        YDDataHelper.appid = appId;
        YDDataHelper.openKey = appKey;
        // The enum is turned into text with toString, and both fields start equal; only
        // sdkChannelId can change later.
        YDDataHelper.simpleCode = channelId+"";
        YDDataHelper.sdkChannelId = channelId+"";
        // Each case refreshes ExtInfo first, so the request carries the oaid, channel and callback
        // current when the message is handled, not when it was posted.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        updateExtInfo();
                        try {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("appID", appid);
                            // Activation signs a literal "{}" body together with appid, ExtInfo
                            // and openKey through getSign. It URL-encodes each value and puts the
                            // sign inside the map rather than appending it.
                            params.put("json", URLEncoder.encode("{}", "utf-8"));
                            params.put("ext", URLEncoder.encode(ExtInfo, "utf-8"));
                            params.put("sign", URLEncoder.encode(SignUtils.getSign(appid, "{}", ExtInfo, openKey), "utf-8"));
                            //上传激活
                            String url ="https://user.statsvc.example/usr/deviceActive.do";
                            Log.e("hz", "Device info: "+PackageUtils.mapToString(params));
                            Log.e("hz", "ACTIVE");
                            // The reply goes to initSDKListener, which only logs it.
                            HttpResponse.sendHttpRequest(url, PackageUtils.mapToString(params), initSDKListener);
                        }catch (Exception e) {
                            Log.e("hz", "active error!");
                        }
                        break;
                    case 2:
                        updateExtInfo();
                        try {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("appID", appid);
                            params.put("channelId", sdkChannelId);
                            // msg.obj must hold the openId. A null obj throws
                            // NullPointerException, which is caught below and logged as a login
                            // error.
                            params.put("openId", msg.obj.toString());
                            params.put("userName", userName);
                            params.put("ext", ExtInfo);
                            // getSign16 signs the serialized map before "&sign=" is appended, so
                            // the sign covers exactly the parameters sent ahead of it.
                            String sign = SignUtils.getSign16(PackageUtils.mapToString(params), openKey);
                            //上传登录
                            String url ="https://user.statsvc.example/api/v3/device/log/login";
                            Log.e("hz", "LOGIN");
                            HttpResponse.sendHttpRequest(url, PackageUtils.mapToString(params) + "&sign=" + URLEncoder.encode(sign), initSDKListener);
                        }catch (Exception e) {
                            Log.e("hz", "login error!");
                        }
                        break;
                    case 3:
                        updateExtInfo();
                        try {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("appID", appid);
                            params.put("channelId", sdkChannelId);
                            params.put("openId", msg.obj.toString());
                            params.put("userName", userName);
                            params.put("ext", ExtInfo);
                            String sign = SignUtils.getSign16(PackageUtils.mapToString(params), openKey);
                            //上传注册
                            String url ="https://user.statsvc.example/api/v3/device/log/register";
                            Log.e("hz", "REGISTER");
                            HttpResponse.sendHttpRequest(url, PackageUtils.mapToString(params) + "&sign=" + URLEncoder.encode(sign), initSDKListener);
                        }catch (Exception e) {
                            Log.e("hz", "regist error!");
                        }
                        break;
                    case 4:
                        updateExtInfo();
                        // The final step before activation. getChannelId's success callback posts
                        // message 1.
                        getChannelId(appid, openKey);
                        break;
                }
            }
        };
        // Preferences must be ready before getTrackId, which may write media_channel. ExtInfo must
        // be built before getTrackId because the message 4 handler reads it.
        PreferenceUtils.initPreferenceUtils(context);
        ExtInfo = PackageUtils.buildExt(context);
        //处理华为渠道
        getTrackId(context);
    }

    /**
     * Same flow as the YDChannel overload, but the channel is used as given. It is not checked,
     * and getTrackId calls startsWith on it, so a null channel throws there.
     */
    public static void init(Context context, String appId, String appKey, String channelId) {
        if (context == null) {
            Log.e("hz", "YDData初始化失败，init方法的context参数不能为null");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            Log.e("hz", "YDData初始化失败，init方法的appId参数不能为空");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            Log.e("hz", "YDData初始化失败，init方法的appKey参数不能为空");
            return;
        }
        YDDataHelper.appid = appId;
        YDDataHelper.openKey = appKey;
        YDDataHelper.simpleCode = channelId;
        YDDataHelper.sdkChannelId = channelId;

        PreferenceUtils.initPreferenceUtils(context);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        updateExtInfo();
                        try {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("appID", appid);
                            params.put("json", URLEncoder.encode("{}", "utf-8"));
                            params.put("ext", URLEncoder.encode(ExtInfo, "utf-8"));
                            params.put("sign", URLEncoder.encode(SignUtils.getSign(appid, "{}", ExtInfo, openKey), "utf-8"));
                            //上传激活
                            String url ="https://user.statsvc.example/usr/deviceActive.do";
                            Log.e("hz", "ACTIVE");
                            HttpResponse.sendHttpRequest(url, PackageUtils.mapToString(params), initSDKListener);
                        }catch (Exception e) {
                            Log.e("hz", "active error!");
                        }
                        break;
                    case 2:
                        updateExtInfo();
                        try {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("appID", appid);
                            params.put("channelId", sdkChannelId);
                            params.put("openId", msg.obj.toString());
                            params.put("userName", userName);
                            params.put("ext", ExtInfo);
                            String sign = SignUtils.getSign16(PackageUtils.mapToString(params), openKey);
                            //上传登录
                            String url ="https://user.statsvc.example/api/v3/device/log/login";
                            Log.e("hz", "LOGIN");
                            HttpResponse.sendHttpRequest(url, PackageUtils.mapToString(params) + "&sign=" + URLEncoder.encode(sign), initSDKListener);
                        }catch (Exception e) {
                            Log.e("hz", "login error!");
                        }
                        break;
                    case 3:
                        updateExtInfo();
                        try {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("appID", appid);
                            params.put("channelId", sdkChannelId);
                            params.put("openId", msg.obj.toString());
                            params.put("userName", userName);
                            params.put("ext", ExtInfo);
                            String sign = SignUtils.getSign16(PackageUtils.mapToString(params), openKey);
                            //上传注册
                            String url ="https://user.statsvc.example/api/v3/device/log/register";
                            Log.e("hz", "REGISTER");
                            HttpResponse.sendHttpRequest(url, PackageUtils.mapToString(params) + "&sign=" + URLEncoder.encode(sign), initSDKListener);
                        }catch (Exception e) {
                            Log.e("hz", "regist error!");
                        }
                        break;
                    case 4:
                        updateExtInfo();
                        getChannelId(appid, openKey);
                        break;
                }
            }
        };
        ExtInfo = PackageUtils.buildExt(context);
        // Called after both the handler and ExtInfo exist, because every path in getTrackId posts
        // to the handler.
        getTrackId(context);
    }

    /**
     * 获取渠道钩子
     *
     * @param appId   平台应用ID
     * @param openKey 平台应用key
     */
    public static void getChannelId(final String appId, final String openKey) {
        // The parameters ignore the static appid and openKey and use the arguments. Message 4
        // passes the values stored by init.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appID", appId);
        params.put("ext", ExtInfo);
        // getSign16 signs appID and the raw ExtInfo. The sign is URL-encoded before being
        // appended, while ext itself is sent unencoded.
        String sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(params), openKey));
        String url ="https://user.statsvc.example/api/v3/device/media/channel";
        Log.e("hz","getChannelId:" + PackageUtils.mapToString(params));
        Log.e("hz","sign:" + sign);
        HttpResponse.sendHttpRequest(url, PackageUtils.mapToString(params) + "&sign=" + sign,
                new HttpResponseHandler() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        Log.e("hz","response:" + data);
                        try {
                            JSONObject dataObj = new JSONObject(data);
                            int statusCode = dataObj.getInt("statusCode");
                            // Only a 200 response with a non-empty content.channelId replaces
                            // sdkChannelId and the saved media_channel. Otherwise the current
                            // channel is kept.
                            if (statusCode == 200){
                                JSONObject contentObj = dataObj.getJSONObject("content");
                                String channelId = contentObj.getString("channelId");
                                if (!TextUtils.isEmpty(channelId)) {
                                    sdkChannelId = channelId;
                                    PreferenceUtils.setPrefString("media_channel", channelId);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("hz", "GETCHANNEL failure, caused by " + e.getMessage());
                        }
                        // Posted after the try block, so activation follows any HTTP success, even
                        // when the body fails to parse.
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // A transport failure posts nothing, so the device activation upload is
                        // not sent in that run.
                        Log.e("hz", "GETCHANNEL errorCode:" + errorCode);
                    }
                }
        );
    }

    /**
     * 用户角色数据钩子（创建角色、进入服务器、升级）
     *
     * @param uid      用户ID（仅用于日志）
     * @param userInfo 角色业务数据
     */
    public static void onEventUpdateRole(String uid, String userInfo) {
        //保存角色数据，供支付使用
        PreferenceUtils.setPrefString("role_info", userInfo);
        // role_info is saved first, so it is kept even when the type is unknown or parsing fails;
        // onEventPaySubmit reads it later.
        Log.e("hz","uid:"+uid);
        Log.e("hz","userInfo:"+userInfo);
        try {
            JSONObject userObj = new JSONObject(userInfo);

            //获取type类型
            String typeString = userObj.getString("type");
            // createRole maps to 1, enterServer to 0 and levelUp to 2. Any other type returns
            // without sending anything.
            int actionType = -1;
            if (typeString.equals("createRole")) {
                actionType = 1;
            } else if (typeString.equals("enterServer")) {
                actionType = 0;
            } else if (typeString.equals("levelUp")) {
                actionType = 2;
            } else {
                return;
            }

            //获取性别
            String gender = userObj.getString("gender");
            // "男" maps to 1, "女" to 2, and anything else to 0. A missing gender key throws and
            // drops the whole report.
            int genderCode = 0;
            if (gender.equals("男")) {
                genderCode = 1;
            } else if (gender.equals("女")){
                genderCode = 2;
            }

            //准备上传数据
            HashMap<String, Object> params = new HashMap<>();
            params.put("actionType", actionType);
            params.put("appID", appid);
            params.put("openId", ydOpenId);
            params.put("uid", ydUid);
            // Every field read with getInt or getString here is required. A missing zoneid,
            // zonename, roleid, rolename, rolelevel or vip aborts the report through the catch
            // below.
            params.put("zoneId", userObj.getInt("zoneid"));
            params.put("zoneName", userObj.getString("zonename"));
            params.put("roleId", userObj.getString("roleid"));
            params.put("roleName", userObj.getString("rolename"));
            params.put("roleLevel", userObj.getInt("rolelevel"));
            params.put("vipLevel", userObj.getInt("vip"));
            params.put("gender", genderCode);

            // A supplied rolecreatetime is sent unchanged. Without it, only createRole reports add
            // a timestamp, taken from the device clock in milliseconds.
            if (userObj.has("rolecreatetime")) {
                params.put("createRoleTimestamp", userObj.getLong("rolecreatetime"));
            } else {
                if (actionType == 1) {
                    params.put("createRoleTimestamp", System.currentTimeMillis());
                }
            }
            params.put("channelId", sdkChannelId);
            params.put("ext", ExtInfo);
            // The sign is computed while zoneName and roleName are still raw. Only afterwards are
            // those two values replaced by URL-encoded forms for the request body.
            String sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(params), openKey));
            params.put("zoneName", URLEncoder.encode(params.get("zoneName").toString(), "UTF-8"));
            params.put("roleName", URLEncoder.encode(params.get("roleName").toString(), "UTF-8"));
            String url ="https://user.statsvc.example/api/v3/device/log/role";
            Log.e("hz", "CREATE_ROLE:"+PackageUtils.mapToString(params));
            // Sent with the raw ExtInfo and the already-encoded sign appended. initSDKListener
            // logs the reply.
            HttpResponse.sendHttpRequest(url, PackageUtils.mapToString(params) + "&sign=" + sign, initSDKListener);
        } catch (Exception e) {
            Log.e("hz", "createRole error!");
        }
    }

    /**
     * 用户登录钩子
     * @param openUserId 用户的统一唯一标识
     */
    public static void onEventLogin(String openUserId) {
        // If building the parameters throws, content stays empty and the request below is still
        // sent with that empty body.
        String content = "";
        HashMap<String,Object> params = new HashMap<>();
        try {
            params.put("appID", appid);
            params.put("ext", ExtInfo);
            params.put("nickName", "");
            params.put("simpleCode", simpleCode);
            params.put("openUserId", openUserId);
            // openUserId is sent both as openUserId and as unionId.
            params.put("unionId", openUserId);
            params.put("channelId", sdkChannelId);
            String sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(params), openKey));
            content = PackageUtils.mapToString(params) + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("hz", "content : " + content);
        // On a 200 reply the server's uid, userName and openId replace ydUid, ydUserName and
        // ydOpenId. Other replies leave them unchanged.
        HttpResponse.sendHttpRequest("https://user.statsvc.example/api/v3/union/notice/login", content, new HttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Log.e("hz", "response : " + data);
                try {
                    JSONObject dataObj = new JSONObject(data);
                    int statusCode = dataObj.getInt("statusCode");
                    if (statusCode == 200){
                        JSONObject contentObj = dataObj.getJSONObject("content");
                        String uid = contentObj.getString("uid");
                        String userName = contentObj.getString("userName");
                        String unionId = contentObj.getString("openId");
                        String channelId ="";
                        if(contentObj.has("channelId")) {
                            channelId = contentObj.getString("channelId");
                            if (!TextUtils.isEmpty(channelId)) {
                                //返回的渠道ID不更新本地渠道
                            }
                        }
                        // These stored values become the openId and uid of later onEventUpdateRole
                        // and onEventPaySubmit reports.
                        ydUid = uid;
                        ydUserName = userName;
                        ydOpenId = unionId;
                    }else {
                        String errString = dataObj.getString("message");
                        Log.e("hz", "errString:" + errString);
                    }
                } catch (Exception e) {
                    Log.e("hz", "YDData error, caused by " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }

    /**
     * 用户创建成功订单钩子
     *
     * @param uid       用户ID（未使用）
     * @param cpOrderNo 订单号
     * @param amount    金额（分）
     */
    public static void onEventPaySubmit(String uid, String cpOrderNo, int amount) {
        // Builds the order body. Most keys are sent as empty strings, and openUserId and uid come
        // from the last successful onEventLogin.
        JSONObject paySubmitNotifyObj = new JSONObject();
        try {
            paySubmitNotifyObj.put("orderNo", cpOrderNo);
            paySubmitNotifyObj.put("openUserId", ydOpenId);
            paySubmitNotifyObj.put("unionId", "");
            paySubmitNotifyObj.put("nickName", "");
            paySubmitNotifyObj.put("productNo", "");
            paySubmitNotifyObj.put("appCode", "");
            // amount is sent as a decimal string. For example, 600 becomes "600".
            paySubmitNotifyObj.put("amount", amount+"");
            paySubmitNotifyObj.put("simpleCode", simpleCode);
            paySubmitNotifyObj.put("callbackUrl", "");
            paySubmitNotifyObj.put("uid", ydUid);
            paySubmitNotifyObj.put("goodsId", "");
            paySubmitNotifyObj.put("reservedParams", "");

            // zoneId and roleId come from the last role_info saved by onEventUpdateRole, and
            // either is omitted when that JSON lacks the key. A role_info that fails to parse
            // throws JSONException, so neither is added.
            String roleString = PreferenceUtils.getPrefString("role_info","");
            if (!TextUtils.isEmpty(roleString)){
                JSONObject userObj = new JSONObject(roleString);
                if (userObj.has("zoneid")) {
                    paySubmitNotifyObj.put("zoneId", userObj.getInt("zoneid"));
                    Log.e("hz", "submitOrder zoneId:" + userObj.getInt("zoneid"));
                }
                if (userObj.has("roleid")) {
                    paySubmitNotifyObj.put("roleId", userObj.getString("roleid"));
                    Log.e("hz", "submitOrder roleId:" + userObj.getString("roleid"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Serialized even after a JSONException, so the body then holds whatever keys were added
        // before the failure.
        String json = paySubmitNotifyObj.toString();
        HashMap<String, Object> params = new HashMap<>();
        try {
            params.put("appID", appid);
            params.put("json", URLEncoder.encode(json, "UTF-8"));
            params.put("ext", URLEncoder.encode(ExtInfo, "UTF-8"));
            // The sign uses the raw json and ExtInfo, while the values sent are their URL-encoded
            // forms.
            params.put("sign", URLEncoder.encode(SignUtils.getSign(appid, json, ExtInfo, openKey), "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request is sent even if encoding failed and the map is partly filled.
        HttpResponse.sendHttpRequest("https://pay.statsvc.example/union/order/submit.do", PackageUtils.mapToString(params), new HttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject dataObj = new JSONObject(data);
                    int statusCode = dataObj.getInt("statusCode");
                    // On success the content object is only logged, and no SDK state changes.
                    if (statusCode == 200) {
                        JSONObject contentObj = dataObj.getJSONObject("content");
                        Log.e("hz","contentObj : "+contentObj);
                    }
                } catch (JSONException e) {
                    Log.e("hz","e:"+e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }

    /**
     * 支付成功钩子
     *
     * @param uid     用户ID（未使用）
     * @param orderNo 订单号
     * @param amount  金额（分）
     */
    public static void onEventPurchase(String uid, String orderNo, int amount) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("appID", appid);
            params.put("orderNo", orderNo);
            // The amount is sent as money; getSign16 signs appID, orderNo and money.
            params.put("money", amount);
            String sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(params), openKey));
            HttpResponse.sendHttpRequest("https://pay.statsvc.example/union/order/notify/twzw", PackageUtils.mapToString(params) + "&sign=" + sign, new HttpResponseHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String data) {
                    // The reply is only logged, and failures are ignored.
                    Log.e("hz", "response:" + data);
                }

                @Override
                public void onFailure(int errorCode) {

                }
            });
        } catch (Exception e) {
            Log.e("hz", "payResult error!");
        }
    }

    /**
     * 用户注册钩子
     *
     * @param uid 用户ID
     */
    public static void onEventRegister(String uid) {
        handler.sendMessage(handler.obtainMessage(3, uid));
    }

    /**
     * 激活钩子
     */
    public static void onEventActive() {

    }

}
