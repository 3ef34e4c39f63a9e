// Stand-in for PlayerAnimator: only what jcraft_sao calls.
package dev.kosmx.playerAnim.api.layered;

import java.util.Map;
import java.util.TreeMap;

/** A player's layers, by priority. */
public class AnimationStack {
    private final String owner;
    public final Map<Integer, IAnimation> layers = new TreeMap<>();

    public AnimationStack(String owner) { this.owner = owner; }

    public void addAnimLayer(int priority, IAnimation layer) {
        if (layer instanceof ModifierLayer<?> modifier) modifier.owner = owner;
        layers.put(priority, layer);
    }
}
