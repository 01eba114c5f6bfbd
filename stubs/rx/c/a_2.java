package rx.c;

/**
 * Stand-in for RxJava's Action0 under its shortened name.
 */
public interface a_2 {

    void a();
}
