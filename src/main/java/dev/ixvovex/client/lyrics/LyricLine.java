/*
 * One line of synced lyrics: the text and the track position in milliseconds it starts at.
 */
package dev.ixvovex.client.lyrics;

public record LyricLine(long timeMs, String text) {}
