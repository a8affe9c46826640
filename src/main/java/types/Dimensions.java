package types;

/**
 * A pair of values, such as a width and a height.
 */
public final class Dimensions<A, B> {

    private final A first;
    private final B second;

    public Dimensions(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A first() {
        return first;
    }

    public B second() {
        return second;
    }
}
