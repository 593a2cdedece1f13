/*
 * Keeps a background content fetch running by scheduling a repeating wakeup alarm every 20 minutes
 * and registering a runtime receiver for per-minute time ticks. Boot broadcasts, alarm broadcasts
 * and the runtime receiver all funnel into handlerAlarm, which hands PushContent.getPushContent to
 * a cached thread pool. Static flags are shared across calls: isRegister keeps the runtime
 * receiver registered once, and isShowNotification makes its first broadcast trigger an immediate
 * fetch. Call registAlarmReceiver first, since it also registers the runtime receiver.
 */
package com.zalrilin.qile.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.zalrilin.qile.controller.PushContent;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.Calendar;

/**
 * 闹钟广播接收器
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "AlarmReceiver";
    public static final String ALARM_NAME = "com.zalrilin.qile.service.Alarm";

    /**
     * Overwritten with the latest context on every manifest-delivered broadcast.
     */
    public static Context mContext;
    /**
     * Becomes true after the runtime receiver's first fetch; nothing resets it while the process
     * lives.
     */
    private static boolean isShowNotification;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        LogUtil.i(TAG,"onReceive接收到广播 : " + intent.getAction());

        if(intent == null || intent.getAction() == null)return;

        if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){ //开机后默认执行的频率
            handlerAlarm(mContext);

        }else if(intent.getAction().equals(ALARM_NAME)){ //回调
            handlerAlarm(mContext);
        }
    }

    /**
     * 注册定时器
     */
    public static void registAlarmReceiver(Context context){
        LogUtil.i(TAG,"执行了registAlarmReceiver");
        //alarm实现
        Intent intent = new Intent();
        intent.setAction(ALARM_NAME);
        // Request code 0 and a bare action give the same PendingIntent on every call, so
        // setRepeating replaces the earlier alarm instead of stacking another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed-realtime wakeup alarms count sleep time and wake the device; the first fire is
        // 20 minutes from now, then every 1,200,000 ms.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime()+ splitTime(),
                splitTime(), pendingIntent);

        sendSystem(context);
    }

    /**
     * 处理定时器功能
     */
    public static void handlerAlarm(final Context context){//这里处理点事情
        // onReceive runs on the main thread and must return quickly, so the fetch runs on a pool
        // thread.
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                PushContent.getPushContent(context);
            }
        });
    }

    /**
     * 本地存储数据
     */
    private void setAlarmPreferences(String title, String content) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit();
        editor.putString("title",title);
        editor.putString("content",content);
        editor.commit();
    }

    private String getAlarmPreferences(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * 兼容锁屏动态广播情况
     */
    public static void sendSystem(Context context ){
        // Registers only once per process until destoryRegisterReceiver clears the flag.
        if(!isRegister){
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK); //每分钟的广播
            filter.addAction(ALARM_NAME);
            // The filter includes ALARM_NAME, so each alarm broadcast also reaches this runtime
            // receiver.
            context.registerReceiver(systemReceiver, filter);
            isRegister = true;
            LogUtil.i(TAG,"执行了registerReceiver");
        }
    }
    private static boolean isRegister; //防止重复注册广播
    private static BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) { //8:00 12:00 17:00 21:00
            LogUtil.i(TAG,"动态接受广播intent = " + intent.getAction());

            // The first broadcast of any kind fetches at once, so content exists before the next
            // scheduled hour.
            if(!isShowNotification ){ //首次进入没有数据 手动执行 处理显示问题地方
                handlerAlarm(context);
                isShowNotification = true;
            }

            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            LogUtil.i(TAG, "动态接受广播执行了状态栏判断点：hour = "+ hour+" ,min = "+min);

            //判断消息推送
            if(min == 0){
                if(hour == 8){
                    handlerAlarm(context);
                }else if(hour == 12){
                    handlerAlarm(context);
                }else if(hour == 17){
                    handlerAlarm(context);
                }else if(hour == 21){
                    handlerAlarm(context);
                }
            }
        }
    };

    /**
     * Clears the flag after unregistering so a later sendSystem call can register again.
     */
    public static void destoryRegisterReceiver(Context context){ //不能注销，否则时间将无法继续接受广播！
        if(isRegister){
            context.unregisterReceiver(systemReceiver);
            isRegister = false;
            LogUtil.i(TAG,"执行了destoryRegisterReceiver");
        }
    }

    /**
     * 发送的时间(毫秒)
     */
    public static long splitTime(){
        // 20 min × 60 s × 1000 ms = 1,200,000 ms, used as both first delay and interval.
        return 1200000; //20分钟
    }
}
