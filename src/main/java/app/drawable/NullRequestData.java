/*
 * Stateless singleton: the private constructor leaves INSTANCE as the only instance.
 */
package app.drawable;

public final class NullRequestData {
    public static final NullRequestData INSTANCE = new NullRequestData();

    @Override
    public String toString() {
        return "coil.request.NullRequestData";
    }

    private NullRequestData() {
    }
}
