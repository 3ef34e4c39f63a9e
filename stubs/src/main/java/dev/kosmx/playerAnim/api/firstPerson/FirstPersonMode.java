// Stand-in for PlayerAnimator: only what jcraft_sao calls.
package dev.kosmx.playerAnim.api.firstPerson;

public enum FirstPersonMode { NONE, THIRD_PERSON_MODEL }
