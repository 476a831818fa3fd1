/*
 * Holds a category's cards, with position 0 taken by a header card built from the category code
 * and the stored cards after it. getCardCount is therefore one more than the number of stored
 * cards, and getCard shifts the position down by one.
 */
package com.meizu.lifekit.home;

import com.meizu.lifekit.entity.home.NewHomeCard;

import java.util.ArrayList;
import java.util.List;

/**
 * A category is a list of card
 */
public class CardGroup {
    protected int categoryCode;
    protected List<NewHomeCard> cards;

    public CardGroup(int categoryCode) {
        this.categoryCode = categoryCode;
        cards = new ArrayList<>();
    }

    public int size() {
        return cards.size() + 1;
    }

    /**
     * Example: with two stored cards the count is 3; position 0 builds a new header whose type and
     * category are both categoryCode, positions 1 and 2 return stored cards 0 and 1, and position
     * 3 throws IndexOutOfBoundsException.
     */
    public NewHomeCard getCard(int position) {
        if (position == 0) {
            NewHomeCard card = new NewHomeCard();
            card.setDeviceCategory(categoryCode);
            card.setDeviceType(categoryCode);
            return card;
        }
        return cards.get(position - 1);
    }

    public void addCard(NewHomeCard card) {
        cards.add(card);
    }

    public int getType() {
        return categoryCode;
    }

    /**
     * Counts only stored cards, so a group showing just its header is empty.
     */
    public boolean isEmpty() {
        return cards != null ? cards.isEmpty() : true;
    }

    @Override
    public String toString() {
        return "Category{" +
                "mCategoryCode=" + categoryCode +
                ", mCategoryCardList=" + cards +
                '}';
    }

}
