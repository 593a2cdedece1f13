/*
 * Two constants whose names are the values a channel can take.
 */
package com.bravitor.data;

/**
 * 统计渠道名
 */
public enum YDChannel {
    HUAWEI,
    XIAOMI
}
