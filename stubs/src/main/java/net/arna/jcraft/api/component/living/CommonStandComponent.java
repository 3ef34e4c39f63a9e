// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.api.component.living;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.minecraft.client.main.Main;

/** A player's stand: its type, skin and entity. */
public class CommonStandComponent {
    private final String owner;
    private StandType type;
    private int skin;
    private StandEntity<?, ?> stand;

    public CommonStandComponent(String owner) { this.owner = owner; }

    public StandType getType() { return type; }

    public int getSkin() { return skin; }

    public void setTypeAndSkin(StandType type, int skin, boolean sync) {
        this.type = type;
        this.skin = skin;
        Main.show("stand of " + owner + " is now " + type + " skin " + skin);
    }

    public StandEntity<?, ?> getStand() { return stand; }

    public void setStand(StandEntity<?, ?> stand) { this.stand = stand; }
}
