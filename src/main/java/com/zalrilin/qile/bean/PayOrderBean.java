/*
 * Plain mutable record of one payment: who pays (channel, open id, role, server), what is bought
 * (price, unit, name, id, type, goods), the two order numbers and the listener to notify. Unlike
 * the role beans it is not a singleton, so each order is its own instance and orders do not
 * overwrite one another.
 */
package com.zalrilin.qile.bean;

import com.zalrilin.qile.listener.PaySDKListener;

/**
 * 支付订单信息: 由支付参数生成, 一次支付一个
 */
public class PayOrderBean {
    //渠道
    public String channel_key;
    //用户openID
    public String open_id;
    //角色ID
    public String role_id;
    //角色名
    public String role_name;
    //区服ID
    public int server_id;
    //区服名
    public String server_name;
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
    //CP订单号
    public String pay_order;
    //CP订单附加数据
    public String pay_extra;
    //SDK订单号
    public String sdk_order_id;
    //支付结果回调
    public PaySDKListener paySDKListener;

    /**
     * Lists every field except paySDKListener, in declaration order, as name = value pairs joined
     * by " ,"; null strings print as "null".
     */
    @Override
    public String toString() {
        return "PayOrderBean : " +
                "channel_key = " + this.channel_key + " ," +
                "open_id = " + this.open_id + " ," +
                "role_id = " + this.role_id + " ," +
                "role_name = " + this.role_name + " ," +
                "server_id = " + this.server_id + " ," +
                "server_name = " + this.server_name + " ," +
                "store_price = " + this.store_price + " ," +
                "store_unit = " + this.store_unit + " ," +
                "store_name = " + this.store_name + " ," +
                "store_id = " + this.store_id + " ," +
                "store_type = " + this.store_type + " ," +
                "get_goods = " + this.get_goods + " ," +
                "extra_goods = " + this.extra_goods + " ," +
                "pay_order = " + this.pay_order + " ," +
                "pay_extra = " + this.pay_extra + " ," +
                "sdk_order_id = " + this.sdk_order_id;
    }
}
