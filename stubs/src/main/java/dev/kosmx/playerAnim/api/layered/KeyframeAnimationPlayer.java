// Stand-in for PlayerAnimator: only what jcraft_sao calls.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation animation;
    private FirstPersonMode mode = FirstPersonMode.NONE;

    public KeyframeAnimationPlayer(KeyframeAnimation animation) { this.animation = animation; }

    public KeyframeAnimationPlayer setFirstPersonMode(FirstPersonMode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Ignores the configuration, which PlayerAnimator's player keeps for first-person rendering.
     */
    public KeyframeAnimationPlayer setFirstPersonConfiguration(FirstPersonConfiguration configuration) { return this; }

    @Override public String toString() { return animation.name() + " (" + animation.endTick() + " ticks, first person " + mode + ")"; }
}
