// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.event;

public final class CompoundEventResult<T> {
    private final boolean interrupts;
    /**
     * Stored only; Architectury returns it through object().
     */
    private final T object;

    private CompoundEventResult(boolean interrupts, T object) { this.interrupts = interrupts; this.object = object; }

    public static <T> CompoundEventResult<T> pass() { return new CompoundEventResult<>(false, null); }

    public static <T> CompoundEventResult<T> interruptTrue(T object) { return new CompoundEventResult<>(true, object); }

    public boolean interruptsFurtherEvaluation() { return interrupts; }
}
