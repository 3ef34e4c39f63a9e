/*
 * Boots the mod and checks that its registrations and networking are in place. It covers both
 * fever effects, the sounds, the menacing entry, the stand shell entity type, the four packet
 * kinds, and the stand arrow's use duration and animation. A newly created shell reports 100 from
 * m_21233_.
 */
package net.evrarex.sao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import net.evrarex.sao.fever.FeverEffect;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.network.FeverStatePacket;
import net.evrarex.sao.network.GerFxPacket;
import net.evrarex.sao.network.PlayerAnimPacket;
import net.evrarex.sao.network.RitualPacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOEntities;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void loadedModRegistersItsContentAndItsMixinsApply() throws Exception {
        ServerPlayer player = Game.start("Loader");
        assertInstanceOf(FeverEffect.class, Registries.f_256929_.get(SAO.id("stand_fever")));
        assertInstanceOf(FeverEffect.class, Registries.f_256929_.get(SAO.id("requiem_fever")));
        for (String sound : new String[] {"fever.cough", "arrow.hum", "arrow.stab", "arrow.breath", "arrow.awaken", "ger.crack", "ger.burst", "ger.crumble"}) {
            assertNotNull(Registries.f_256840_.get(SAO.id(sound)), sound);
        }
        assertNotNull(Registries.f_256890_.get(SAO.id("menacing")));
        StandShellEntity shell = SAOEntities.STAND_SHELL.get().m_20615_(Main.server);
        assertEquals(SAOEntities.STAND_SHELL.get(), Registries.f_256939_.get(SAO.id("stand_shell")));
        assertEquals(100.0F, shell.m_21233_());

        SAONetwork.sendTo(player, new FeverStatePacket(player.m_19879_(), 2, true, 1, 0.5F));
        SAONetwork.sendTo(player, new RitualPacket(player.m_19879_(), 0));
        SAONetwork.sendTo(player, new PlayerAnimPacket(player.m_19879_(), ""));
        SAONetwork.sendTo(player, new GerFxPacket(GerFxPacket.FLASH));
        // One packet of each kind goes to the player, and each must log that it was handled, four
        // in all.
        assertEquals(4, Game.shown("packet handled").size());

        ItemStack arrow = new ItemStack(Registries.ITEM.get(new ResourceLocation("jcraft", "stand_arrow")));
        // JCraft's stand arrow must report a 72000-tick use duration and UseAnim.NONE.
        assertEquals(72000, arrow.m_41720_().m_8105_(arrow));
        assertEquals(UseAnim.NONE, arrow.m_41720_().m_6164_(arrow));
    }
}
