package rx;

/**
 * Stand-in for RxJava's Subscription under its shortened name: {@link #b()} unsubscribes.
 */
public interface j {

    void b();
}
