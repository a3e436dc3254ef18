/*
 * Appends two strings to the given builder, then returns the builder's whole contents.
 */
package util;

public final class NoteTextUtil {
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
