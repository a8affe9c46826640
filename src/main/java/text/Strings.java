/*
 * String helpers. join("a", "b") gives "ab" and join() gives the empty string; a null part is
 * appended as "null".
 */
package text;

public final class Strings {

    private Strings() {
    }

    /**
     * Concatenates the parts in order, with no separator.
     */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Returns the builder itself so that the caller can keep appending to it.
     */
    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
