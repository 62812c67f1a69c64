// Stand-in for the GDT ad SDK's video options of template ads. The stand-in SDK shows no video,
// so the options only pass through.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {

    private VideoOption2() {
    }

    public enum AutoPlayPolicy {
        ALWAYS, NEVER
    }

    public static class Builder {

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2();
        }
    }
}
