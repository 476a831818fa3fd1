/*
 * Plain holder for the air-box card's child views, filled by AirBoxCardHelper.getViewHolder and
 * written by AirBoxDataTask.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

public class AirBoxViewHolder {
    ImageView icon;
    TextView nameText;
    TextView qualityTitleText;
    TextView qualityIndexText;
    TextView pmValueText;
    /*Humidity or temperature*/
    TextView humidityText;
    TextView humidityUnitText;
    /*Same view as pmValueText*/
    TextView pmValueAltText;
}
