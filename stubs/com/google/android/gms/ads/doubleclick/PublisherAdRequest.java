// Stand-in for the ad service's PublisherAdRequest (the ad service is not rebuilt here): an empty
// request built by its Builder.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
