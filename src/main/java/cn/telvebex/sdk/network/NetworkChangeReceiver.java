/*
 * Rechecks the network through the given NetworkManager on each broadcast it receives, clearing
 * the checked flag first; the context and intent are ignored, so every broadcast it is registered
 * for causes the same recheck.
 */
package cn.telvebex.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telvebex.sdk.common.NetworkManager;

/**
 * 网络连接变化时让NetworkManager重新检查网络
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final NetworkManager networkManager;

    public NetworkChangeReceiver(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        networkManager.setHasCheckedNetwork(false);
        networkManager.checkNetwork();
    }
}
