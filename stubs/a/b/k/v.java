// Stand-in for a shrunk precondition helper (a.b.k.v): b() checks a reference is not null.
package a.b.k;

public class v {
    public static <T> T b(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
