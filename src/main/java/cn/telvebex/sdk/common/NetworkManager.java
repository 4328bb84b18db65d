/*
 * Detects the active connection and records it in static state that every instance shares: the
 * application context, the detected network type and the Wi-Fi and proxy flags. initialize stores
 * the activity, passes it to GameInterface, clears this instance's checked flag and registers a
 * NetworkChangeReceiver for connectivity changes on the application context. checkNetwork then
 * probes Wi-Fi before mobile data and caches a success in the instance until the flag is cleared
 * again. Static getters expose the result to other classes, and the main handler is only stored
 * and returned.
 */
package cn.telvebex.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.sdk.network.NetworkChangeReceiver;

public class NetworkManager {

    /**
     * Static fields are shared by every instance, so only the activity, the checked flag and the
     * receiver belong to a single instance.
     */
    protected static Handler mainHandler;
    protected static Context appContext;
    protected Activity appActivity;
    protected static boolean useProxy = false;
    protected static boolean useWiFi = false;
    protected boolean networkChecked = false;
    protected static Constants.NetworkType currentNetwork;
    protected NetworkChangeReceiver networkReceiver;

    /**
     * Each constructor overwrites the shared static context, so the most recently constructed
     * instance decides which context every check uses.
     */
    public NetworkManager(Context context) {
        NetworkManager.appContext = context;
    }

    public NetworkManager(Activity activity) {
        NetworkManager.appContext = activity.getApplicationContext();
        this.appActivity = activity;
    }

    protected void handleMessage(Message msg) {
        // Subclasses can override this method
    }

    public void initialize(Activity activity) {
        setAppActivity(activity);
        setAppContext(activity);
        GameInterface.getInstance().setFirstActivity(activity);
        // Clearing the flag makes the next checkNetwork call probe again instead of returning a
        // cached true.
        setHasCheckedNetwork(false);
        setNetworkReceiver(new NetworkChangeReceiver(this));
        activity.getApplicationContext().registerReceiver(networkReceiver,
            new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * With no context it returns false, and once a success is cached it returns true without
     * probing. Otherwise it resets to NONE with both flags false and accepts Wi-Fi first, then
     * mobile data, where extra info equal to "cmwap" selects CMWAP with the proxy flag and any
     * other value selects CMNET. Example: with Wi-Fi down and mobile connected with "cmwap", the
     * result is true, CMWAP, useProxy true and useWiFi false. A failed probe leaves NONE and the
     * flag false, so the next call probes again.
     */
    public synchronized boolean checkNetwork() {
        NetworkInfo networkInfo;

        if (appContext == null) {
            return false;
        }

        if (hasCheckedNetwork()) {
            return true;
        }

        setCurrentNetwork(Constants.NetworkType.NONE);
        useProxy = false;
        useWiFi = false;

        boolean success = false;
        ConnectivityManager connectivityManager =
            (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (Utils.isConnected(networkInfo != null ? networkInfo
            .getState() : null)) {
            SdkUtils.logInfo("Network", "Network=Wi-Fi");
            useWiFi = true;
            currentNetwork = Constants.NetworkType.WIFI;
            success = true;
        }
        else {
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (Utils.isConnected(networkInfo != null ? networkInfo
                .getState() : null)) {
                if (networkInfo != null
                    && Constants.NET_CMWAP.equals(networkInfo
                        .getExtraInfo())) {
                    useProxy = true;
                    currentNetwork = Constants.NetworkType.CMWAP;
                    SdkUtils.logInfo("Network", "Network=CMWAP");
                }
                else {
                    useProxy = false;
                    currentNetwork = Constants.NetworkType.CMNET;
                    SdkUtils.logInfo("Network", "Network=CMNET");
                }
                success = true;
            }
        }

        if (success) {
            setHasCheckedNetwork(true);
            setCurrentNetwork(currentNetwork);
        } else {
            setHasCheckedNetwork(false);
        }

        return success;
    }

    public static void setUseWiFi(boolean useWiFi) {
        NetworkManager.useWiFi = useWiFi;
    }

    public static boolean isUseWiFi() {
        return useWiFi;
    }

    public static boolean isUseProxy() {
        return useProxy;
    }

    public static void setUseProxy(boolean useProxy) {
        NetworkManager.useProxy = useProxy;
    }

    public void setHasCheckedNetwork(boolean checked) {
        networkChecked = checked;
    }

    public boolean hasCheckedNetwork() {
        return networkChecked;
    }

    public static void setCurrentNetwork(Constants.NetworkType networkType) {
        NetworkManager.currentNetwork = networkType;
    }

    public static Constants.NetworkType getCurrentNetwork() {
        return currentNetwork;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        NetworkManager.appContext = context;
    }

    public Activity getAppActivity() {
        return appActivity;
    }

    public void setAppActivity(Activity activity) {
        this.appActivity = activity;
    }

    public static void setMainHandler(Handler handler) {
        NetworkManager.mainHandler = handler;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public void setNetworkReceiver(NetworkChangeReceiver receiver) {
        this.networkReceiver = receiver;
    }

    public NetworkChangeReceiver getNetworkReceiver() {
        return networkReceiver;
    }
}
