/* Stand-in for the mobile ads SDK (no registry serves it): no network and no UI. */
package com.google.android.gms.ads;

/** Native-ad video control: only compiles; the stand-in has no video. */
public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
