// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.utils;

public enum Env { CLIENT, SERVER }
