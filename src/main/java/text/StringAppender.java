/*
 * Appends four strings in order to the caller's builder, changing it and returning nothing.
 */
package text;

public final class StringAppender {
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
