/*
 * Decides whether the device is online in two stages. hasNetwork first asks ConnectivityManager
 * for the active network and checks that it uses one of four transports; only then does
 * isInternetAvailable resolve a host name on a worker thread, waiting at most
 * NetConfig.TIMEOUT_MS. A missing network, an unlisted transport, a lookup failure or a timeout
 * each count as offline, and hasNetwork blocks its caller for up to that timeout.
 */
package network;

import logging.Logger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.InetAddress;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class NetworkChecker {
  private static boolean isInternetAvailable() {
    final Date start = new Date();
    // A new single-thread pool is created on every call and shut down when the call ends.
    ExecutorService pool = Executors.newSingleThreadExecutor();
    try {
      Future<InetAddress> future = pool.submit(new Callable<InetAddress>() {
        @Override
        public InetAddress call() {
          try {
            // A lookup failure returns null instead of throwing, so it ends in false below.
            InetAddress ipAddr = InetAddress.getByName("google.com");
            Logger.log("MatchMaker.Matcher", "ipAddr=" + ipAddr);
            Logger.log("MatchMaker.Matcher", "Time OK =" + (new Date().getTime() - start.getTime()));
            return ipAddr;
          } catch (Exception e) {
            return null;
          }
        }
      });
      // A timeout throws TimeoutException, and an interrupt or execution error also lands in the
      // catch below.
      InetAddress ipAddr = future.get(NetConfig.TIMEOUT_MS, TimeUnit.MILLISECONDS);
      future.cancel(true);
      Logger.log("MatchMaker.Matcher", "isInternetAvailable true=" + NetConfig.TIMEOUT_MS);
      // Only a non-null address gives true; a null result falls through to false.
      if (ipAddr != null && !ipAddr.equals(""))
        return true; 
    } catch (Exception e) {
      Logger.log("MatchMaker.Matcher", "isInternetAvailable false=" + NetConfig.TIMEOUT_MS);
      Logger.log("MatchMaker.Matcher", "Time NO OK =" + (new Date().getTime() - start.getTime()));
    } finally {
      // Also cancels a lookup still running after a timeout; the thread ends once it returns.
      pool.shutdownNow();
    }
    return false;
  }

  public static boolean hasNetwork(Context mContext) {
    boolean status = false;
    ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Without a ConnectivityManager, an active network or its capabilities, the result is false
    // and no lookup runs.
    if (connectivityManager != null) {
      Network network = connectivityManager.getActiveNetwork();
      if (network == null)
        return false;
      NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
      // The transport numbers are NetworkCapabilities constants: 0 cellular, 1 Wi-Fi, 2 Bluetooth,
      // 3 Ethernet.
      if (nc != null && (nc
        .hasTransport(1) || nc
        .hasTransport(0) || nc
        .hasTransport(3) || nc
        .hasTransport(2)))
        status = isInternetAvailable(); 
    } 
    return status;
  }
}
