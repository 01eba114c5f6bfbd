package rx;

/**
 * Stand-in for RxJava's Subscriber under its shortened name, handing on to io.reactivex:rxjava:
 * {@code a(T)} takes an item, {@code a(Throwable)} an error and {@code a()} the completion.
 */
public abstract class i<T> extends Subscriber<T> implements j {

    protected i() {
    }

    i(Subscriber<?> downstream) {
        super(downstream);
    }

    public abstract void a(T item);

    public abstract void a(Throwable error);

    public abstract void a();

    @Override
    public final void onNext(T item) {
        a(item);
    }

    @Override
    public final void onError(Throwable error) {
        a(error);
    }

    @Override
    public final void onCompleted() {
        a();
    }

    @Override
    public void b() {
        unsubscribe();
    }
}
