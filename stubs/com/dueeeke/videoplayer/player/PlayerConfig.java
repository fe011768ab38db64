// Stand-in for com.dueeeke.videoplayer.player.PlayerConfig (dkplayer 2.x, not served by a registry),
// written from VideoPlayActivity's call PlayerConfig.Builder().autoRotate().usingSurfaceView().build().
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    /** Full screen turns the screen to landscape. */
    public final boolean isAutoRotate;

    private PlayerConfig(Builder builder) {
        isAutoRotate = builder.autoRotate;
    }

    public static class Builder {
        private boolean autoRotate;

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        /** The stand-in always renders on a SurfaceView. */
        public Builder usingSurfaceView() {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
