/*
 * One process-wide record of the current role, reached through getInstance. Fields stay at their
 * defaults (null, 0, false) until set, and because there is one instance each new role's values
 * overwrite the last; any field not reassigned keeps the previous role's value.
 */
package com.zalrilin.qile.bean;

/**
 * 进入服务器后的角色信息 (单例)
 */
public class RoleBean {
    private static RoleBean roleBean = null;
    //渠道
    public String channel_key;
    //用户openID
    public String open_id;
    //角色ID
    public String role_id;
    //角色名
    public String role_name;
    //角色创建时间
    public long role_create_time;
    //是否新角色
    public boolean role_new;
    //角色等级
    public int role_lv;
    //VIP等级
    public int role_vip_lv;
    //区服ID
    public int server_id;
    //区服名
    public String server_name;
    //帮派名
    public String army_group_name;
    //拥有的钻石
    public int own_gem;

    private RoleBean() {
    }

    /**
     * Lazily creates the single instance; the inner null check under the lock keeps two racing
     * threads from each making one.
     */
    public static RoleBean getInstance() {
        if (roleBean == null) {
            synchronized (RoleBean.class) {
                if (roleBean == null) {
                    roleBean = new RoleBean();
                }
            }
        }
        return roleBean;
    }

    /**
     * Dumps all twelve fields in declaration order as name = value pairs joined by " ,".
     */
    @Override
    public String toString() {
        return "RoleBean : " +
                "channel_key = " + this.channel_key + " ," +
                "open_id = " + this.open_id + " ," +
                "role_id = " + this.role_id + " ," +
                "role_name = " + this.role_name + " ," +
                "role_create_time = " + this.role_create_time + " ," +
                "role_new = " + this.role_new + " ," +
                "role_lv = " + this.role_lv + " ," +
                "role_vip_lv = " + this.role_vip_lv + " ," +
                "server_id = " + this.server_id + " ," +
                "server_name = " + this.server_name + " ," +
                "army_group_name = " + this.army_group_name + " ," +
                "own_gem = " + this.own_gem;
    }
}
