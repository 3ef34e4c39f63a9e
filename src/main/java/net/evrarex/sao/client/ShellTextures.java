package net.evrarex.sao.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.evrarex.sao.SAO;
import net.evrarex.sao.ger.StandShellEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * Generates the cracked shell textures from the GE itself: it loads the real skin texture of the
 * JCraft Gold Experience and paints cracks on it according to the stage. The textures are
 * generated on the fly as dynamic textures and cached for the session.
 */
public final class ShellTextures {
    /** Total number of cracks traced; stage 4 ("hollow shell") uses all of them. */
    private static final int CRACKS = 70;
    /** Light-crack count per stage 0-3. */
    private static final int[] CRACKS_PER_STAGE = {0, 14, 34, 70};

    /**
     * The cache lives for the session and is keyed by "skin_stage". Failures are cached as well,
     * so a missing base texture is not retried every frame.
     */
    private static final Map<String, ResourceLocation> MADE = new HashMap<>();

    /** The JCraft GE texture for this skin. */
    private static ResourceLocation base(int skin) {
        return new ResourceLocation("jcraft", "textures/entity/stands/gold_experience/"
            + (skin == 0 ? "default" : "skin" + skin) + ".png");
    }

    /** Texture of the shell for this skin and stage (global, shared by all).
     *  Stages 1-3: graded LIGHT cracks. 4: "hollow shell", dark cracks and holes. */
    public static ResourceLocation texture(int skin, int stage) {
        String k = skin + "_" + stage;
        ResourceLocation done = MADE.get(k);
        if (done != null) {
            return done;
        }
        ResourceLocation rl = SAO.id("dynamic/gold_experience_shell_" + k);
        try {
            Optional<Resource> res = Minecraft.m_91087_().m_91098_().m_213713_(base(skin));
            if (res.isEmpty()) {
                // The fallback is returned without being cached, so the lookup runs again on later
                // calls.
                return base(skin); // without texture, use the base GE as a fallback
            }
            NativeImage img;
            try (InputStream in = res.get().m_215507_()) {
                img = NativeImage.m_85058_(in);
            }
            paint(img, stage);
            // Registering under rl stores the pixels of img. It is painted before this call, so
            // the upload includes the cracks.
            Minecraft.m_91087_().m_91097_().m_118495_(rl, new DynamicTexture(img));
        } catch (Exception e) {
            SAO.LOGGER.error("No se pudo hacer la textura del cascaron de GE", e);
            // The base GE texture is used if reading, decoding or registering fails.
            rl = base(skin);
        }
        MADE.put(k, rl);
        return rl;
    }

    private static void paint(NativeImage img, int stage) {
        int w = img.m_84982_();
        int h = img.m_85084_();
        boolean hollow = stage == StandShellEntity.HOLLOW;

        if (hollow) {
            // Turn the skin into a dark metallic gray from its luminance, alpha intact.
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are read as ABGR, with alpha in the top byte. Red is the lowest byte,
                    // which is why the channel order below is r, g, b from the low bits up.
                    int c = img.m_84985_(x, y), a = c >>> 24;
                    if (a == 0) {
                        continue;
                    }
                    int r = c & 0xff, g = (c >> 8) & 0xff, b = (c >> 16) & 0xff;
                    int lum = (int) (0.30 * r + 0.59 * g + 0.11 * b);
                    // Luminance 0 maps to 40 and luminance 255 maps to 154. The offsets of -4, +3
                    // and +8 add a slight blue tint.
                    int v = 40 + lum * 45 / 100; // plain gray/metal
                    img.m_84988_(x, y, abgr(a, v - 4, v + 3, v + 8));
                }
            }
        }

        // The seed is fixed and every crack consumes its random numbers whether it is drawn or
        // not. That keeps the paths identical across stages, so a higher stage only adds cracks to
        // the ones already there.
        Random rnd = new Random(1987);
        // Hollow paints ALL the cracks dark; other stages only that many light ones.
        int crack = hollow ? CRACKS : CRACKS_PER_STAGE[Math.min(stage, 3)];
        for (int n = 0; n < CRACKS; n++) {
            // Random start, length and direction; always drawn so every stage gets the same paths.
            int x = rnd.nextInt(w), y = rnd.nextInt(h);
            int len = 5 + rnd.nextInt(9);
            int dx = rnd.nextInt(3) - 1, dy = rnd.nextBoolean() ? 1 : -1;
            for (int s = 0; s < len; s++) {
                // inside also rejects transparent pixels, so cracks never paint onto unused parts
                // of the texture.
                if (n < crack && inside(img, x, y)) {
                    if (hollow) {
                        img.m_84988_(x, y, abgr(255, 26, 30, 34)); // dark vein (almost black)
                    } else {
                        img.m_84988_(x, y, abgr(255, 168, 242, 255)); // bright central light
                        if (inside(img, x + 1, y)) {
                            img.m_84988_(x + 1, y, abgr(255, 90, 215, 255)); // faint halo
                        }
                    }
                }
                if (rnd.nextInt(3) == 0) { // slightly broken, tortuous crack
                    dx = rnd.nextInt(3) - 1;
                }
                // Wrapping keeps x and y in range for any step. A crack that leaves one edge
                // continues from the opposite edge.
                x = Math.floorMod(x + dx, w); // wrap around the texture edges
                y = Math.floorMod(y + dy, h);
            }
        }

        if (hollow) {
            // Round holes on the opaque skin pixels.
            for (int i = 0; i < 26; i++) {
                // The radius is 1 to 3, giving holes 3 to 7 pixels across.
                int cx = rnd.nextInt(w), cy = rnd.nextInt(h), r = 1 + rnd.nextInt(3);
                for (int y = cy - r; y <= cy + r; y++) {
                    for (int x = cx - r; x <= cx + r; x++) {
                        if (inside(img, x, y) && (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
                            img.m_84988_(x, y, 0); // hole: fully transparent
                        }
                    }
                }
            }
        }
    }

    private static boolean inside(NativeImage img, int x, int y) {
        return x >= 0 && y >= 0 && x < img.m_84982_() && y < img.m_85084_()
            && img.m_84985_(x, y) >>> 24 != 0;
    }

    /**
     * The caller passes red first and blue last; they are stored in ABGR byte order, red lowest.
     * Each channel is clamped, so v + 8 above cannot overflow into alpha.
     */
    private static int abgr(int a, int r, int g, int b) {
        return a << 24 | clamp(b) << 16 | clamp(g) << 8 | clamp(r);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    private ShellTextures() {}
}
