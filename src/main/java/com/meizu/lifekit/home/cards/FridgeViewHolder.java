/*
 * Holds the fridge card's child views plus the helper that built them.
 * FridgeCardHelper.getViewHolder fills every view field.
 */
package com.meizu.lifekit.home.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FridgeViewHolder  {  final FridgeCardHelper owner;  ImageView icon;  TextView nameText;  TextView refrigerationModeText;  TextView freezingModeText;  TextView refrigerationLevelText;  TextView freezingLevelText;  ImageView arrowIcon;  View dividerLine;  public FridgeViewHolder(FridgeCardHelper owner) {  this.owner = owner;  } }
