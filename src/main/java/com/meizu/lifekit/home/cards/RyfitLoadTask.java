/*
 * Reads the name and last weight for a MAC from the local database in the background and sets them
 * on the holder's views on the UI thread. The name is the Device nickname or, when empty, the
 * default string; the weight comes from the last matching RyfitData row, or "0" in a new unsaved
 * object when no row exists, so loadData never returns null.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.raldenex.ryfit.RyfitData;

import java.util.List;

import org.litepal.crud.DataSupport;

class RyfitLoadTask extends AsyncTask<RyfitViewHolder, Void, RyfitData> {

	final RyfitCard owner;
	private String mac;
	private RyfitViewHolder holder;

	public RyfitLoadTask(RyfitCard owner, String mac, RyfitViewHolder holder) {
		super();
		this.owner = owner;
		this.mac = mac;
		this.holder = holder;
	}


	@Override
	protected RyfitData doInBackground(RyfitViewHolder... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(RyfitData data) {
		showData(data);
	}

	protected RyfitData loadData(RyfitViewHolder... params) {

		String nickname = "";
		List<Device> tmps = DataSupport.where("mac=?", mac).find(Device.class);
		if (!tmps.isEmpty()) {
			Device tmp = tmps.get(0);
			nickname = tmp.getNickname();
			Log.d(RyfitCard.TAG, "query device table tmp.getNickname " + nickname);
		}
		// Covers a missing Device row, a null nickname and an empty one alike.
		if (TextUtils.isEmpty(nickname)) {
			nickname = owner.context.getString(R.string.ryfit);
		}
		List<RyfitData> allData = DataSupport.where("mac=?", mac).find(RyfitData.class);
		RyfitData appliance = null;
		if (!allData.isEmpty()) {
			Log.e(RyfitCard.TAG, "No Ryfit Data For: " + mac);
			// The last row in the query result is taken as the latest reading.
			appliance = allData.get(allData.size() - 1);
			appliance.setName(nickname);
		} else {
			appliance = new RyfitData();
			appliance.setName(nickname);
			appliance.setWeight("0");
		}
		return appliance;
	}

	protected void showData(RyfitData data) {
		super.onPostExecute(data);
		if (null != data) {
			String nickname = data.getName();
			holder.nameView.setText(nickname);
			holder.weightView.setText(data.getWeight());
		} else {
			Log.e(RyfitCard.TAG, "ryfitData is null");
		}
	}
}
