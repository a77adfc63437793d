/* Stand-in for the mobile ads SDK (no registry serves it): no network and no UI. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/** Native-ad media: only compiles. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
