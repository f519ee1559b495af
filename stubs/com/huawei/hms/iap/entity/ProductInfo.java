// Stand-in for Huawei IAP (not served here): one product on sale.
package com.huawei.hms.iap.entity;

/**
 * It has no product name or description, unlike the Huawei IAP class, which also gives
 * getProductName and getProductDesc.
 */
public class ProductInfo {
    private final String productId;
    private final int priceType;
    private final String subPeriod;
    private final long microsPrice;
    private final String currency;
    private final String price;

    public ProductInfo(String productId, int priceType, String subPeriod, long microsPrice, String currency, String price) {
        this.productId = productId;
        this.priceType = priceType;
        this.subPeriod = subPeriod;
        this.microsPrice = microsPrice;
        this.currency = currency;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getSubPeriod() {
        return subPeriod;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }
}
