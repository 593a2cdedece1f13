// Stand-in for the Xiaomi game SDK's exit callback (the SDK's own spelling): not the real SDK.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {

    void onExit(int code);
}
