// Stand-in for Huawei Ads (not served here): the two request flags the app sets (null = not set).
package com.huawei.hms.ads;

public class RequestOptions {
    private Integer nonPersonalizedAd;
    private Integer tagForUnderAgeOfPromise;

    public Integer getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    public Integer getTagForUnderAgeOfPromise() {
        return tagForUnderAgeOfPromise;
    }

    public Builder toBuilder() {
        return new Builder().setNonPersonalizedAd(nonPersonalizedAd).setTagForUnderAgeOfPromise(tagForUnderAgeOfPromise);
    }

    /**
     * This builder sets only these two flags, while the Huawei Ads builder also has others, such
     * as setTagForChildProtection and setAdContentClassification.
     */
    public static class Builder {
        private Integer nonPersonalizedAd;
        private Integer tagForUnderAgeOfPromise;

        public Builder setNonPersonalizedAd(Integer value) {
            nonPersonalizedAd = value;
            return this;
        }

        public Builder setTagForUnderAgeOfPromise(Integer value) {
            tagForUnderAgeOfPromise = value;
            return this;
        }

        public RequestOptions build() {
            RequestOptions options = new RequestOptions();
            options.nonPersonalizedAd = nonPersonalizedAd;
            options.tagForUnderAgeOfPromise = tagForUnderAgeOfPromise;
            return options;
        }
    }
}
