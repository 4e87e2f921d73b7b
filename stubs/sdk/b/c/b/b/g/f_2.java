// Stand-in for the Firebase / Google Play services Tasks SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package b.c.b.b.g;

/** Success listener. */
public interface f_2<T> {

    void b(T result);
}
