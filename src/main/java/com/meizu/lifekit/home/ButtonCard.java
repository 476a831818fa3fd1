/*
 * Card group that always reports one card and builds a new placeholder card with type -100 and a
 * dashed MAC on each call, ignoring position and any cards added.
 */
package com.meizu.lifekit.home;

import com.meizu.lifekit.entity.home.NewHomeCard;

/**
 * 总是只有一张卡片
 */
public class ButtonCard extends CardGroup {

    public ButtonCard(int categoryCode) {
        super(categoryCode);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public NewHomeCard getCard(int position) {
        NewHomeCard card = new NewHomeCard();
        card.setDeviceType(-100);
        card.setDeviceMac("--:--:--:--:--:--");
        return card;
    }
}
