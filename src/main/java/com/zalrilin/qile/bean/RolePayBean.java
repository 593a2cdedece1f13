/*
 * One process-wide record that joins the role's state with the item being bought. It shares the
 * role and product fields with PayOrderBean, adds level, VIP level and gem count, and has no order
 * numbers or listener. Being a singleton, it describes only the latest purchase, and values from
 * an earlier one remain until overwritten.
 */
package com.zalrilin.qile.bean;

/**
 * 支付时的角色与商品信息 (单例)
 */
public class RolePayBean {
    private static RolePayBean rolePayBean = null;
    //渠道
    public String channel_key;
    //用户openID
    public String open_id;
    //角色ID
    public String role_id;
    //角色名
    public String role_name;
    //角色等级
    public int role_lv;
    //VIP等级
    public int role_vip_lv;
    //区服ID
    public int server_id;
    //区服名
    public String server_name;
    //拥有的钻石
    public int own_gem;
    //商品价格
    public String store_price;
    //货币单位
    public String store_unit;
    //商品名
    public String store_name;
    //商品ID
    public String store_id;
    //商品类型
    public int store_type;
    //获得的物品
    public String get_goods;
    //额外赠送的物品
    public String extra_goods;

    private RolePayBean() {
    }

    /**
     * Lazily creates the single instance; the inner check under the lock keeps two racing threads
     * from each creating one.
     */
    public static RolePayBean getInstance() {
        if (rolePayBean == null) {
            synchronized (RolePayBean.class) {
                if (rolePayBean == null) {
                    rolePayBean = new RolePayBean();
                }
            }
        }
        return rolePayBean;
    }

    /**
     * Dumps all sixteen fields in declaration order, so a log line shows role and product
     * together.
     */
    @Override
    public String toString() {
        return "RolePayBean : " +
                "channel_key = " + this.channel_key + " ," +
                "open_id = " + this.open_id + " ," +
                "role_id = " + this.role_id + " ," +
                "role_name = " + this.role_name + " ," +
                "role_lv = " + this.role_lv + " ," +
                "role_vip_lv = " + this.role_vip_lv + " ," +
                "server_id = " + this.server_id + " ," +
                "server_name = " + this.server_name + " ," +
                "own_gem = " + this.own_gem + " ," +
                "store_price = " + this.store_price + " ," +
                "store_unit = " + this.store_unit + " ," +
                "store_name = " + this.store_name + " ," +
                "store_id = " + this.store_id + " ," +
                "store_type = " + this.store_type + " ," +
                "get_goods = " + this.get_goods + " ," +
                "extra_goods = " + this.extra_goods;
    }
}
