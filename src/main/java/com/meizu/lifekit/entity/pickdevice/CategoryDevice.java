/*
 * Stores one device category as a LitePal-persisted row with plain accessors and no logic of its
 * own. Display text comes in two forms, name and englishName. The row also holds two image
 * addresses and a products string kept as one unparsed value.
 */
package com.meizu.lifekit.entity.pickdevice;

import org.litepal.crud.DataSupport;

public class CategoryDevice extends DataSupport {

    private String englishName;
    private String name;
    private int value;
    /**
     * An int rather than a boolean, so any number is accepted and callers decide which values
     * count as enabled.
     */
    private int enable;
    private int weight;
    private String imageUrl;
    private String mainImageUrl;
    /**
     * Held as a single string; any list structure inside it is left to the code that reads it.
     */
    private String products;

    public int getEnable() {
        return enable;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getName() {
        return name;
    }

    public String getProducts() {
        return products;
    }

    public int getValue() {
        return value;
    }

    public int getWeight() {
        return weight;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
