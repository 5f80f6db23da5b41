// Stand-in for Google Mobile Ads (AdMob, not served): the settings sent with every ad request. Java, so that its
// constants can be imported statically as the app does.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Test devices and the under-age-of-consent tag. */
public final class RequestConfiguration {
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;

    private final List<String> testDeviceIds;
    private final int tagForUnderAgeOfConsent;

    private RequestConfiguration(List<String> testDeviceIds, int tagForUnderAgeOfConsent) {
        this.testDeviceIds = Collections.unmodifiableList(new ArrayList<>(testDeviceIds));
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public int getTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    /** A builder that starts from these settings. */
    public Builder toBuilder() {
        return new Builder().setTestDeviceIds(testDeviceIds).setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent);
    }

    public static final class Builder {
        private List<String> testDeviceIds = Collections.emptyList();
        private int tagForUnderAgeOfConsent = TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds, tagForUnderAgeOfConsent);
        }
    }
}
