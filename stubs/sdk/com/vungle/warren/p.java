// Stand-in for the Vungle SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/** Play callback. */
public interface p {

    void a(String id, VungleException e);

    void b(String id);

    /** Ad started. */
    void c(String id);

    /** Ad clicked. */
    void d(String id);

    void e(String id, boolean completed, boolean clicked);

    void g(String id);

    void h(String id);

    void i(String id);
}
