// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.api.attack.enums;

public enum MoveClass { LIGHT }
