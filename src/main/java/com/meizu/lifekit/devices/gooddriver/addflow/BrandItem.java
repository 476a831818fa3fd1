package com.meizu.lifekit.devices.gooddriver.addflow;

/**
 * One car brand of the brand list: logo address, Chinese and English name and the pinyin initial
 * the list is sorted and indexed by.
 */
public class BrandItem {
    private final String iconUrl;
    private final String brandName;
    private final String englishName;
    private final String sortLetters;

    public BrandItem(String iconUrl, String brandName, String englishName, String sortLetters) {
        this.iconUrl = iconUrl;
        this.brandName = brandName;
        this.englishName = englishName;
        this.sortLetters = sortLetters;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
