package com.telvevo.wordsearch2;

/**
 * This class represents information about a promo.
 */
public class PromoInfo {
    // Promo image resources
    int resId;
    /**
     * The link followed when the promo is chosen.
     */
    String url;

    /**
     * The argument order is resource id, then URL.
     */
    public PromoInfo(int resourceId, String url) {
        this.url = url;
        this.resId = resourceId;
    }

    public int getImageResourceId() {
        return resId;
    }

    public String getTargetUrl() {
        return url;
    }
}
