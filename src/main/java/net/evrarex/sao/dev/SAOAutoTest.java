package net.evrarex.sao.dev;

import dev.architectury.event.events.client.ClientTickEvent;

import net.arna.jcraft.common.item.StandArrowItem;
import net.evrarex.sao.SAO;
import net.evrarex.sao.client.ClientRitual;
import net.evrarex.sao.ritual.RitualStates;
import net.minecraft.client.player.LocalPlayer;

/**
 * Traza de desarrollo del ritual: mientras el jugador local tensa una flecha de stand o está en
 * una fase del ritual, registra el texto de depuración de ClientRitual cada vez que cambia.
 */
public final class SAOAutoTest {

    /**
     * Last text logged. A line is written only when the debug text differs from it, and it is kept
     * across ticks.
     */
    private static String last = "";

    public static void register() {
        ClientTickEvent.CLIENT_POST.register(mc -> {
            LocalPlayer player = mc.f_91074_;
            // && binds tighter than ||, so the null check covers both tests: skip when there is no
            // player, or when the stand-arrow condition fails and the phase is NONE.
            if (player == null || !(player.m_6117_() && player.m_21211_().m_41720_() instanceof StandArrowItem)
                    && RitualStates.phase(player) == RitualStates.NONE) {
                return;
            }
            // The partial tick is fixed at 0, so the text changes only with tick state and not
            // with frame timing.
            String text = ClientRitual.debug(0.0F);
            if (!text.equals(last)) {
                last = text;
                SAO.LOGGER.info(text);
            }
        });
    }

    private SAOAutoTest() {
    }
}
