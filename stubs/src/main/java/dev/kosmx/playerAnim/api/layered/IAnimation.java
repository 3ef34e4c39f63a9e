// Stand-in for PlayerAnimator: only what jcraft_sao calls.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
}
