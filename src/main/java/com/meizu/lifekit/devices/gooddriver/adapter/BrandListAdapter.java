/*
 * Brand list adapter with A-to-Z fast-scroll indexing through SectionIndexer. The constructor
 * builds positionMap from the brands' sort letters and fixes sections to the 26 capitals. As a
 * result, getPositionForSection and getSectionForPosition both translate through the same
 * uppercase first letter. Each row shows the brand name and hands the icon URL and ImageView to
 * ImageLoader.displayImage.
 */
package com.meizu.lifekit.devices.gooddriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.gooddriver.addflow.BrandItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class BrandListAdapter extends BaseAdapter implements SectionIndexer {

    private static final String tag = BrandListAdapter.class.getSimpleName();

    private List<BrandItem> items;
    private LayoutInflater inflater;
    private Context context;

    private HashMap<String, Integer> positionMap;       //key 为首字母，value为该字母对应的起始位置
    private String[] sections;                          //首字母

    public BrandListAdapter(Context context, List<BrandItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.positionMap = new LinkedHashMap<String, Integer>();
        // The first pass keeps only the earliest position for each uppercase first letter, so the
        // item order decides where a letter jumps to; every sortLetters must be non-empty, or
        // substring throws StringIndexOutOfBoundsException.
        for (int position = 0; position < this.items.size(); ++position) {
            String firstLetter = this.items.get(position).getSortLetters().substring(0, 1).toUpperCase(Locale.US);
            if (this.positionMap.get(firstLetter) == null) {
                this.positionMap.put(firstLetter, position);
            }
        }
        List<String> firstList = new ArrayList<String>();
        char firstWordLetter = 'A';
        String firstWord;
        // Suppose A is at 0, B at 3 and D at 5: C then maps to 3, and E through Z map to 5. A
        // missing A maps to 0, so its unused preString never matters. After this loop, every
        // section letter has a non-null entry.
        for (int index = 0; index < 26; index++) {
            firstWord = String.valueOf((char) (firstWordLetter + index));
            String preString = String.valueOf((char) (firstWordLetter + index - 1));
            firstList.add(firstWord);
            // 没有对应品牌的字母沿用前一个字母的位置
            if (this.positionMap.get(firstWord) == null) {
                this.positionMap.put(firstWord, (firstWordLetter + index) == 'A' ? 0 : this.positionMap.get(preString));
            }
        }
        this.sections = new String[firstList.size()];
        firstList.toArray(this.sections);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // For indexes 0 to 25 the lookup cannot return null, because the constructor filled every
        // letter; any other index throws ArrayIndexOutOfBoundsException.
        return this.positionMap.get(this.sections[section]);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Brands whose first letter is outside A to Z, such as a digit or '#', fall back to
        // section 0; sortLetters "bmw" becomes "B" and returns 1.
        String s = this.items.get(position).getSortLetters().substring(0, 1).toUpperCase(Locale.US);
        for (int index = 0; index < this.sections.length; index++) {
            if (s.equals(this.sections[index])) {
                return index;
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        return this.sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_good_driver_brands, null);
            viewHolder = new BrandViewHolder(this);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_brand_ic);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_brand_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BrandViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(this.items.get(position).getIconUrl(), viewHolder.icon);
        viewHolder.name.setText(this.items.get(position).getBrandName());
        return convertView;
    }
}
