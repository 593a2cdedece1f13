// Stand-in for the Xiaomi game SDK's payment callback: not the real SDK.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

    void finishPayProcess(int code);
}
