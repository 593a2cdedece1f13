// Stand-in for the Xiaomi game SDK's screen orientation: not the real SDK.
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
    horizontal,
    vertical
}
