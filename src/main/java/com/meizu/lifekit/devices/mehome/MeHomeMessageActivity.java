/*
 * Shows a list of alarm picture groups for one device, identified by the "mac" intent extra.
 * onCreate builds the list and progress bar first, then starts a HandlerThread whose
 * RefreshHandler receives message 1. loadMessages groups the images off the UI thread and hands
 * the result to MessageDataHandler: 8193 carries the group list in msg.obj, and 8194 means there
 * are no groups. The shared messages list backs the adapter and is emptied and dropped in
 * onDestroy.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;

public class MeHomeMessageActivity extends BaseActivity2 {
	private ListView messageList;
	MessageListAdapter adapter;
	private ProgressBar progressBar;
	private HandlerThread workerThread;
	private Handler workerHandler;
	/**
	 * Same list instance as the one given to the adapter, so refilling it in place, then notifying
	 * the adapter, updates the screen.
	 */
	List<AlarmGroup> messages = new ArrayList<AlarmGroup>();
	private final Handler uiHandler = new MessageDataHandler(this);
	String mac;
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new ImageLoadListener(this);

	private void initViews() {
		messageList = (ListView) findViewById(R.id.lv_message);
		adapter = new MessageListAdapter(this, this, messages);
		messageList.setAdapter(adapter);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	private void initData() {
		mac = getIntent().getStringExtra("mac");
		// A missing extra becomes an empty string, so later lookups by mac never receive null.
		mac = mac == null ? "" : mac;
		workerThread = new HandlerThread(simpleName);
		workerThread.start();
		workerHandler = new RefreshHandler(this, workerThread.getLooper());
		// Message 1 starts the first load on the worker looper; the spinner is shown straight
		// after, and its hiding is left to the UI handler.
		workerHandler.sendEmptyMessage(1);
		showProgress();
	}

	/**
	 * Called from the worker thread. A non-empty result is passed as msg.obj of an 8193 message;
	 * an empty result sends a bare 8194, so the UI side never receives an empty list.
	 */
	final void loadMessages() {
		List<AlarmGroup> groups = MeHomeAlarmUtil.groupImagesByTime(mac);
		if (groups.size() > 0) {
			Message msg = uiHandler.obtainMessage(8193);
			msg.obj = groups;
			uiHandler.sendMessage(msg);
		} else {
			uiHandler.sendEmptyMessage(8194);
		}
	}

	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void initTitleBar() {
		setTitleText("消息");
	}

	@Override
	protected void onCreate(Bundle nSavedInstanceState) {
		super.onCreate(nSavedInstanceState);
		setContentLayout(R.layout.activity_me_home_message);
		// initViews must come first because initData calls showProgress, which uses the progress
		// bar found there.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (workerThread != null && workerThread.isAlive()) {
			// quitSafely lets messages already due finish before the looper stops, so a load in
			// progress can still post its result.
			workerThread.quitSafely();
			workerThread = null;
		}
		if (messages != null) {
			messages.clear();
			messages = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		UsageStatsProxy.getInstance(this, true).onPageStart(simpleName);
	}

	@Override
	protected void onStop() {
		UsageStatsProxy.getInstance(this, true).onPageStop(simpleName);
		super.onStop();
	}
}
