/*
 * Acts as the Android host activity for a Cocos2d-x JavaScript game, running the startup sequence
 * and relaying game and lifecycle calls to a platform layer. SDKInit prepares language, config,
 * device info, crash handling, HTTP setup, theme and first-launch data, then loads the platform by
 * reflection into a static field. Depending on the "app_show_privacy" config value, a privacy
 * dialog and an optional permission request come before performInit, whose result posts message 1
 * or 2 to handler. Message 1 starts the timed logo and loading screens, and message 2 shows a
 * failure toast. Most lifecycle callbacks and game-facing methods forward to the static platform
 * object, and most game calls are posted to the UI thread.
 */
package com.zalrilin.qile.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.controller.CrashHandler;
import com.zalrilin.qile.dialog.ShowGameLogoDialog;
import com.zalrilin.qile.dialog.LoadingDialog;
import com.zalrilin.qile.dialog.ShowPrivacyDialog1;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.PrivacyAgreementListener;
import com.zalrilin.qile.model.UploadUserData;
import com.zalrilin.qile.permission.PermissionListener;
import com.zalrilin.qile.permission.PermissionsControl;
import com.zalrilin.qile.receiver.AlarmReceiver;
import com.zalrilin.qile.sdk.GameManager;
import com.zalrilin.qile.sdk.IPlatformSDK;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.ScreenUtil;
import com.zalrilin.qile.util.SetDefaultLanguage;
import com.zalrilin.qile.util.SettingUtil;

import org.cocos2dx.javascript.AppActivity;

/**
 * 游戏管理activity
 */
public class GameActivity extends AppActivity {

    private static final String TAG = "GameActivity";
    /**
     * Static so that dialogs, runnables and other classes can reach the activity. Both SDKInit and
     * onCreate assign it, and several methods pass this field instead of this.
     */
    public static GameActivity gameActivity; // 游戏Activity
    /**
     * Stays null until the reflective load in SDKInit succeeds, which is why most forwarding
     * methods test it before use.
     */
    public static IPlatformSDK platfomSDK;  // 平台控制类
    /**
     * Only getIntentData sets this, and nothing in this class resets it to false. dispatchKeyEvent
     * reads it to decide whether Back kills the process.
     */
    public static boolean isDeeplink; // 是否是通过深度链接启动

    @Override
    public void SDKInit() {
        super.SDKInit();
        LogUtil.i(TAG, "执行了SDKInit");
        // This must be assigned before gameInitControl, because that method hands the static field
        // rather than this to ConfigPublic, DeviceBean, ScreenUtil and HttpURL.
        gameActivity = this;  // 游戏Activity

        // 给GameManager游戏Activity
        GameManager.setGameActivity(this);

        // Any exception from gameInitControl, the reflective load or the privacy check is printed
        // and shown as the init failure toast. Startup then stops, with no logo and no loading screen.
        try {
            //初始化游戏一些参数和一些公用控制类
            gameInitControl();

            // 初始化SDK部分
            platfomSDK = (IPlatformSDK) Class.forName("com.zalrilin.qile.sdk.PlatformSDK").newInstance();

            // 隐私政策第一次弹框控制
            if ("1".equals(ConfigPublic.getInstance(this).getParam("app_show_privacy"))) {
                // Agreeing leads to the permission step and then platform init. Refusing finishes
                // the activity and ends the process, so nothing else from startup runs.
                ShowPrivacyDialog1.showPrivacyDialog1(this, "qile_dialog_privacy1", new PrivacyAgreementListener() {
                    @Override
                    public void agree(boolean agree) {
                        LogUtil.i(TAG, "执行了同意协议 agree = " + agree);
                        if (agree) {
                            // 判断权限管理，申请部分权限并进行初始化
                            checkPermissionInit();
                        } else {
                            finish(); // 结束Activity
                            // Calling finish first runs the overridden finish below, so the
                            // platform and the alarm receiver are released before the process
                            // ends.
                            System.exit(0);// 直接结束掉进程
                        }
                    }
                });
            } else {
                // 进行SDK中初始化控制部分
                performInit();
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        } catch (InstantiationException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }


    /**
     * 判断是否需要请求权限，申请权限，并进行SDK初始化
     */
    private void checkPermissionInit() {
        // 平台控制是否允许申请权限，不允许则代表SDK中不需要动态请求权限
        if (platfomSDK.showPermissionsView()) {
            // 权限提示弹框文字信息
            String permissionTitle = GetResource.getResourceString(this, "qile_permissions_title");
            String permissionContent = GetResource.getResourceString(this, "qile_permissions_content");
            String permissionCancle = GetResource.getResourceString(this, "qile_permissions_cancle");
            String permissionEnsure = GetResource.getResourceString(this, "qile_permissions_ensure");

            // The four dialog strings are read from string resources, so changing the prompt text
            // only needs resource edits.
            PermissionsControl.TipInfo info = new PermissionsControl.TipInfo(
                    permissionTitle,
                    permissionContent,
                    permissionCancle,
                    permissionEnsure);
            // 申请存储和电话权限，申请的回调权限回调
            PermissionsControl.requestPermission(gameActivity, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    LogUtil.i(TAG, "permissions用户允许访问存储和电话权限");
                    // 开始SDK初始化
                    performInit();
                }

                @Override
                public void permissionDenied(String[] permissions) {
                    LogUtil.i(TAG, "permissions用户拒绝访问存储和电话权限");
                    // 开始SDK初始化
                    performInit();
                }
            }, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE}, true,
                    info);
        } else {
            // 进行SDK中初始化控制部分
            performInit();
        }
    }

    /**
     * 初始化游戏一些参数和一些公用控制类
     */
    private void gameInitControl() {

        // 语言包初始化
        String fileName = GetResource.getResourceString(this, "game_language");
        SetDefaultLanguage.changeAppLanguage(this, fileName);

        // 配置文件初始化
        ConfigPublic.getInstance(gameActivity).getSDKconfig("qile_public.properties");

        // 获取设备信息
        String deviceInfo = new DeviceBean(gameActivity).toString();
        LogUtil.i(TAG, deviceInfo);
        // 屏幕相关信息
        ScreenUtil.getInstance(gameActivity);
        //设置捕获异常的handler
        CrashHandler.getInstance().init(getContext());
        //初始化请求链接协议
        HttpURL.initSdkTxt(gameActivity);

        //设定主题
        setTheme();

        // 包含首次启动行为控制
        UploadUserData.getInstance(this).firstEnter();
    }


    /**
     * 根据配置设置主题
     */
    private void setTheme() {
        // 如果为空则为黑色主题
        if (IsEmpty.isEmpty(ConfigPublic.app_logo_style)) {
            setTheme(GetResource.getResourceStyleID(gameActivity, "qileBlackTheme"));
        } else if (ConfigPublic.app_logo_style.equals("1")) {
            setTheme(GetResource.getResourceStyleID(gameActivity, "qileBlackTheme"));
        } else if (ConfigPublic.app_logo_style.equals("2")) {
            setTheme(GetResource.getResourceStyleID(gameActivity, "qileLightTheme"));
        } else {
            setTheme(GetResource.getResourceStyleID(gameActivity, "qileLightTheme"));
        }
    }

    /**
     * SDK中的初始化控制部分
     */
    private void performInit() {
        if (platfomSDK != null) {
            platfomSDK.init(new InitListener() {
                @Override
                public void initSuccess() {
                    GameActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    // Posting to handler moves the result onto the handler's looper, whatever
                    // thread the platform used for the callback.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void initFail() {
                    GameActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    handler.sendEmptyMessage(2);
                }
            });
        }
    }

    /**
     * 处理初始化结果的 handler 消息
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: { //初始化成功
                    showGameLogo();
                    break;
                }
                case 2: { // 初始化失败
                    MakeText.toast(gameActivity, GetResource.getResourceString(gameActivity, "init_fail"));
                    break;
                }
            }
        }
    };

    /**
     * Sets the first logo screen at once, and after 3000 ms optionally shows a second one for
     * another 3000 ms before loading. With game_logo1 present, showLoading starts at 6000 ms and
     * the loading dialog closes at 8000 ms. Without it, these happen at 3000 ms and 5000 ms.
     */
    public void showGameLogo() {
        // logo的特殊要求部分信息
        final String app_specialLogo = ConfigPublic.getInstance(gameActivity).getParam("app_specialLogo");
        // 显示游戏logo
        View view;
        // Only the exact value "logo" selects the qile_logo_extra layout. An empty value or
        // anything else uses the generic qile_logo layout with game_logo as its background.
        if (IsEmpty.isEmpty(app_specialLogo) || !"logo".equals(app_specialLogo)) {
            view = View.inflate(gameActivity, GetResource.getResourceLayoutID(gameActivity, "qile_logo"), null);
            view.setBackgroundResource(GetResource.getResourceDrawableID(gameActivity, "game_logo"));
        } else {
            view = View.inflate(gameActivity, GetResource.getResourceLayoutID(gameActivity, "qile_logo_extra"), null);
        }
        setContentView(view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The logo dialog is closed before the content view is replaced or loading begins.
                ShowGameLogoDialog.stopGameLogoDialog();

                // A positive resource ID is taken to mean the second logo drawable exists in the
                // package. A zero result skips straight to loading.
                if (GetResource.getResourceDrawableID(gameActivity, "game_logo1") > 0) {
                    View view;
                    // This mirrors the first screen, with only "logo1" selecting the
                    // qile_logo1_extra layout.
                    if (IsEmpty.isEmpty(app_specialLogo) || !"logo1".equals(app_specialLogo)) {
                        view = View.inflate(gameActivity, GetResource.getResourceLayoutID(gameActivity, "qile_logo"), null);
                        view.setBackgroundResource(GetResource.getResourceDrawableID(gameActivity, "game_logo1"));
                    } else {
                        view = View.inflate(gameActivity, GetResource.getResourceLayoutID(gameActivity, "qile_logo1_extra"), null);
                    }
                    setContentView(view);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(2000);
                        }
                    }, 3000);
                } else {
                    showLoading(2000);
                }
            }
        }, 3000);
    }

    /**
     * 加载loading
     *
     * @param time 启动时间
     */
    public void showLoading(final int time) {
        init();
        LoadingDialog.showLoadingDialog(gameActivity);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "执行了 stopLoadingDialog，time = " + time);
                LoadingDialog.stopLoadingDialog();
            }
        }, time);
    }

    /**
     * 获取深度链接Intent查看是否由深度链接启动
     *
     * @param intent 启动intent
     */
    private void getIntentData(Intent intent) {
        String action = intent.getAction();
        LogUtil.i(TAG, "执行了getIntentData，action = " + action);

        if (Intent.ACTION_VIEW.equals(action)) {
            // 获取Intent中的Uri数据
            Uri data = getIntent().getData();
            String scheme = getIntent().getScheme();
            // The data is dereferenced here without a check, so it is logged whenever the action
            // is ACTION_VIEW.
            LogUtil.i(TAG, "执行了getIntentData，data = " + data.toString());
            LogUtil.i(TAG, "执行了getIntentData，scheme = " + scheme);
            if (getPackageName().equals(scheme)) {
                isDeeplink = true;
            }
            LogUtil.i(TAG, "执行了getIntentData，是否由深链接启动应用：" + isDeeplink);
        }
    }


    //Activity 生命周期函数调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // super.onCreate runs before the platform is told, so the base activity is set up first.
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "执行了onCreate");
        gameActivity = this;  // 游戏Activity

        // 平台SDK不为空，进行生命周期方法调用
        if (platfomSDK != null) {
            platfomSDK.onCreate(savedInstanceState);
        }

        // 保持屏幕唤醒
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getIntentData(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i(TAG, "执行了onStart");
        // Unlike the other lifecycle forwards, this call is not guarded by a null test.
        platfomSDK.onStart();
    }

    @Override
    protected void onResume() {

        super.onResume();
        LogUtil.i(TAG, "执行了onResume");

        if (platfomSDK != null) {
            platfomSDK.onResume();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        LogUtil.i(TAG, "执行了onPause");

        if (platfomSDK != null) {
            platfomSDK.onPause();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
        LogUtil.i(TAG, "执行了onStop");
        if (platfomSDK != null) {
            platfomSDK.onStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i(TAG, "执行了onRestart");
        if (platfomSDK != null) {
            platfomSDK.onRestart();
        }
    }

    @Override
    protected void onDestroy() {

        // The platform is destroyed first, then the alarm receiver is unregistered and the
        // inherited cocos2dxInit flag is reset. finish repeats the same two cleanup steps, so they
        // run on either path.
        super.onDestroy();
        LogUtil.i(TAG, "执行了onDestroy");
        if (platfomSDK != null) {
            platfomSDK.onDestroy();
        }
        // 注销广播
        AlarmReceiver.destoryRegisterReceiver(gameActivity.getApplicationContext());

        // 游戏Activity销毁回归默认设置
        cocos2dxInit = false;
    }

    /**
     * The platform's finish and the shared cleanup run before super.finish. Both the privacy
     * refusal and the deep-link Back path come through here.
     */
    @Override
    public void finish() {
        LogUtil.i(TAG, "执行了finish");
        if (platfomSDK != null) {
            platfomSDK.finish();
        }
        // 注销广播
        AlarmReceiver.destoryRegisterReceiver(gameActivity.getApplicationContext());
        // 游戏Activity销毁回归默认设置
        cocos2dxInit = false;
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "执行了onActivityResult");
        if (platfomSDK != null) {
            platfomSDK.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "执行了onBackPressed");
        if (platfomSDK != null) {
            platfomSDK.onBackPressed();
        }
        // The platform sees Back first, and then the default handling runs.
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "执行了onConfigurationChanged");
        if (platfomSDK != null) {
            platfomSDK.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "执行了onNewIntent");
        if (platfomSDK != null) {
            platfomSDK.onNewIntent(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i(TAG, "执行了onSaveInstanceState");
        if (platfomSDK != null) {
            platfomSDK.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.i(TAG, "执行了onRestoreInstanceState");
        if (platfomSDK != null) {
            platfomSDK.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i(TAG, "执行了onWindowFocusChanged");
        if (platfomSDK != null) {
            platfomSDK.onWindowFocusChanged(hasFocus);
        }
        // 防止底部UI出现
        if (hasFocus) {
            SettingUtil.hideBottomUIMenu(this);
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        LogUtil.i(TAG, "执行了onWindowAttributesChanged");
        if (platfomSDK != null) {
            platfomSDK.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LogUtil.i(TAG, "执行了onRequestPermissionsResult");
        // PermissionsControl is given the result before the platform, so the listener set up in
        // checkPermissionInit can start platform init.
        PermissionsControl.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (platfomSDK != null) {
            platfomSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //协议接口调用

    /**
     * 平台SDK初始化成功后，发送通知给游戏
     */
    public void gameInitSuccess() {
        LogUtil.i(TAG, "执行了 gameInitSuccess");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameInitSuccess();
                }
            }
        });
    }

    /**
     * 游戏查看SDK是否使用
     */
    public boolean gameUseSDK() {
        LogUtil.i(TAG, "执行了 gameUseSDK");
        if (platfomSDK != null) {
            return platfomSDK.gameUseSDK();
        }
        return true;
    }

    /**
     * 游戏请求登录SDK
     */
    public void gameLoginSDK() {
        LogUtil.i(TAG, "执行了 gameLoginSDK");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameLoginSDK();
                }
            }
        });
    }

    /**
     * 执行了进服接口
     *
     * @param gameRoleParams 角色信息
     */
    public void gameEnterServer(final String gameRoleParams) {
        LogUtil.i(TAG, "执行了 gameEnterServer, gameRoleParams = " + gameRoleParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameEnterServer(gameRoleParams);
                }
            }
        });
    }

    /**
     * 游戏支付接口
     *
     * @param gamePayParams 订单信息
     */
    public void gameRechargeGoods(final String gamePayParams) {
        LogUtil.i(TAG, "执行了 gameRechargeGoods, gamePayParams = " + gamePayParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameRechargeGoods(gamePayParams);
                }
            }
        });
    }

    /**
     * 游戏支付结果返回接口调用
     *
     * @param gamePayCallbackParams 支付结果数据
     */
    public void gameRechargeResultCallback(final String gamePayCallbackParams) {
        LogUtil.i(TAG, "执行了 gameRechargeResultCallback, gamePayCallbackParams = " + gamePayCallbackParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameRechargeResultCallback(gamePayCallbackParams);
                }
            }
        });
    }

    /**
     * 游戏角色升级接口
     *
     * @param level 等级
     */
    public void gameLevelUp(final int level) {
        LogUtil.i(TAG, "执行了 gameLevelUp, level = " + level);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameLevelUp(level);
                }
            }
        });
    }

    /**
     * 修改昵称成功回调
     *
     * @param pid      角色id
     * @param nickName 角色名称
     */
    public void gameUpdateNickName(final String pid, final String nickName) {
        LogUtil.i(TAG, "执行了 gameUpdateNickName, pid = " + pid + " ,nickName = " + nickName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameUpdateNickName(pid, nickName);
                }
            }
        });
    }

    /**
     * 账号切换接口
     */
    public void gameChangeAccount() {
        LogUtil.i(TAG, "执行了 gameChangeAccount");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameChangeAccount();
                }
            }
        });
    }

    /**
     * 游戏获取包版本号
     */
    public int gamePackageVersionCode() {
        LogUtil.i(TAG, "执行了 gamePackageVersionCode");
        return platfomSDK.gamePackageVersionCode();
    }

    /**
     * 游戏获取包版本名
     */
    public String gamePackageVersionName() {
        LogUtil.i(TAG, "执行了 gamePackageVersionName");
        return platfomSDK.gamePackageVersionName();
    }

    /**
     * 游戏获取游戏名字
     */
    public String gameName() {
        LogUtil.i(TAG, "执行了 gameName");
        return platfomSDK.gameName();
    }

    /**
     * 获取设备信息
     */
    public String gameDevices() {
        LogUtil.i(TAG, "执行了 gameDevices");
        return platfomSDK.gameDevices();
    }

    /**
     * 平台控制接口
     *
     * @param params 平台控制参数
     */
    public void gameControl(final String params) {
        LogUtil.i(TAG, "执行了 gameControl, params = " + params);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameControl(params);
                }
            }
        });
    }

    /**
     * 更新接口
     *
     * @param updateUrl 更新链接
     */
    public void gameUpdatePackage(final String updateUrl) {
        LogUtil.i(TAG, "执行了 gameUpdatePackage, updateUrl = " + updateUrl);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameUpdatePackage(updateUrl);
                }
            }
        });
    }

    /**
     * 上传数据到平台中
     *
     * @param nid nid表示统计的节点
     */
    public void gameUserGameData(final int nid) {
        LogUtil.i(TAG, "执行了 gameUserGameData, nid = " + nid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameUserGameData(nid);
                }
            }
        });
    }

    ////////////////////////游戏请求打开webView，并且设置 webview 的 x,y 轴的起始点，以及宽高
    public void gameOpenWebView(final String webUrl, final int locationX, final int locationY, final int width, final int height) {
        LogUtil.i(TAG, "执行了 gameOpenWebView, webUrl = " + webUrl + " ,locationX = " + locationX + " ,locationY = " + locationY + " ," +
                "width = " + width + " ,height = " + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameOpenWebView(webUrl, locationX, locationY, width, height);
                }
            }
        });
    }

    /**
     * 游戏请求关闭 webView
     */
    public void gameRemoveWebView() {
        LogUtil.i(TAG, "执行了 gameRemoveWebView");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameRemoveWebView();
                }
            }
        });
    }

    /**
     * 更改按键事件
     *
     * @param consume 按键消费控制
     */
    public void gameKeyDownConsume(final int consume) {
        LogUtil.i(TAG, "执行了 gameKeyDownConsume, consume = " + consume);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameKeyDownConsume(consume);
                }
            }
        });
    }

    ///////////////////隐私协议同意接口
    public void gameUserAgreement(final int agree) {
        LogUtil.i(TAG, "执行了 gameUserAgreement, agree = " + agree);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameUserAgreement(agree);
                }
            }
        });
    }


    ///////////////////游戏资源更新状态
    public void gameResourcesUpdate(final int versionCode, final int state) {
        LogUtil.i(TAG, "执行了 gameResourcesUpdate, versionCode = " + versionCode + " ,state = " + state);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameResourcesUpdate(versionCode, state);
                }
            }
        });
    }

    ////////////////推送开关控制
    public void gamePushNotification(final int control) {
        LogUtil.i(TAG, "执行了 gamePushNotification, control = " + control);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gamePushNotification(control);
                }
            }
        });
    }

    /**
     * Posts the platform exit request to the UI thread, like the other calls.
     */
    public void gamePlatformExit() {
        LogUtil.i(TAG, "执行了 gamePlatformExit");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gamePlatformExit();
                }
            }
        });
    }

    /**********************************加入QQ群接口***************************************/
    public void gameJoinQQGroup() {
        LogUtil.i(TAG, "执行了 gameJoinQQGroup");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameJoinQQGroup();
                }
            }
        });
    }
    //按键事件处理
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the first Back key-down is handled here, with a repeat count of 0. Key-ups,
        // auto-repeats and every other key go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            LogUtil.i(TAG, "执行了 dispatchKeyEvent");
            // After a deep-link launch, Back closes the activity and ends the process without
            // consulting the platform.
            if (isDeeplink) { // 通过深度链接启动，退回直接关闭
                finish();
                System.exit(0);
            }

            // The platform's return value is returned as the result, and super is not called for
            // this event.
            return platfomSDK.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }
}
