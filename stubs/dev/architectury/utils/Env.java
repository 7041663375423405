// Stand-in for Architectury's Env: the physical side the game runs as.
package dev.architectury.utils;

public enum Env {
    /**
     * Lacks Architectury's SERVER.
     */
    CLIENT
}
