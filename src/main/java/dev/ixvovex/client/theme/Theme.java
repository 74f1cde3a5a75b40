/*
 * The colours of the now-playing card and the lyrics panel, each ARGB.
 */
package dev.ixvovex.client.theme;

public record Theme(String id, int text, int subText, int accent, int accent2,
                    int bgTop, int bgBottom, int lyric) {}
