/*
 * Connects a JS game layer to a channel SDK and to several analytics and crash services, so that
 * login, role, payment and exit events get reported. Calls from the game (gameSaveLoginInfo,
 * gameEnterServer, gameRechargeGoods, gameLevelUp and others) update shared static session state
 * such as sdk_openID, roleBean and rolePayBean. They then post numbered messages to a Handler
 * whose handleMessage routes each code into uploadGameData. uploadGameData reports to each service
 * whose configuration strings are non-empty. Pay orders are kept in shared preferences under
 * "payOrders", keyed by pay_order, with a flag that stops a success from being reported twice.
 * Subclasses supply the real SDK behaviour by overriding paySDK, gameLoginSDK, exitGame and the
 * lifecycle hooks, which are empty or log-only here.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.GameControlBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.bean.PayOrderBean;
import com.zalrilin.qile.bean.RoleBean;
import com.zalrilin.qile.bean.RolePayBean;
import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.controller.PushContent;
import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.LoginSDKListener;
import com.zalrilin.qile.listener.PaySDKListener;
import com.zalrilin.qile.listener.RealNameListener;
import com.zalrilin.qile.model.RealName;
import com.zalrilin.qile.model.UpdateManger;
import com.zalrilin.qile.model.UploadUserData;
import com.zalrilin.qile.model.UserDataAnalysis;
import com.zalrilin.qile.receiver.AlarmReceiver;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.ScreenUtil;
import com.zalrilin.qile.util.SharedPreferencesUtil;
import com.zalrilin.qile.view.LoadWebView;
import com.bravitor.data.YDChannel;
import com.bravitor.data.YDDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.JsPlatform;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for channel integrations: the public game* methods are entry points from the game, and the
 * protected-looking empty hooks are meant to be overridden. Most state is static, so every
 * instance reads and writes the same session values.
 */
public abstract class AsPlatformSDK implements IPlatformSDK {


    private static final String TAG = "AsPlatformSDK";

    /**
     * Set by gameResourcesUpdate; sendUserData reports whichever of this and the installed package
     * version code is larger.
     */
    public static int resourcesUpdateVersionCode = 0;//资源更新版本号

    /**
     * Filled from ConfigPublic when event 100 runs. All three must be non-empty before any
     * YDDataHelper call in this class is made.
     */
    public static String app_yd_appId;
    public static String app_yd_openKey;
    public static String app_yd_channelId;

    /**
     * Read from GameManager when event 100 runs; both non-empty enables every QitianData call.
     */
    public static String app_gid;
    public static String app_qid;

    /**
     * Cleared by gameReturnLogin and set by gameSaveLoginInfo. gameRechargeGoods and
     * gameEnterServer may also fall back to the game-supplied open id when it is empty.
     */
    public static String sdk_openID = "";//角色第一次登陆的 openID
    public static String game_openID = "";//游戏使用 GAME_OPEN_ID

    /**
     * Login credentials kept alongside sdk_openID and reset together with it in gameReturnLogin.
     */
    public static String sdk_timestamp="";
    public static String sdk_token="";
    public static String sdk_login_extra="";

    /**
     * Filled field by field from gameEnterServer's JSON; read by bravitorUpload and the Qitian
     * role calls.
     */
    public static RoleBean roleBean = RoleBean.getInstance(); //登录游戏后角色相关信息类
    public static RolePayBean rolePayBean = RolePayBean.getInstance(); //支付角色信息类
    /**
     * True only between gameEnterServer and the next login or return to login. bravitorUpload
     * skips every role report while it is false, and event 100 only does YD register/login while
     * it is false.
     */
    public boolean isEnterServer ;//是否进入服务器
    /**
     * Created lazily by gameOpenWebView and set back to null by gameRemoveWebView;
     * dispatchKeyEvent routes keys to it while it is non-null.
     */
    public LoadWebView loadWebView;//渠道显示网页

    //主线程中处理数据上报
    Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that creates this object, so
        // SDK callbacks posted from other threads are reported on that thread. Codes 100–103 and
        // 107 carry no payload; 104–106 carry the PayOrderBean in msg.obj; 21 shows the pay-check
        // toast.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21://支付校验失败
                    MakeText.toast(GameActivity.gameActivity, GetResource.getResourceString(GameActivity.gameActivity, "qile_pay_check_error"));
                    break;
                case 100:
                case 101:
                case 102:
                case 103:
                case 107:
                    uploadGameData(msg.what, null);
                    break;
                case 104:
                case 105:
                case 106:
                    uploadGameData(msg.what, (PayOrderBean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化
     */
    @Override
    public void init(InitListener initListener) {
        //初始化Dataeye渠道用于统计信息
        if (!IsEmpty.isEmpty(ConfigPublic.app_dataeye_Sign) && !IsEmpty.isEmpty(ConfigPublic.app_dataeye_key)) {
            // DataEye starts only when both sign and key are configured; onResume and onPause
            // repeat the same check before calling it.
            LogUtil.i(TAG, "执行dataeye初始化app_dataeye_key = " + ConfigPublic.app_dataeye_key + " ,app_dataeye_Sign = " + ConfigPublic.app_dataeye_Sign);
            DCTrackingAgent.initWithAppIdAndChannelId(GameActivity.gameActivity, ConfigPublic.app_dataeye_key, ConfigPublic.app_dataeye_Sign);
        }

        //初始化Bugly渠道用于崩溃分析
        if (!IsEmpty.isEmpty(ConfigPublic.app_bugly_id) && !IsEmpty.isEmpty(ConfigPublic.app_bugly_channel)) {
            LogUtil.i(TAG, "执行bugly初始化");
            // Bugly gets the configured channel through a UserStrategy, and CrashReport.setUserId
            // is later called in event 100 under the same two-value condition.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(GameActivity.gameActivity);
            strategy.setAppChannel(ConfigPublic.app_bugly_channel);
            CrashReport.initCrashReport(GameActivity.gameActivity.getApplicationContext(), ConfigPublic.app_bugly_id, false, strategy); //true：打日志，false：不打日志
        }

        //执行实名认证开启
        RealName.realNameOpen(GameActivity.gameActivity,GetResource.getResourceString(GameActivity.gameActivity,"game_channel"));

        //暂时预留调用接口
        RealName.setRealNameListener(new RealNameListener() {
            @Override
            public void realNameOpenResult(int ret) {

            }

            @Override
            public void uploadLoginResult(String ret) {

            }
        });
    }

    /**
     * Compares channelName against every YDChannel constant name. This lets event 100 call
     * YDChannel.valueOf only for a known name, since valueOf throws IllegalArgumentException for
     * an unknown one; unknown names go to the String overload instead.
     */
    private boolean isContainYDChannel(String channelName){
        for (YDChannel ydChannel : YDChannel.values()) {
           if(ydChannel.name().equals(channelName)){
               return true;
           }
        }
        return false;
    }


    /**
     * 支付
     *
     * @param payOrderBean
     */
    @Override
    public void paySDK(PayOrderBean payOrderBean, final PaySDKListener paySDKListener) {
        // In this class it only logs and never calls the listener, so events 104–106 are posted
        // only when a subclass invokes PaySDKListener.
        LogUtil.i(TAG, "执行了 paySDK, payOrderBean = " + payOrderBean.toString());

    }


    /**
     * Stores one order as a JSON string under its pay_order key; nothing is written when the bean
     * is null or pay_order is empty. YDSuccessUpload 0 means the success has not been reported
     * yet; event 105 reports only such records and then rewrites them with 1.
     */
    public void savePayOrders(PayOrderBean payOrderBean,int YDSuccessUpload){
        if(payOrderBean!=null&&!IsEmpty.isEmpty(payOrderBean.pay_order)){
            try {
                Map payOrders = new HashMap();
                JSONObject ob=new JSONObject();
                ob.put("sdk_openid",sdk_openID);
                ob.put("role_id",payOrderBean.role_id);
                ob.put("role_name",payOrderBean.role_name);
                ob.put("server_id",payOrderBean.server_id);
                ob.put("server_name",payOrderBean.server_name);
                ob.put("store_price",payOrderBean.store_price);
                ob.put("store_name",payOrderBean.store_name);
                ob.put("store_id",payOrderBean.store_id);
                ob.put("store_type",payOrderBean.store_type);
                ob.put("get_goods",payOrderBean.get_goods);
                ob.put("extra_goods",payOrderBean.extra_goods);
                ob.put("pay_order",payOrderBean.pay_order);
                ob.put("pay_extra",payOrderBean.pay_extra);
                ob.put("sdk_order_id",payOrderBean.sdk_order_id);
                ob.put("ydSuccessOrderUpload",YDSuccessUpload);
                payOrders.put(payOrderBean.pay_order,ob.toString());
                SharedPreferencesUtil.setSharedPreferences(GameActivity.gameActivity,"payOrders",payOrders);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overwrites or adds one already-serialised record under pay_order; event 105 uses it to save
     * the record with the flag flipped to 1.
     */
    public void savePayOrders(String pay_order,String payOrderString){
        if(!IsEmpty.isEmpty(pay_order)&&!IsEmpty.isEmpty(payOrderString)){
            Map payOrders = new HashMap();
            payOrders.put(pay_order,payOrderString);
            SharedPreferencesUtil.setSharedPreferences(GameActivity.gameActivity,"payOrders",payOrders);
        }
    }

    /**
     * Returns the stored order JSON strings in map iteration order, or an empty list when nothing
     * is stored. Each stored value must be a String or the cast throws ClassCastException.
     */
    public List getPayOrders(){
        List payOrders = new ArrayList();
        Map orders = SharedPreferencesUtil.getSharedPreferences(GameActivity.gameActivity,"payOrders");
        if(!orders.isEmpty()){
            Iterator it = orders.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry entry = (Map.Entry) it.next();
                String values = (String) entry.getValue();
                payOrders.add(values);
            }
        }
        return payOrders;
    }

    /**
     * Linear scan for the record whose key equals pay_order, returning "" when there is none.
     * pay_order must be non-null once any order is stored, because equals is called on it.
     */
    public String getPayOrder(String pay_order){
        Map orders = SharedPreferencesUtil.getSharedPreferences(GameActivity.gameActivity,"payOrders");
        if(!orders.isEmpty()){
            Iterator it = orders.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                String values = (String) entry.getValue();
                if(pay_order.equals(key)){
                    return values;
                }
            }
        }
        return "";
    }

    /**
     * 上传游戏数据
     *
     * @param nid
     * @param object
     */
    public void uploadGameData(final int nid, final Object object) {
        // Central reporter for all event codes. Each branch checks its own service configuration,
        // so an unconfigured service is silently skipped rather than failing the event.
        LogUtil.i(TAG, "执行了 uploadGameData,type = " + nid);
        switch (nid) {
            case 100:
                // YD settings are re-read on every login event, so later branches (104, 105,
                // bravitorUpload) use the values from the most recent login.
                app_yd_appId = ConfigPublic.getInstance(GameActivity.gameActivity).getParam("app_yd_appId");
                app_yd_openKey = ConfigPublic.getInstance(GameActivity.gameActivity).getParam("app_yd_openKey");
                app_yd_channelId = ConfigPublic.getInstance(GameActivity.gameActivity).getParam("app_yd_channelId");
                LogUtil.i(TAG, "优点统计app_yd_appId = " + app_yd_appId + " ,app_yd_openKey = " + app_yd_openKey + " ,app_yd_channelId = " + app_yd_channelId);
                if (!IsEmpty.isEmpty(app_yd_appId) && !IsEmpty.isEmpty(app_yd_openKey) && !IsEmpty.isEmpty(app_yd_channelId)) {//初始化优点统计
                    if(isContainYDChannel(app_yd_channelId)) {
                        YDDataHelper.init(GameActivity.gameActivity.getApplicationContext(), app_yd_appId, app_yd_openKey, YDChannel.valueOf(app_yd_channelId));
                    }else{
                        YDDataHelper.init(GameActivity.gameActivity.getApplicationContext(), app_yd_appId, app_yd_openKey, app_yd_channelId);
                    }
                    YDDataHelper.onEventActive(); //上报激活
                    LogUtil.i(TAG, "优点初始化及上报激活");

                }
                // Qitian is initialised on each login event when both ids are present; later
                // Qitian calls repeat the same check instead of tracking whether init ran.
                app_gid = GameManager.getInstance(GameManager.gameActivity).gameParam("app_gid");
                app_qid = GameManager.getInstance(GameManager.gameActivity).gameParam("app_qid");
                if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)) {//初始化启天统计
                    QitianData.init();
                }
                //登入基础统计
                if (!IsEmpty.isEmpty(sdk_openID)) {
                    UploadUserData.getInstance(GameActivity.gameActivity).loginSuccess(sdk_openID);
                    //bugly统计用户ID
                    if (!IsEmpty.isEmpty(ConfigPublic.app_bugly_id) && !IsEmpty.isEmpty(ConfigPublic.app_bugly_channel)) {
                        CrashReport.setUserId(sdk_openID);
                    }
                }

                //优点统计注册和登入
                if (!IsEmpty.isEmpty(sdk_openID) && !isEnterServer && !IsEmpty.isEmpty(app_yd_appId) && !IsEmpty.isEmpty(app_yd_openKey) && !IsEmpty.isEmpty(app_yd_channelId)) {
                    // getYDUser checks the "yd_user" preference for this openID. A first-seen
                    // openID is reported as register then login and recorded via setYDUser, so the
                    // next login of the same openID is reported as login only.
                    if(getYDUser(sdk_openID)) { //老用户直接上报登入行为
                        YDDataHelper.onEventLogin(sdk_openID);
                        LogUtil.i(TAG, "优点上报登录sdkOpenid = " + sdk_openID);
                    }else{ //新注册用户先上报注册，再上报登录行为
                        YDDataHelper.onEventRegister(sdk_openID);
                        setYDUser(sdk_openID);
                        LogUtil.i(TAG, "优点上报注册sdkOpenid = " + sdk_openID);
                        YDDataHelper.onEventLogin(sdk_openID);
                        LogUtil.i(TAG, "优点上报注册后登录sdkOpenid = " + sdk_openID);
                    }
                }

                //启天登入统计
                if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)) {
                    QitianData.login(sdk_openID);
                }

                //实名认证登入上报
                if(!IsEmpty.isEmpty(sdk_openID)) {
                    RealName.uploadLogin(GameActivity.gameActivity, sdk_openID, "login", new DeviceBean(GameActivity.gameActivity).getDevice_id());
                }
                break;
            case 101:
                bravitorUpload("createRole");
                break;
            case 102:
                // server_id is an int in roleBean and is turned into a String here by
                // concatenation.
                UploadUserData.getInstance(GameActivity.gameActivity).enterServer(roleBean.role_id, roleBean.server_id + "");

                bravitorUpload("enterServer");
                //启天统计进入服务器信息
                if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)) {
                    QitianData.createRole(roleBean);
                }
                break;
            case 103:
                bravitorUpload("levelUp");
                if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)) {
                    QitianData.updateLevel(roleBean);
                }
                break;
            case 107:
                bravitorUpload("exitServer");
                //实名认证登出上报
                if(!IsEmpty.isEmpty(sdk_openID)) {
                    RealName.uploadLogin(GameActivity.gameActivity, sdk_openID, "logout", new DeviceBean(GameActivity.gameActivity).getDevice_id());
                }
                break;
            case 104: //订单生成
                PayOrderBean submittedOrder = (PayOrderBean) object;
                //优点支付统计
                if (!IsEmpty.isEmpty(app_yd_appId) && !IsEmpty.isEmpty(app_yd_openKey) && !IsEmpty.isEmpty(app_yd_channelId)) {
                    // store_price must be a whole-number string: "6" becomes 600 (cents), while a
                    // value such as "6.5" throws NumberFormatException from parseInt.
                    YDDataHelper.onEventPaySubmit(sdk_openID, submittedOrder.pay_order, Integer.parseInt(submittedOrder.store_price) * 100); //以分为单位，money是int类型的数据
                    LogUtil.i(TAG, "优点上报提交支付订单sdk_openID= " + sdk_openID + " ,m_order = " + submittedOrder.pay_order + " ,money = " + Integer.parseInt(submittedOrder.store_price) * 100);
                }
                break;
            case 105: //支付结果成功
                PayOrderBean paidOrder = (PayOrderBean) object;
                if (!IsEmpty.isEmpty(app_yd_appId) && !IsEmpty.isEmpty(app_yd_openKey) && !IsEmpty.isEmpty(app_yd_channelId)) {
                    // Every stored order is scanned, not just the one that just succeeded. Each
                    // reported amount comes from the stored record, not from paidOrder.
                    List payOrders = getPayOrders();
                    if(payOrders.size()>0) {
                        for (int i = 0 ; i <payOrders.size();i++){
                            try {
                                JSONObject order = new JSONObject((String) payOrders.get(i));
                                if (!IsEmpty.isEmpty(order.getString("sdk_order_id")) && order.getInt("ydSuccessOrderUpload") == 0) {//订单没上报
                                    LogUtil.i(TAG, "支付未上报订单：" + order.toString());
                                    //优点支付成功统计
                                    YDDataHelper.onEventPurchase(order.getString("sdk_openid"), order.getString("pay_order"), Integer.parseInt(order.getString("store_price")) * 100); //以分为单位，money是int类型的数据
                                    LogUtil.i(TAG, "优点上报支付成功sdk_openID = " + order.getString("sdk_openid") + " ,m_order = " + order.getString("pay_order") + " ,money = " + Integer.parseInt(order.getString("store_price")) * 100);
                                    //更新订单状态，以防二次上传
                                    order.put("ydSuccessOrderUpload",1);
                                    // Rewrites the same pay_order key with ydSuccessOrderUpload
                                    // set to 1, so a later success event skips this record.
                                    savePayOrders(order.getString("pay_order"), order.toString());
                                } else {
                                    // A record with an empty sdk_order_id is treated as never
                                    // completed; one with an id but flag 1 was already reported.
                                    // Neither is sent again.
                                    if(!IsEmpty.isEmpty(order.getString("sdk_order_id"))) {
                                        LogUtil.i(TAG, "支付已上报订单："+order.toString());
                                    }else {
                                        LogUtil.i(TAG, "支付失败订单："+order.toString());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else { //没有本地订单，直接上报支付成功
                        // With no stored orders the success is reported directly from the bean in
                        // the message, using the same price-to-cents rule as event 104.
                        YDDataHelper.onEventPurchase(sdk_openID, paidOrder.pay_order, Integer.parseInt(paidOrder.store_price) * 100); //以分为单位，money是int类型的数据
                        LogUtil.i(TAG, "优点上报支付成功sdk_openID = " + sdk_openID + " ,m_order = " + paidOrder.pay_order + " ,money = " + Integer.parseInt(paidOrder.store_price) * 100);
                    }
                }

                // The Qitian report runs regardless of the YD branch and always uses the bean
                // carried by the message.
                if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)) {
                    QitianData.paySuccess(paidOrder);
                }
                break;
            case 106: //支付失败
                PayOrderBean failedOrder = (PayOrderBean) object;
                //启天支付数据
                if (!IsEmpty.isEmpty(app_gid) && !IsEmpty.isEmpty(app_qid)) {
                    QitianData.payFail(failedOrder);
                }
                break;
        }
    }


    /**
     * Returns true only when the "yd_user" preference map exists and has this openID as a key; a
     * null map counts as a new user.
     */
    private Boolean getYDUser(String sdkOpenid){
        Map ydUser=SharedPreferencesUtil.getSharedPreferences(GameActivity.gameActivity,"yd_user");
        if(ydUser!=null){
            if(ydUser.containsKey(sdkOpenid)){
                return true;
            }
        }
        return false;
    }

    /**
     * Writes a one-entry map with the openID as both key and value; only the key matters to
     * getYDUser.
     */
    private void setYDUser(String sdkOpenid){
        Map ydUser= new HashMap();
        ydUser.put(sdkOpenid,sdkOpenid);
        SharedPreferencesUtil.setSharedPreferences(GameActivity.gameActivity,"yd_user",ydUser);
    }


    /**
     * Sends a role snapshot to YD with the given event type. It does nothing unless YD is
     * configured and a server has been entered. Fields the game never supplies (profession, party,
     * balance, power) are sent as fixed 0 or "无" placeholders.
     */
    private void bravitorUpload(String type) {
        if (!IsEmpty.isEmpty(app_yd_appId) && !IsEmpty.isEmpty(app_yd_openKey) && !IsEmpty.isEmpty(app_yd_channelId)) {//已配置优点统计
            //未进入服务器不上报
            if(!isEnterServer){
                return;
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("type", type);
                obj.put("zoneid", roleBean.server_id);
                obj.put("zonename", roleBean.server_name);
                obj.put("roleid", roleBean.role_id);
                obj.put("rolename", roleBean.role_name);
                obj.put("professionid", "0");
                obj.put("profession", "无");
                obj.put("gender", "无");
                obj.put("professionroleid", 0);
                obj.put("professionrolename", "无");
                obj.put("rolelevel", roleBean.role_lv);
                obj.put("power", 0);
                obj.put("vip", roleBean.role_vip_lv);
                obj.put("rolecreatetime", roleBean.role_create_time);
                obj.put("balanceid", 0);
                obj.put("balancename", "无");
                obj.put("balancenum", 0);
                obj.put("partyid", 0);
                obj.put("partyname", "无");
                obj.put("partyroleid", 0);
                obj.put("partyrolename", "无");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            YDDataHelper.onEventUpdateRole(sdk_openID, obj.toString());
            LogUtil.i(TAG, "执行了优点youdianUpload, type = " + type);
        }

    }

    /**
     * Copies the current rolePayBean purchase fields into a new PayOrderBean. pay_order and
     * sdk_order_id are left unset here and must be filled by whoever handles the order.
     */
    public PayOrderBean getPayOrderBean() {
        PayOrderBean payOrderBean = new PayOrderBean();
        payOrderBean.channel_key = rolePayBean.channel_key;
        payOrderBean.open_id = rolePayBean.open_id;
        payOrderBean.role_id = rolePayBean.role_id;
        payOrderBean.role_name = rolePayBean.role_name;
        payOrderBean.server_id = rolePayBean.server_id;
        payOrderBean.server_name = rolePayBean.server_name;
        payOrderBean.store_price = rolePayBean.store_price;
        payOrderBean.store_unit = rolePayBean.store_unit;
        payOrderBean.store_name = rolePayBean.store_name;
        payOrderBean.store_id = rolePayBean.store_id;
        payOrderBean.store_type = rolePayBean.store_type;
        payOrderBean.get_goods = rolePayBean.get_goods;
        payOrderBean.extra_goods = rolePayBean.extra_goods;
        return payOrderBean;
    }


    @Override
    public void sendUserData(int msgStatus, String userDataAnalysis) {
        // Nothing is sent unless a subclass makes isSendUserData return true. The version string
        // is the larger of the two codes: resources 105 vs package 100 sends "105"; equal values
        // send the package code.
        if (isSendUserData()) {
            if (resourcesUpdateVersionCode > PackageBean.getInstance(GameActivity.gameActivity).getVersionCode()) {
                UserDataAnalysis.getInstance(GameActivity.gameActivity).sendUserData(msgStatus, resourcesUpdateVersionCode + "", userDataAnalysis);
            } else {
                UserDataAnalysis.getInstance(GameActivity.gameActivity).sendUserData(msgStatus, PackageBean.getInstance(GameActivity.gameActivity).getVersionCode() + "", userDataAnalysis);
            }
        }
    }

    /**
     * 是否发送用户监控数据，默认返回不发送
     * @return
     */
    public boolean isSendUserData(){
        // Gate for every sendUserData call; overriding it to true turns on the monitoring uploads
        // for codes 1–8.
        return false;
    }
    /**
     * 是否支持用户转移，默认不支持；
     * 不支持时，支付的openID与登录的openID不一致则不允许支付
     * @return
     */
    public boolean supportUserTransfer(){
        // Read only in gameRechargeGoods, where true lets a payment go ahead even when the pay
        // open id does not contain sdk_openID.
        return false;
    }

    /**
     * 是否使用SDK
     * @return
     */
    @Override
    public boolean gameUseSDK() {
        // Besides answering, this clears isEnterServer. The calls in gameEnterServer and
        // gameRechargeGoods therefore reset the enter-server flag whenever they are reached.
        isEnterServer = false;
        return true;
    }

    /**
     * SDK登录
     */
    @Override
    public void gameLoginSDK() {
        // Resets the server flag and sends code 6, then delegates to the listener-taking overload,
        // which is empty here. Subclasses implement it and call the listener, which sends code 7
        // on success or 8 on failure.
        isEnterServer = false;
        sendUserData(6, "");//游戏点击登录按钮上传
        gameLoginSDK(new LoginSDKListener() {

            //登录成功
            @Override
            public void loginSuccess(String userDataAnalysis) {
                sendUserData(7, userDataAnalysis);
            }

            //登录失败
            @Override
            public void loginFail(String userDataAnalysis) {
                sendUserData(8, userDataAnalysis);
            }

            //登录取消
            @Override
            public void loginCancel() {

            }

        });
    }

    /**
     * 进入服务器
     */
    @Override
    public void gameEnterServer(String param) {
        // The flag is set before parsing, so it stays true even if the JSON is malformed. Each key
        // is optional; a missing key keeps roleBean's previous value.
        isEnterServer = true;
        try {
            LogUtil.i(TAG, "执行了 gameEnterServer gameRoleParams : " + param);
            JSONObject j = new JSONObject(param);
            if (j.has("CHANNEL_KEY")) {
                roleBean.channel_key = j.getString("CHANNEL_KEY");
            }
            if (j.has("OPEN_ID")) {
                roleBean.open_id = j.getString("OPEN_ID");
            }
            if (j.has("ROLE_ID")) {
                roleBean.role_id = j.getString("ROLE_ID");
            }
            if (j.has("ROLE_NAME")) {
                roleBean.role_name = j.getString("ROLE_NAME");
            }
            if (j.has("ROLE_CREATE_TIME")) {
                // Numeric fields arrive as strings and are parsed, so a non-numeric value throws
                // NumberFormatException, which the JSONException handler below does not catch.
                roleBean.role_create_time = Long.parseLong(j.getString("ROLE_CREATE_TIME"));
            }
            if (j.has("ROLE_NEW")) {
                roleBean.role_new = "1".equals(j.getString("ROLE_NEW"));
            }
            if (j.has("ROLE_LV")) {
                roleBean.role_lv = Integer.parseInt(j.getString("ROLE_LV"));
            }
            if (j.has("ROLE_VIP_LV")) {
                roleBean.role_vip_lv = Integer.parseInt(j.getString("ROLE_VIP_LV"));
            }
            if (j.has("SERVER_ID")) {
                roleBean.server_id = Integer.parseInt(j.getString("SERVER_ID"));
            }
            if (j.has("SERVER_NAME")) {
                roleBean.server_name = j.getString("SERVER_NAME");
            }
            if (j.has("ARMY_GROUP_NAME")) {
                roleBean.army_group_name = j.getString("ARMY_GROUP_NAME");
            }
            if (j.has("OWN_GEM")) {
                roleBean.own_gem = Integer.parseInt(j.getString("OWN_GEM"));
            }
            // The role's open id replaces sdk_openID only when no login id exists and gameUseSDK
            // returns false. In this class gameUseSDK returns true, and calling it also clears
            // isEnterServer.
            if (IsEmpty.isEmpty(sdk_openID)) {
                if (!gameUseSDK()) {//未接入sdk，没有了登录那么使用game_open_id来做为sdk_open_id
                    sdk_openID = roleBean.open_id;
                }
            }
            game_openID = roleBean.open_id;

            // The enter-server report (code 102) is posted only once the role has a name. A new
            // role with no name yet is reported later by gameUpdateNickName.
            if (!IsEmpty.isEmpty(roleBean.role_name)) {
                handler.sendEmptyMessage(102);//进入服务器
            }
            LogUtil.i(TAG, roleBean.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "进入服务器异常gameEnterServer error");
        }
    }


    /**
     * 支付
     */
    @Override
    public void gameRechargeGoods(String gamePayParams) {
        // Parses the purchase request into rolePayBean; keys absent from this call keep whatever
        // rolePayBean held before.
        try {
            LogUtil.i(TAG, "执行了 gameRechargeGoods gamePayParams : " + gamePayParams);
            JSONObject j = new JSONObject(gamePayParams);
            if (j.has("CHANNEL_KEY")) {
                rolePayBean.channel_key = j.getString("CHANNEL_KEY");
            }
            if (j.has("OPEN_ID")) {
                rolePayBean.open_id = j.getString("OPEN_ID");
            }
            if (j.has("ROLE_ID")) {
                rolePayBean.role_id = j.getString("ROLE_ID");
            }
            if (j.has("ROLE_NAME")) {
                rolePayBean.role_name = j.getString("ROLE_NAME");
            }
            if (j.has("ROLE_LV")) {
                rolePayBean.role_lv = Integer.parseInt(j.getString("ROLE_LV"));
            }
            if (j.has("ROLE_VIP_LV")) {
                rolePayBean.role_vip_lv = Integer.parseInt(j.getString("ROLE_VIP_LV"));
            }
            if (j.has("SERVER_ID")) {
                rolePayBean.server_id = Integer.parseInt(j.getString("SERVER_ID"));
            }
            if (j.has("SERVER_NAME")) {
                rolePayBean.server_name = j.getString("SERVER_NAME");
            }
            if (j.has("OWN_GEM")) {
                rolePayBean.own_gem = Integer.parseInt(j.getString("OWN_GEM"));
            }
            if (j.has("STORE_PRICE")) {
                rolePayBean.store_price = j.getString("STORE_PRICE");
            }
            if (j.has("STORE_UNIT")) {
                rolePayBean.store_unit = j.getString("STORE_UNIT");
            }
            if (j.has("STORE_NAME")) {
                rolePayBean.store_name = j.getString("STORE_NAME");
            }
            if (j.has("STORE_ID")) {
                rolePayBean.store_id = j.getString("STORE_ID");
            }
            if (j.has("STORE_TYPE")) {
                rolePayBean.store_type = Integer.parseInt(j.getString("STORE_TYPE"));
            }
            if (j.has("GET_GOODS")) {
                rolePayBean.get_goods = j.getString("GET_GOODS");
            }
            if (j.has("EXTRA_GOODS")) {
                rolePayBean.extra_goods = j.getString("EXTRA_GOODS");
            }
            LogUtil.i(TAG, rolePayBean.toString());

            // Without any known user id the purchase is stopped with the pay-check toast and
            // paySDK is never called.
            if (IsEmpty.isEmpty(sdk_openID) && IsEmpty.isEmpty(rolePayBean.open_id)) { //支付时生产充值订单未获取登录和进入服务器中的用户信息
                MakeText.toast(GameActivity.gameActivity, GetResource.getResourceString(GameActivity.gameActivity, "qile_pay_check_error"));
                return;
            }
            if (IsEmpty.isEmpty(sdk_openID)) { //没有sdk_openID时使用支付参数中的openID
                sdk_openID = rolePayBean.open_id;
                game_openID = rolePayBean.open_id;
            }
            LogUtil.i(TAG, "支付sdk_openID = " + sdk_openID);
            LogUtil.i(TAG, "支付game_openID = " + game_openID);
            // contains is a substring test: sdk_openID "abc" passes for open id "xabc1", and an
            // empty sdk_openID always passes. A mismatch blocks payment only when the SDK is in
            // use and user transfer is unsupported.
            if (!rolePayBean.open_id.contains(sdk_openID) && gameUseSDK() && !supportUserTransfer()) {
                handler.sendEmptyMessage(21);
                return;
            }

            // The same bean instance travels in all three callback messages, so the 104, 105 and
            // 106 reports describe identical order data.
            final PayOrderBean payOrderBean = getPayOrderBean();

            paySDK(payOrderBean, new PaySDKListener() {
                @Override
                public void paySDKOpen() {
                    Message msg = new Message();
                    msg.obj = payOrderBean;
                    msg.what = 104;
                    handler.sendMessage(msg);
                }

                @Override
                public void paySDKSuccess() {
                    Message msg = new Message();
                    msg.obj = payOrderBean;
                    msg.what = 105;
                    handler.sendMessage(msg);
                }

                @Override
                public void paySDKFail() {
                    Message msg = new Message();
                    msg.obj = payOrderBean;
                    msg.what = 106;
                    handler.sendMessage(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "支付异常 gameRechargeGoods error");
            // Malformed pay JSON shows the same pay-check toast as an id mismatch, via code 21.
            handler.sendEmptyMessage(21);
        }
    }


    /**
     * 升级
     */
    @Override
    public void gameLevelUp(int lv) {
        // Level 0 is stored as 1. The report is made directly on the calling thread instead of
        // through the handler.
        roleBean.role_lv = lv == 0 ? 1 : lv;
        uploadGameData(103, null);
    }

    /**
     * 修改昵称
     */
    @Override
    public void gameUpdateNickName(String roleId, String role_name) {
        roleBean.role_name = role_name;
        // For a new role the rename completes creation: 101 and 102 are queued in that order, so
        // createRole is reported before enterServer. Both role reports still require
        // isEnterServer.
        if (roleBean.role_new) { //如果是新角色那么，发生创建角色到进入服务器
            handler.sendEmptyMessage(101);
            handler.sendEmptyMessage(102);
        }
    }

    /**
     * 切换账号
     */
    @Override
    public void gameChangeAccount() {
        // Same as returning to login: clears the session and, if in a server, sends the game back
        // to the login screen.
        gameReturnLogin();
    }

    /**
     * 获取渠道包VersionCode
     */
    @Override
    public int gamePackageVersionCode() {
        return PackageBean.getInstance(GameActivity.gameActivity).getVersionCode();
    }

    /**
     * 获取渠道包VersionName
     */
    @Override
    public String gamePackageVersionName() {
        return PackageBean.getInstance(GameActivity.gameActivity).getVersionName();
    }


    /**
     * 获取渠道包ApkName
     */
    @Override
    public String gameName() {
        return PackageBean.getInstance(GameActivity.gameActivity).getApkName();
    }

    /**
     * 获取设备信息
     */
    @Override
    public String gameDevices() {
        // Returns the device fields as a JSON string, or "" if building the JSON fails; code 5 is
        // sent on every call.
        DeviceBean deviceBean = new DeviceBean(GameActivity.gameActivity);
        LogUtil.i(TAG, "设备信息：" + deviceBean.toString());
        String MAC = deviceBean.getMac();
        String DEVICE_ID = deviceBean.getDevice_id();
        int NETWORK = NetworkState.getNetWorkState(GameActivity.gameActivity);
        String PHONE_BRAND = deviceBean.getBrand();
        String PHONE_MODEL = deviceBean.getPhone_model();
        String PHONE_SYSTEM_VERSION = deviceBean.getDevice_version();
        String deviceInfo = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MAC", MAC);
            jsonObject.put("DEVICE_ID", DEVICE_ID);
            jsonObject.put("NETWORK", NETWORK);
            jsonObject.put("PHONE_BRAND", PHONE_BRAND);
            jsonObject.put("PHONE_MODEL", PHONE_MODEL);
            jsonObject.put("PHONE_SYSTEM_VERSION", PHONE_SYSTEM_VERSION);
            deviceInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "执行了gameDevices ： " + deviceInfo);
        sendUserData(5, "");//游戏获得设备信息时上报用户数据（监测数据使用）
        return deviceInfo;
    }

    /**
     * 获取管理后台信息
     */
    @Override
    public void gameControl(String gameParams) {
        // All three keys are required. A missing key throws JSONException, leaving any fields
        // already assigned in GameControlBean set and the rest unchanged.
        try {
            JSONObject jsonObject = new JSONObject(gameParams);
            GameControlBean gameControlBean = GameControlBean.getInstance();
            gameControlBean.gameChannel = jsonObject.getString("CHANNEL_KEY");
            gameControlBean.gameVersion = jsonObject.getString("GAME_VERSION");
            gameControlBean.gameServer = jsonObject.getString("SERVER_IP");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "获取gameControl error");
        }
    }

    /**
     * 热更新APK安装
     */
    @Override
    public void gameUpdatePackage(String fileName) {
        // An empty file name is ignored; otherwise installation is handed to UpdateManger.
        if (!IsEmpty.isEmpty(fileName)) {
            new UpdateManger(GameManager.gameActivity).updatePackage(fileName);
        }
    }

    /**
     * 渠道WebView显示
     */
    @Override
    public void gameOpenWebView(String url, int locationX, int locationY, int width, int height) {
        // Reuses an open web view, so a second call loads the new URL into the existing view.
        if (loadWebView == null) {
            loadWebView = new LoadWebView(GameActivity.gameActivity);
        }
        //按屏幕高度与640的比例换算坐标和大小
        float scale = (float) (ScreenUtil.getInstance(GameActivity.gameActivity).getScreenDisplayHeight() / 640.0);
        int x = (int) (locationX * scale);
        int y = (int) (locationY * scale);
        int w = (int) (width * scale);
        int h = (int) (height * scale);
        LogUtil.i(TAG, "执行了 gameOpenWebView，当前屏幕中 ,locationX = " + x + " ,locationY = " + y + " ,width = " + w + " ,height = " + h);
        loadWebView.loadWebView(url, x, y, w, h);
    }

    /**
     * 渠道WebView销毁
     */
    @Override
    public void gameRemoveWebView() {
        // Nulling the field after cleaning lets dispatchKeyEvent fall back to gameKeyDown and lets
        // the next gameOpenWebView create a fresh view.
        if (loadWebView != null) {
            loadWebView.cleanWebView();
            loadWebView = null;
        }
    }


    /**
     * 是否消耗返回键
     */
    @Override
    public void gameKeyDownConsume(int consume) {
        // Only the value 1 counts as consumed; any other value starts exitGame. Code 107 is sent
        // only if a subclass's exitGame reports success.
        if (consume == 1) {//返回键已被游戏消耗
            LogUtil.i(TAG, "执行了返回键消耗了");
        } else {//返回键未被消耗，执行退出游戏
            LogUtil.i(TAG, "执行了返回键没有消耗");
            exitGame(new ExitGameListener() {
                @Override
                public void exitSuccess() {
                    handler.sendEmptyMessage(107);//退出成功时上传退出游戏数据
                }
                @Override
                public void exitCancel() {

                }
                @Override
                public void exitFail() {
                }
            });

        }
    }

    /**
     * 资源状态监控
     * @param versionCode
     * @param state
     * 1.开始获取版本信息
     * 2.资源更新完成
     */
    @Override
    public void gameResourcesUpdate(int versionCode, int state) {
        // The version code is stored before any report so sendUserData compares against it. State
        // 2 sends codes 3, 4 and 5 in sequence; other states only store the version.
        resourcesUpdateVersionCode = versionCode;
        if(state == 1){
            sendUserData(2, "");//开始获取版本信息监控数据
        }else if(state == 2){
            sendUserData(3, "");//资源更新完成监控数据

            sendUserData(4, "");//游戏进入到游戏中监控数据
            sendUserData(5, "");//游戏获得设备信息时上报用户数据
        }

    }

    /**
     * 推送消息管理
     * @param control
     */
    @Override
    public void gamePushNotification(int control) {
        // Values other than 0 and 1 are stored in PushContent.control without registering or
        // unregistering the receiver.
        PushContent.control = control;
        if (PushContent.control == 0) {//注销广播
            AlarmReceiver.destoryRegisterReceiver(GameActivity.gameActivity.getApplicationContext());
        } else if (PushContent.control == 1) {//注册广播
            AlarmReceiver.registAlarmReceiver(GameActivity.gameActivity.getApplicationContext());
        }
    }

    /**
     * 游戏注销平台注销
     */
    @Override
    public void gamePlatformExit() {
        // finish alone would leave the process alive; System.exit(0) ends the whole process right
        // after.
        GameManager.gameActivity.finish();
        System.exit(0);
    }

    /**
     * 返回登录
     */
    @Override
    public void gameReturnLogin() {
        // Clears all login credentials and pushes empty login info to JS. JS is told to return to
        // login only when a server had been entered, so a call from the login screen does not
        // trigger a redundant return.
        LogUtil.i(TAG, "执行了 gameReturnLogin，isEnterServer = " + isEnterServer);
        sdk_openID = "";
        game_openID = "";
        sdk_token="";
        sdk_timestamp="";
        sdk_login_extra="";
        JsPlatform.gameSaveLoginInfo("", "", "", "");
        if (isEnterServer) {
            JsPlatform.gameReturnLogin();
            isEnterServer = false;
        }
    }

    /**
     * 保存登录信息
     */
    @Override
    public void gameSaveLoginInfo(String sdkOpenid, String sdkToken, String sdkTimestamp,String sdkExtra) {
        LogUtil.i(TAG, "登录sdkOpenID = "+sdkOpenid+" ,sdkTimestamp = "+sdkTimestamp+" ,sdkExtra = "+sdkExtra);
        LogUtil.i(TAG, "执行了gameSaveLoginInfo，isEnterServer = " + isEnterServer);
        // The new credentials are stored before any JS call, so anything JS reads back during
        // gameReturnLogin already sees the new account.
        sdk_openID = sdkOpenid;
        sdk_token=sdkToken;
        sdk_timestamp=sdkTimestamp;
        sdk_login_extra=sdkExtra;
        if (isEnterServer) {//sdk切换账号或超时，会直接返回登录界面，那么如果已进入服务器，就要返回 非服务器界面
            JsPlatform.gameReturnLogin();
            isEnterServer = false;
        }
        // JS receives the credentials after any return-to-login. Event 100 runs only for a
        // non-empty openID, so an empty login still updates JS but reports nothing.
        JsPlatform.gameSaveLoginInfo(sdkOpenid, sdkToken, sdkTimestamp,sdkExtra);
        if (!IsEmpty.isEmpty(sdkOpenid)) {
            handler.sendEmptyMessage(100);//进入游戏
        }
    }

    /**
     * 防沉迷进度通知
     */
    @Override
    public void gameAntiAddiction(final String useSDKCheckIDCard, final String birthday, String sdkUid) {
        // Passes the anti-addiction values straight to JS without checking them.
        LogUtil.i(TAG, "执行了 gameAntiAddiction，useSDKCheckIDCard = " + useSDKCheckIDCard + " ,birthday = " + birthday + " ,sdkUid = " + sdkUid);
        JsPlatform.gameAntiAddiction(useSDKCheckIDCard, birthday, sdkUid);
    }

    /**
     * 实名认证通知
     */
    @Override
    public void gameUserGameData(int isRealName) {

    }

    /**
     * 点击back键，提供给JS显示
     */
    @Override
    public void gameKeyDown() {
        // Forwards the back-key notice to JS; dispatchKeyEvent calls this for every key event
        // while no web view is open.
        LogUtil.i(TAG, "执行了 gameKeyDown");
        JsPlatform.gameKeyDown();
    }

    /**
     * 显示用户协议界面按钮,提供给JS
     */
    @Override
    public void gameShowUserAgreementView() {
        LogUtil.i(TAG, "执行了 gameShowUserAgreementView");
        JsPlatform.gameShowUserAgreementView();
    }

    /**
     * 是否展示权限引导
     * @return
     */
    @Override
    public boolean showPermissionsView() {
        // Default lets the permission guide be shown; subclasses return false to hide it.
        return true;
    }

    /**
     * 是否同意用户协议
     * @param result
     */
    @Override
    public void gameUserAgreement(int result) {

    }


    /**
     * 检查用户充值结果
     * @param gamePayCallbackParams
     */
    @Override
    public void gameRechargeResultCallback(String gamePayCallbackParams) {

    }

    /**
     * 游戏初始化成功
     */
    @Override
    public void gameInitSuccess() {
        //Game 已经初始化成功，这里可以做一些自定义配置
    }

    /**
     * 加入QQ群
     */
    @Override
    public void gameJoinQQGroup() {
        //自定义是否加入QQ群
    }


    /**
     * 登录SDK
     */
    @Override
    public void gameLoginSDK(final LoginSDKListener loginSDKListener) {

    }

    /**
     * 退出游戏
     */
    @Override
    public void exitGame(ExitGameListener exitGameListener) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Code 1 is the first monitoring event and, like all codes, is sent only when
        // isSendUserData is true.
        sendUserData(1, "");//启动时上报用户数据
    }

    @Override
    public void onResume() {
        // Uses the same configuration check as init, so resume and pause go to DataEye only when
        // it was initialised.
        if (!IsEmpty.isEmpty(ConfigPublic.app_dataeye_Sign) && !IsEmpty.isEmpty(ConfigPublic.app_dataeye_key)) {
            DCTrackingAgent.resume(GameActivity.gameActivity);
        }
    }

    @Override
    public void onPause() {
        if (!IsEmpty.isEmpty(ConfigPublic.app_dataeye_Sign) && !IsEmpty.isEmpty(ConfigPublic.app_dataeye_key)) {
            DCTrackingAgent.pause(GameActivity.gameActivity);
        }
    }

    /**
     * 有网页显示时按键交给网页处理，否则通知JS
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a web view is open it alone decides whether the key is consumed. Otherwise JS is
        // notified and false is returned, so the Activity keeps its normal handling; there is no
        // action filter, so both key down and key up reach gameKeyDown.
        if (loadWebView != null) {
            return loadWebView.onKeyDown(event.getKeyCode(), event);
        }
        gameKeyDown();
        return false;
    }

    /**
     * The remaining Activity lifecycle hooks are empty here so channel subclasses override only
     * what their SDK needs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

}
