// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult(null), FALSE = new EventResult(false);
    private final Boolean value;

    private EventResult(Boolean value) { this.value = value; }

    public static EventResult pass() { return PASS; }

    public static EventResult interruptFalse() { return FALSE; }

    public boolean isFalse() { return Boolean.FALSE.equals(value); }
}
