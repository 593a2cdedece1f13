/*
 * Connects the Mi game platform to the AsPlatformSDK hooks. init loads paypoint.json into a map
 * from price to product code. Login runs miLogin and then asks the game's Python service for the
 * account's real-name status. Payment first asks that service for a CP order id and only then
 * calls miUniPay. Worker threads pass their results to the shared handler as numbered messages,
 * and cases 10, 12 and 13 start the purchase and the anti-addiction checks on the handler's
 * thread. Login stays blocked until gameUserAgreement(1) has been called.
 */
package com.zalrilin.qile.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.PayOrderBean;
import com.zalrilin.qile.dialog.LoadingDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.LoginSDKListener;
import com.zalrilin.qile.listener.PaySDKListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CP订单附加数据结构  serverid-channel-当前时间##store_type
 */
public class PlatformSDK extends AsPlatformSDK {

    private static final String TAG = "PlatformSDK";

    /**
     * The reply is JSON with ret and cpOrderId; paySDK accepts it only when ret is 0 and cpOrderId
     * is non-empty.
     */
    public static final String payLink = HttpURL.BASE_URL_PYTHON + "/service/pay/xiaomi";// python接口  支付获取CP订单号
    /**
     * checkRealName posts uid, session_id and channel_key here, and handler case 12 reads adult
     * and age from the reply body.
     */
    public static final String xiaomi_login = HttpURL.BASE_URL_PYTHON + "/web_service/xiaomi_login";// python接口

    /**
     * Starts at 0 and becomes 1 only through gameUserAgreement(1); while it is 0, gameLoginSDK
     * shows the agreement view and returns without logging in.
     */
    public int gameUserAgreement = 0;

    /**
     * Holds the product code picked in handler case 10 and is overwritten on each paypoint
     * purchase.
     */
    public static String payPoint = null;//小米计费点代码
    /**
     * Stays null if paypoint.json cannot be opened or parsed. Keys are price strings compared
     * exactly with store_price, so key "6" matches store_price "6" but not "6.00".
     */
    private static Map<String, String> pointMap = null;//价格-小米计费点代码

    /**
     * @Function : SDK初始化
     */
    @Override
    public void init(InitListener initListener) {
        super.init(initListener);

        /**
         * 读取assets下paypoint.json文件中的计费点代码
         */
        readPayPoint();

        // Success is reported even when readPayPoint loaded nothing, so a missing or bad
        // paypoint.json shows up only at purchase time in paypoint mode.
        initListener.initSuccess();

    }

    /**
     * 读取计费点代码，进行相关设置
     */
    private void readPayPoint() {
        try {
            // Uses GameManager.gameActivity, so init must run after that activity is set. A
            // missing asset throws IOException, which is only printed, and pointMap keeps its old
            // value.
            InputStream inputStream = GameManager.gameActivity.getResources().getAssets().open("paypoint.json");
            String data = new IOUtil().readInputStream(inputStream);
            if (!IsEmpty.isEmpty(data)) {
                parseJSON(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析paypoint.json文件中的数据并放入pointMap中
     * @param data
     */
    private void parseJSON(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            // The map is replaced only after the whole text parses as a JSON object. Values are
            // read with getString, so a numeric code such as 101 is stored as "101".
            pointMap = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                pointMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 弹出用户协议确认框
     */
    private void alertUserAgreement() {
        //判断是否显示过用户协议弹窗
        SharedPreferences sp = GameActivity.gameActivity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        // The flag is written only when the user taps agree, so on later launches a stored true
        // skips the dialog and grants consent directly.
        boolean result = sp.getBoolean("userAgreementResult", false);
        if (result) {
            MiCommplatform.getInstance().requestPermission(GameActivity.gameActivity);
            MiCommplatform.getInstance().onUserAgreed(GameActivity.gameActivity);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.gameActivity);
            builder.setTitle("重要提示");
            builder.setMessage("请同意用户协议");
            // Not cancelable, so back or outside taps cannot close it and the user has to pick one
            // of the two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MiCommplatform.getInstance().requestPermission(GameActivity.gameActivity);
                    MiCommplatform.getInstance().onUserAgreed(GameActivity.gameActivity);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("userAgreementResult", true);
                    editor.apply();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Declining both finishes the game activity and ends the process.
                    GameActivity.gameActivity.finish();
                    System.exit(0);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * @Function : 记录用户协议状态
     */
    @Override
    public void gameUserAgreement(int result) { //result=1 代表已显示过用户协议 =0代表没显示过
        super.gameUserAgreement(result);
        // A value other than 0 or 1 leaves the field as it was and grants nothing.
        if (result == 0) {
            gameUserAgreement = 0;
        } else if (result == 1) {
            gameUserAgreement = 1;
            // Result 1 means the agreement has already been shown, so permissions are requested
            // and consent is passed to the platform right away.
            MiCommplatform.getInstance().requestPermission(GameActivity.gameActivity);
            MiCommplatform.getInstance().onUserAgreed(GameActivity.gameActivity);
        }
    }


    /**
     * @Function : 登录sdk，成功后返回Openid
     */
    @Override
    public void gameLoginSDK(final LoginSDKListener loginSDKListener) {
        super.gameLoginSDK(loginSDKListener);
        // In this path the login listener is never called; the game has to report consent with
        // gameUserAgreement(1) and then call login again.
        if (gameUserAgreement == 0) {
            gameShowUserAgreementView();
            return;
        }
        MiCommplatform.getInstance().miLogin(GameManager.gameActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Only code 0, -102 and the default branch reach the listener. Codes -12 and
                // -18006 post messages 2 and 3, which the handler ignores, and neither
                // loginSuccess nor loginFail is called.
                switch (code) {
                    case 0:
                        // 登录成功 accountInfo为MiAccountInfo: uid、sessionId
                        LogUtil.i(TAG, "登录成功");
                        // The numeric uid is turned into a string; these static fields are shared
                        // with the handler and with checkRealName.
                        sdk_openID = accountInfo.getUid() + "";
                        sdk_token = accountInfo.getSessionId();
                        // This channel provides no timestamp, so an empty string is what message 0
                        // passes to gameSaveLoginInfo.
                        sdk_timestamp = "";
                        handler.sendEmptyMessage(0);
                        // The real-name lookup starts after loginSuccess, so its anti-addiction
                        // result arrives later through handler message 12 or 13.
                        loginSDKListener.loginSuccess("0");// 登录成功回调

                        // 登录成功后请求网络去查询实名认证
                        checkRealName(sdk_openID, sdk_token);

                        return;
                    case -102:
                        // 登录失败
                        handler.sendEmptyMessage(1);
                        loginSDKListener.loginFail("-102");
                        return;
                    case -12:
                        handler.sendEmptyMessage(2);
                        return;
                    case -18006:
                        handler.sendEmptyMessage(3);
                        return;
                    default:
                        handler.sendEmptyMessage(4);
                        loginSDKListener.loginFail(code + "");
                }
            }

        });
    }

    // 查询实名认证
    public void checkRealName(final String openid, final String token) {

        // A single-thread pool, so lookups from repeated logins run one at a time in order.
        ThreadPoolUtil.threadSinglePool().execute(new Runnable() {

            @Override
            public void run() {

                try {

                    JSONObject jsonParameters = new JSONObject();
                    jsonParameters.put("uid", openid);
                    jsonParameters.put("session_id", token);
                    // channel_key comes from the string resource named game_channel.
                    jsonParameters.put("channel_key", GetResource.getResourceString(GameManager.gameActivity, "game_channel"));

                    HttpManager httpManager = new HttpManager(GameManager.gameActivity);
                    String result = httpManager.httpPost(xiaomi_login, jsonParameters.toString(), "json");
                    // Any non-empty body goes to case 12 for parsing. An empty body goes to 13,
                    // which is also where a JSON error here ends up.
                    if (!IsEmpty.isEmpty(result)) {
                        Message message = new Message();
                        message.obj = result;
                        message.what = 12;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(13);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(13);
                }
            }
        });
    }


    /**
     * @Function : 支付SDK
     */
    @Override
    public void paySDK(final PayOrderBean payOrderBean, final PaySDKListener paySDKListener) {
        super.paySDK(payOrderBean, paySDKListener);

        if (IsEmpty.isEmpty(payOrderBean.pay_order)) {
            paySDKListener.paySDKOpen();
        }

        // ---------------------------------------------下面通过请求网络 获取CP订单号------------------------------------------------
        LoadingDialog.showLoadingDialog(GameManager.gameActivity);
        // The loading dialog is shown on the calling thread; the worker closes it as soon as the
        // HTTP call returns, before the result is checked.
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonParameters = new JSONObject();
                    // store_price is sent unchanged as the amount, and the current sdk_openID from
                    // login identifies the buyer.
                    jsonParameters.put("serverid", payOrderBean.server_id);
                    jsonParameters.put("channel", payOrderBean.channel_key);
                    jsonParameters.put("amount", payOrderBean.store_price);
                    jsonParameters.put("openid", sdk_openID);

                    HttpManager httpManager = new HttpManager(GameManager.gameActivity);
                    String result = httpManager.httpPost(payLink, jsonParameters.toString(), "json");
                    LogUtil.i(TAG,"获取cp订单结果result = " + result);
                    // Closed before any branch, so every outcome below, success or failure, leaves
                    // no dialog on screen.
                    LoadingDialog.stopLoadingDialog();
                    if (IsEmpty.isEmpty(result)) {
                        handler.sendEmptyMessage(11);
                        paySDKListener.paySDKFail();
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw JSONException if ret or cpOrderId is missing; the
                    // catch below then reports failure and posts 11.
                    final int ret = jsonObject.getInt("ret");//游戏CP服务器中转订单时产生的状态码
                    payOrderBean.pay_order = jsonObject.getString("cpOrderId");//CP服务器中转订单时生成的订单号
                    // Follows serverid-channel-millis##store_type; for example, server 3, channel
                    // ch1 and store_type 2 give 3-ch1-<current millis>##2.
                    payOrderBean.pay_extra = payOrderBean.server_id + "-" + payOrderBean.channel_key + "-" + System.currentTimeMillis() + "##" + payOrderBean.store_type;//CP订单附加数据
                    // The handler receives only msg.obj, so the listener travels on the bean for
                    // the purchase callback to use.
                    payOrderBean.paySDKListener = paySDKListener;
                    // Both ret 0 and a non-empty order id are required before message 10 starts
                    // the purchase on the handler's thread.
                    if (ret == 0 && !IsEmpty.isEmpty(payOrderBean.pay_order)) {
                        Message message = new Message();
                        message.what = 10;
                        message.obj = payOrderBean;
                        handler.sendMessage(message);
                    } else {
                        paySDKListener.paySDKFail();
                        // ！！！ CP订单获取失败
                        handler.sendEmptyMessage(11);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    paySDKListener.paySDKFail();
                    // ！！！ CP订单获取失败
                    handler.sendEmptyMessage(11);
                }
            }
        });

    }


    /**
     * @Function : 退出游戏
     */
    @Override
    public void exitGame(final ExitGameListener exitGameListener) {
        super.exitGame(exitGameListener);
        // The result comes back asynchronously through onExit, not as a return value.
        MiCommplatform.getInstance().miAppExit(GameManager.gameActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                LogUtil.i(TAG, "执行了onExit， code = " + code);
                // Only code 10001 leads to platform cleanup and exitGameLogic; with any other code
                // the game keeps running and exitGameListener is not called.
                if (code == 10001) {
                    MiCommplatform.getInstance().onMainActivityDestory();
                    GameManager.getInstance(GameManager.gameActivity).exitGameLogic(true, exitGameListener);
                }
            }
        });
    }


    /**
     * @Function : 游戏数据上传到SDK
     */
    @Override
    public void uploadGameData(int type, Object object) {
        super.uploadGameData(type, object);

        // Types 101, 102 and 103 all submit the same role snapshot; any other type submits
        // nothing.
        switch (type) {
            case 101:
                sdkUpload();
                break;
            case 102:
                sdkUpload();
                break;
            case 103:
                sdkUpload();
                break;
            default:
                break;
        }
    }

    private void sdkUpload() {
        // Reads the inherited roleBean, so it must be filled before uploadGameData runs. The zone
        // fields repeat the server id and server name.
        RoleData roleData = new RoleData();
        roleData.setLevel(roleBean.role_lv + "");//当前角色等级
        roleData.setRoleId(roleBean.role_id);//当前用户角色ID
        roleData.setRoleName(roleBean.role_name);//当前用户角色名
        roleData.setServerId(roleBean.server_id + "");//当前区服ID
        roleData.setServerName(roleBean.server_name);//当前区服名
        roleData.setZoneId(roleBean.server_id + "");//当前角色所在区服ID
        roleData.setZoneName(roleBean.server_name);//当前区服名
        MiCommplatform.getInstance().submitRoleData(GameManager.gameActivity, roleData);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        //统计已开启时记录页面结束
        if (!IsEmpty.isEmpty(GameApplication.app_stat_id) && !IsEmpty.isEmpty(GameApplication.app_stat_key)) {
            // Guarded by the same id-and-key test GameApplication uses to decide whether
            // statistics were started.
            MiStatInterface.recordPageEnd();
        }

    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this object. Worker threads use it to get back to that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message ids belong to this class only: 0 saves login info, 10 pays, 11 reports an
            // order failure, 12 and 13 decide anti-addiction, and the rest do nothing.
            switch (msg.what) {
                case 0:
                    gameSaveLoginInfo(PlatformSDK.sdk_openID, PlatformSDK.sdk_token, PlatformSDK.sdk_timestamp, "");
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                // -------------------------------------小米--------------------------------------------
                case 10://小米支付
                    final PayOrderBean payOrderBean = (PayOrderBean) msg.obj;
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    // Only the exact string paypoint selects product codes; any other value,
                    // including the default money, pays by direct amount.
                    if ("paypoint".equals(GameApplication.app_pay_way)) {

                        // store_price must match a key from paypoint.json exactly as a string.
                        // When there is no match, or the file was never loaded, the toast is
                        // shown, the payment fails and no purchase starts.
                        if (pointMap != null && pointMap.containsKey(payOrderBean.store_price)) {
                            payPoint = pointMap.get(payOrderBean.store_price);
                            LogUtil.i(TAG, "当前计费点代码payPoint = " + payPoint);
                            /**
                             * 支付方式一：计费代码方式
                             */
                            miBuyInfo.setCpOrderId(payOrderBean.pay_order);
                            miBuyInfo.setProductCode(payPoint);
                            miBuyInfo.setCount(1); //购买商品的数量
                            miBuyInfo.setCpUserInfo(payOrderBean.pay_extra);
                        } else {
                            MakeText.toast(GameManager.gameActivity, "请检查游戏计费点代码设置");
                            payOrderBean.paySDKListener.paySDKFail();
                            break;
                        }
                    } else {
                        /**
                         * 支付方式二：直充方式
                         */
                        miBuyInfo.setCpOrderId(payOrderBean.pay_order);
                        miBuyInfo.setCpUserInfo(payOrderBean.pay_extra);
                        // store_price is parsed as a whole number of the charge, so "6" sets an
                        // amount of 6.
                        miBuyInfo.setAmount(Integer.parseInt(payOrderBean.store_price));
                    }

                    /** 扩展信息，用于游戏上报玩家的相关信息 */
                    Bundle bundle = new Bundle();
                    // This extra info is built from roleBean and attached in both payment modes;
                    // serverName carries the server id.
                    bundle.putString("balance", roleBean.own_gem + "");// 用户余额
                    bundle.putString("vip", roleBean.role_vip_lv + "");// 用户vip等级
                    bundle.putString("lv", roleBean.role_lv + "");// 用户等级
                    bundle.putString("partyName", roleBean.army_group_name);// 工会、帮派
                    bundle.putString("roleName", roleBean.role_name);// 用户角色名
                    bundle.putString("roleId", roleBean.role_id);// 用户角色ID
                    bundle.putString("serverName", roleBean.server_id + "");// 所在服务器
                    miBuyInfo.setExtraInfo(bundle);

                    // The purchase result arrives later in finishPayProcess, which settles the
                    // order through the listener stored on the bean.
                    MiCommplatform.getInstance().miUniPay(GameManager.gameActivity, miBuyInfo, new OnPayProcessListener() {
                        @Override
                        public void finishPayProcess(int code) {
                            // Codes 0, -18004, -18003 and default settle the order through
                            // paySDKListener. Code -18006 only posts message 8, so the listener
                            // hears nothing for it.
                            switch (code) {
                                case 0:
                                    // 购买成功(充值成功)
                                    handler.sendEmptyMessage(5);
                                    payOrderBean.paySDKListener.paySDKSuccess();
                                    break;
                                case -18004:
                                    // 用户取消支付
                                    handler.sendEmptyMessage(6);

                                    payOrderBean.paySDKListener.paySDKFail();
                                    break;
                                case -18003:
                                    // 购买失败(充值失败)
                                    handler.sendEmptyMessage(7);

                                    payOrderBean.paySDKListener.paySDKFail();
                                    break;
                                case -18006:
                                    handler.sendEmptyMessage(8);
                                    break;
                                default:
                                    // 支付失败
                                    handler.sendEmptyMessage(9);
                                    payOrderBean.paySDKListener.paySDKFail();
                            }
                        }
                    });
                    break;
                case 11://获取CP订单失败
                    MakeText.toast(GameManager.gameActivity, "获取cp订单失败");
                    break;
                case 12://小米实名认证结果
                    String result = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // adult is required; if it is missing, getInt throws and the catch below
                        // takes over.
                        int adult = jsonObject.getInt("adult");
                        // The age value is read but not used. A reply without it throws into the
                        // catch, which falls back to the in-game anti-addiction as message 13 does.
                        jsonObject.getInt("age");
                        // 407, 408 and 409 each choose the second argument passed to
                        // gameAntiAddiction; 409 and any other value both pass "0".
                        if (adult == 407) {
                            //未实名认证
                            gameAntiAddiction("1", "20000101", sdk_openID);

                        } else if (adult == 408) {
                            //未成年
                            gameAntiAddiction("1", "20050101", sdk_openID);

                        } else if (adult == 409) {
                            //已成年
                            gameAntiAddiction("1", "0", sdk_openID);

                        } else {
                            //其他结果
                            gameAntiAddiction("1", "0", sdk_openID);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any parse error, including a body that is not JSON, takes the same
                        // arguments as the 407 case.
                        gameAntiAddiction("1", "20000101", sdk_openID);
                    }

                    break;
                // Reached when the reply was empty or the request parameters could not be built,
                // and handled with the same arguments as an unverified account.
                case 13:
                    //实名认证查询失败，进入游戏内防沉迷

                    gameAntiAddiction("1", "20000101", sdk_openID);

                    break;
            }
        }

    };

    @Override
    public boolean gameUseSDK() { //true-SDK, false-非SDK
        // Always true, so the shared layer routes login and payment through this channel's SDK.
        return true;
    }

    @Override
    public boolean isSendUserData() { //是否需要发送用户行为数据给渠道
        // Always false, so no user behaviour data is sent to the channel.
        return false;
    }

    @Override
    public boolean showPermissionsView() { //是否显示游戏自己的权限申请界面
        // Always false, so the game's own permission screen is not shown; permissions are
        // requested through the agreement flow instead.
        return false;
    }

}
