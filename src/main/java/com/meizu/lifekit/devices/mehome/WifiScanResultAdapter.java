/*
 * Adapter that lists Wi-Fi scan results, one row per ScanResult, showing its SSID, a connected
 * marker when the SSID equals activity.currentSsid, and an encryption icon. Rows are recycled
 * through WifiItemViewHolder, and the list can be swapped with setScanResults.
 */
package com.meizu.lifekit.devices.mehome;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.NetworkUtil;

import java.util.List;

public class WifiScanResultAdapter extends BaseAdapter {
	final MeHomeWifiConfigActivity activity;
    private List<ScanResult> results;
    private LayoutInflater inflater;

    /**
     * Only swaps the list; the caller must still call notifyDataSetChanged to redraw.
     */
    public void setScanResults(List<ScanResult> list) {
        results = list;
    }

    public WifiScanResultAdapter(MeHomeWifiConfigActivity activity, Context ctx, List results) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(ctx);
        this.results = results;
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed rather than the ScanResult; click handling reads
        // activity.scanResults by position instead.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates and builds a holder only for new rows; recycled rows carry their holder in the
        // tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_wifi, null);
            final WifiItemViewHolder viewHolder = new WifiItemViewHolder(this);
            viewHolder.ssidView = (TextView) view.findViewById(R.id.item_ssid);
            viewHolder.stateView = (TextView) view.findViewById(R.id.item_connect_state);
            viewHolder.signalView = (ImageView) view.findViewById(R.id.item_signal);
            view.setTag(viewHolder);
        }
        WifiItemViewHolder viewHolder = (WifiItemViewHolder) view.getTag();
        ScanResult result = results.get(position);
        viewHolder.ssidView.setText(result.SSID);
        //这里通过检测SSID和当前的是否一致判断是否是当前连接信号；
        viewHolder.stateView.setVisibility(result.SSID.equals(activity.currentSsid) ? View.VISIBLE : View.INVISIBLE);
        // The icon is still chosen below by encryption, but it is kept GONE, so it takes no space
        // in the row.
        viewHolder.signalView.setVisibility(View.GONE);
        viewHolder.signalView.setImageResource((NetworkUtil.isEncrypted(result) ? R.drawable.ic_wifi_signal_encrypt : R.drawable.ic_wifi_signal_not_encrypt));
        return view;
    }

}
