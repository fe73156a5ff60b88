// Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
