// Stand-in for the ad SDK's AdView (the SDK is not served by Maven Central): a View that takes the
// banner's space and shows no ad. Only the members that MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    /** No ad server is reached, so the unit id is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** No ad is fetched: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }

    /** Pause, resume and destroy have no ad to act on. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.widthDp * density), Math.round(adSize.heightDp * density));
    }
}
