// Stand-in for the AdMob SDK's AdRequest (not served by the registries here): the screens build
// one as they would for AdMob; no ad server is asked.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
