package rx.c;

/**
 * Stand-in for RxJava's Action1 under its shortened name.
 */
public interface b_2<T> {

    void a(T item);
}
