/*
 * Shows a titled, scrollable single-choice list of strings and reports the tapped position to an
 * ItemSelectListener. Title and the optional clear button are stored first and only applied in
 * onCreate, which inflates the layout and then builds the list with its adapter and click
 * listener. The adapter and helper listeners read and write the package-level selectedIndex,
 * itemHeight and listView fields.
 */
package com.meizu.lifekit.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.util.List;

public class ListPickerDialog extends Dialog {

    private List<String> items;
    /**
     * -1 highlights no row; setSelectedIndex before showing marks a row as checked.
     */
    int selectedIndex = -1;//选中项索引
    ItemSelectListener listener;

    private CharSequence title;
    /**
     * -1 until a row is measured; the adapter only resizes the list while this is negative.
     */
    int itemHeight = -1;//列表项高度
    private String clearText;
    private View.OnClickListener clearClickListener;
    private Context context;
    ListView listView;

    public ListPickerDialog(Context context, List<String> items,
                            ItemSelectListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    private void initList() {

        listView = ((ListView) findViewById(R.id.lv_items));

        ListPickerAdapter adapter = new ListPickerAdapter(this, context,
                R.layout.list_item_pick_dialog, items);

        this.listView.setOnItemClickListener(new ListItemClickListener(this, adapter));
        this.listView.setAdapter(adapter);

    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pick);

        TextView clearButton = (TextView) findViewById(R.id.tv_clear_setting);
        if (this.clearClickListener != null) {
            if (this.clearText != null) {
                clearButton.setText(this.clearText);
            }
            findViewById(R.id.view_dividing).setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            clearButton.setOnClickListener(clearClickListener);
        }

        if (title != null) {
            ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        }
        // Runs last so the list is built after setContentView provides lv_items.
        initList();
    }

    @Override
    public void setTitle(int titleId) {
        // Resolved now and kept, so a title set before showing is written to the title view in
        // onCreate.
        this.title = context.getString(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

}
