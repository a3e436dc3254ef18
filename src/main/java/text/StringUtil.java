/*
 * Joins three strings in order into a new string; a null part becomes "null".
 */
package text;

public final class StringUtil {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
