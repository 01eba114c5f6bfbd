package rx;

/**
 * Stand-in for RxJava's OnSubscribe under its shortened name: {@code a} is called on subscribe.
 */
public interface c_2<T> {

    void a(i<? super T> subscriber);
}
