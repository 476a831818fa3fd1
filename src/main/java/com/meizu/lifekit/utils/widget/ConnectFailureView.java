/*
 * Shows a connection-failure tip inflated from a layout, with optional text from the first styled
 * attribute. Clicks on its reconnect image go to a ConfirmListener. Those clicks are only wired
 * once setOnReconnectListener has been called.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.Styleables;

/**
 * 连接失败提示视图
 */
public class ConnectFailureView extends FrameLayout implements View.OnClickListener {
    private TextView reconnectTextView;/*文字*/
    private ConfirmListener reconnectListener;/*重连监听*/
    private String tipText;/*文字*/
    public ConnectFailureView(Context context) {
        super(context);
        initView(context);
    }

    public ConnectFailureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context != null && attrs != null) {
            // Only the two-argument constructor reads the attribute; the one-argument form leaves
            // tipText null, so the layout's own text stays.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.ConnectFailureView);
            tipText = typedArray.getString(0);
            typedArray.recycle();
        }
        initView(context);
    }
/*初始化*/
    private void initView(Context context) {
        // Attaches the layout to this view, which lets the lookup below find its text view.
        LayoutInflater.from(getContext()).inflate(R.layout.connect_failure_tips, this, true);
        reconnectTextView=(TextView) findViewById(R.id.tvReconnect);
        if (!TextUtils.isEmpty(tipText)) {
            reconnectTextView.setText(tipText);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the reconnect image triggers onConfirm, and a null listener makes the click do
        // nothing.
        if(v.getId()==R.id.ivReconnect){
            if(reconnectListener!=null){
                reconnectListener.onConfirm();
            }
        }
    }
/*添加可点击的来重新连接图形*/
    public void setOnReconnectListener(ConfirmListener listener) {
        // Registers this view as the image's click handler each time it is called.
        findViewById(R.id.ivReconnect).setOnClickListener(this);
        this.reconnectListener = listener;
    }
/*设置字符串 */
    public void setReconnectText(int stringRes){
            reconnectTextView.setText(stringRes);
    }
/*设置字符串 */
    public void setReconnectText(CharSequence text){
        reconnectTextView.setText(text);
    }


}
