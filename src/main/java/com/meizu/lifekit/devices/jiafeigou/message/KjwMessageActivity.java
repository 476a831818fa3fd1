/*
 * Shows the message list of one camera, chosen by the "mac" intent extra, and loads it page by
 * page. Setup starts a background HandlerThread whose MessageLoadHandler calls requestMessages:
 * message 9 loads the first page with time 0, and message 18 loads a later page from a given
 * message time. Replies come through MessageCallBack to MessageListHandler, which appends to
 * messageList. The adapter holds that same list. MessageScrollListener calls showLoading when the
 * footer comes into view, and onDestroy quits the background thread.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.statsapp.UsageStatsProxy;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class KjwMessageActivity extends BaseActivity2 {

    static final String TAG = KjwMessageActivity.class.getSimpleName();
    private ListView listView;
    ProgressBar footerProgress;
    private ProgressBar progressBar;
    TextView footerText;
    JfgCommand jfgCommand;
    String mac;
    JfgDevice device;
    Context context;
    MessageListAdapter adapter;
    List<MessageItem> messageList;
    private Handler handler;
    private HandlerThread handlerThread;
    private View footerView;
    KanjiawangJfgManager config;
    /**
     * Index of the last visible list row, footer included. MessageScrollListener.onScroll keeps it
     * current.
     */
    int lastVisiblePosition;
    /**
     * Increased by pageSize on each load-more request from the scroll listener.
     */
    int pageOffset = 0;
    int pageSize = 10;
    private int msgCount = 0;
    /**
     * Number of items kept from the latest page. MessageListHandler resets and recounts it, and
     * its delayed message 19 picks the footer text from it.
     */
    int loadedCount = 0;
    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, the main thread.
     */
    Handler messageHandler = new MessageListHandler(this);
    ImageLoadingListener imageLoadListener = new ImageLoadListener(this);

    /**
     * 显示底部加载状态并请求更多消息
     */
    void showLoading(long msgTime) {
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(R.string.kanjiawang_loading);
        footerProgress.setVisibility(View.VISIBLE);

        // The request runs on the background HandlerThread: message 18 carries msgTime as a Long,
        // which MessageLoadHandler passes on to requestMessages.
        Message message = handler.obtainMessage();
        message.what = 18;
        message.obj = msgTime;
        handler.sendMessage(message);
    }


    /**
     * Runs on the background thread. The reply arrives later in a new MessageCallBack, and msgTime
     * 0 requests the first page.
     */
    void requestMessages(final long msgTime, JfgCommand jfgCommand, String mac) {
        jfgCommand.getMsgInfoList(mac, msgTime, new MessageCallBack(this));
    }

    /**
     * Must run after initViews, because showProgress touches progressBar. jfgCommand, mac and
     * messageList are set before message 9 is sent, since the background thread may handle it at
     * once.
     */
    private void initData() {
        context = this;
        mac = getIntent().getStringExtra("mac");
        msgCount = getIntent().getIntExtra("msg_count", 0);
        config = KanjiawangJfgManager.getInstance(context);
        jfgCommand = config.loadCommand();
        device = jfgCommand.getDevices().get(mac);
        messageList = new ArrayList<>();
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new MessageLoadHandler(this, handlerThread.getLooper());
        // Queues the first-page request (time 0) on the background looper.
        handler.sendEmptyMessage(9);
        showProgress();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_message);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        Context context = getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.layout_load_more_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_load_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_load_progress);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void initTitleBar() {
        setTitleRes(R.string.kanjiawang_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_kjw_message);
        // initViews comes first so that initData's showProgress call finds progressBar.
        initViews();
        initData();
        listView.addFooterView(footerView);
        // The adapter gets the same messageList instance, so items that MessageListHandler appends
        // show up once notifyDataSetChanged runs.
        adapter = new MessageListAdapter(this, this, messageList, msgCount);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MessageScrollListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the background looper; load requests still queued on it are dropped.
        handlerThread.quit();
        super.onDestroy();
    }
}
