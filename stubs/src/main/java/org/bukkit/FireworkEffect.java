// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, CREEPER, BURST }

    private final String description;

    private FireworkEffect(String description) {
        this.description = description;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return description;
    }

    public static final class Builder {
        private boolean flicker, trail;
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>(), fades = new ArrayList<>();

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder withFade(Color color) {
            fades.add(color);
            return this;
        }

        /**
         * Builds even with no colours, where Bukkit's builder throws IllegalStateException; the
         * text here is just the type, flags and colour lists.
         */
        public FireworkEffect build() {
            return new FireworkEffect(type + (flicker ? " flicker" : "") + (trail ? " trail" : "")
                    + " colours " + colors + " fades " + fades);
        }
    }
}
