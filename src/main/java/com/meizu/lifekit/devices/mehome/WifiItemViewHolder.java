/*
 * Caches the three views of one Wi-Fi list row; WifiScanResultAdapter keeps it in the row's tag so
 * recycled rows skip findViewById.
 */
package com.meizu.lifekit.devices.mehome;

import android.widget.ImageView;
import android.widget.TextView;

class WifiItemViewHolder {
      final WifiScanResultAdapter adapter;
      TextView ssidView;
      TextView stateView;
      ImageView signalView;
      WifiItemViewHolder(WifiScanResultAdapter adapter) {
          super();
          this.adapter = adapter;
      }
}
