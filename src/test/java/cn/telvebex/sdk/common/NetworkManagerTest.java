/*
 * Drives NetworkManager against Robolectric's connectivity shadow. network() installs a single
 * network of the given type and state, checkNetwork classifies it, and the result is read through
 * static getters, so the classification is shared between manager instances. The second test calls
 * initialize and then expects a connectivity broadcast to make the manager check again.
 */
package cn.telvebex.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final ShadowConnectivityManager connectivity =
      shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));

  /**
   * Both the Wi-Fi and the mobile entries are cleared first, so only the network being installed
   * is visible.
   */
  private void network(int type, boolean connected, String extra) {
    connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    // The network is always marked available, and only the connected flag is varied; the extra
    // info string is what separates the two mobile cases.
    NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
        connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    shadowOf(info).setExtraInfo(extra);
    connectivity.setNetworkInfo(type, info);
  }

  /**
   * A fresh manager is used for each check, but the result is read from the static
   * getCurrentNetwork, not from that instance.
   */
  private Constants.NetworkType check() {
    NetworkManager manager = new NetworkManager(activity);
    manager.checkNetwork();
    return NetworkManager.getCurrentNetwork();
  }

  @Test
  public void checkTellsTheNetworkKind() {
    network(ConnectivityManager.TYPE_WIFI, true, null);
    assertEquals(Constants.NetworkType.WIFI, check());
    network(ConnectivityManager.TYPE_MOBILE, true, "cmwap");
    assertEquals(Constants.NetworkType.CMWAP, check());
    // The proxy flag is set for the cmwap extra info and cleared again for cmnet, so every check
    // recomputes it.
    assertTrue(NetworkManager.isUseProxy());
    network(ConnectivityManager.TYPE_MOBILE, true, "cmnet");
    assertEquals(Constants.NetworkType.CMNET, check());
    assertFalse(NetworkManager.isUseProxy());
    network(ConnectivityManager.TYPE_WIFI, false, null);
    // A disconnected Wi-Fi network counts as no network at all.
    assertEquals(Constants.NetworkType.NONE, check());
  }

  @Test
  public void receiverChecksAgainOnAConnectivityChange() {
    network(ConnectivityManager.TYPE_WIFI, true, null);
    NetworkManager manager = new NetworkManager(activity);
    // The broadcast sent below is expected to reach this manager only through what initialize sets
    // up.
    manager.initialize(activity);
    assertTrue(manager.checkNetwork());
    assertEquals(Constants.NetworkType.WIFI, NetworkManager.getCurrentNetwork());

    network(ConnectivityManager.TYPE_MOBILE, true, "cmnet");
    activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    // The broadcast is delivered on the main looper, so the looper must be idled before the
    // changed network can be seen.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Constants.NetworkType.CMNET, NetworkManager.getCurrentNetwork());
  }
}
