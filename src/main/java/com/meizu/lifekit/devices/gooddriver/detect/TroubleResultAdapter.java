/*
 * List adapter for the trouble-code result screen. It holds ErrorCodeItem entries and renders each
 * one as a row showing the code and name, with a collapsible detail block whose toggling
 * ItemToggleListener handles. setItems replaces the list, and the caller must then call
 * notifyDataSetChanged for the rows to change.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.util.ArrayList;
import java.util.List;

public class TroubleResultAdapter extends BaseAdapter {

    private List<ErrorCodeItem> items = new ArrayList<ErrorCodeItem>();
    private Context context = null;
    private Boolean expanded= false;

    final DetectTroubleResultActivity activity;

    /**
     * The passed list itself is kept rather than a copy, so later additions to it appear once the
     * adapter is notified.
     */
    public void setItems(List<ErrorCodeItem> items) {
        this.items = items;
    }

    public TroubleResultAdapter(DetectTroubleResultActivity detectTroubleResultActivity,Context context) {
        this.activity = detectTroubleResultActivity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null entry returns the given convertView unchanged.
        if (getItem(position) == null)
            return convertView;

        ErrorCodeItem item = (ErrorCodeItem) getItem(position);
        // A recycled row view is reused; a new one is inflated only when none is supplied.
        if (convertView == null)
            convertView = View.inflate(context, R.layout.list_item_trouble_result, null);
        TextView codeView = (TextView) convertView.findViewById(R.id.tv_trouble_code);
        TextView titleView = (TextView) convertView.findViewById(R.id.tv_trouble_title);
        TextView descriptionView = (TextView) convertView.findViewById(R.id.tv_trouble_detail);
        ImageView arrowView = (ImageView) convertView.findViewById(R.id.iv_trouble_arrow);
        RelativeLayout expandView = (RelativeLayout) convertView.findViewById(R.id.rl_trouble_lay);

        codeView.setText("故障码" + item.getCode());
        titleView.setText(item.getName());
        // The detail text joins the code, solution, name, level and description lines, with the
        // reason appended straight after the description and no separator.
        descriptionView.setText("故障码" + item.getCode()
                + "\n" + item.getSolution()
                + "\n中文名称: " + item.getName()
                + "\n范畴: " + item.getLevel()
                + "\n背景知识\n" + item.getDescription()
                + item.getReason());

        // A new listener is attached on every bind, so it always points at this row's current
        // detail and arrow views.
        expandView.setOnClickListener(new ItemToggleListener(this,descriptionView,arrowView));
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return items.size() == 0;
    }

}
