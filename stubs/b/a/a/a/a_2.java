// Stand-in for a shrunk string helper (b.a.a.a.a_2): a() starts a StringBuilder with the text.
package b.a.a.a;

public class a_2 {
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
