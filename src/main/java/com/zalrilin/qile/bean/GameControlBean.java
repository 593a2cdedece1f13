/*
 * Holds one shared set of channel, version and server strings that callers write and read through
 * getInstance; the fields are null until a caller assigns them.
 */
package com.zalrilin.qile.bean;

/**
 * 管理后台下发的游戏控制信息 (单例)
 */
public class GameControlBean {
    private static GameControlBean gameControlBean = null;
    //渠道
    public String gameChannel;
    //游戏版本
    public String gameVersion;
    //服务器地址
    public String gameServer;

    private GameControlBean() {
    }

    public static GameControlBean getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (gameControlBean == null) {
            synchronized (GameControlBean.class) {
                if (gameControlBean == null) {
                    gameControlBean = new GameControlBean();
                }
            }
        }
        return gameControlBean;
    }
}
