package rx.g;

import rx.subjects.PublishSubject;

/**
 * Stand-in for RxJava's PublishSubject under its shortened name, handing on to io.reactivex:rxjava:
 * {@link #c()} creates it and {@code a(T)} emits to its subscribers.
 */
public class a_2<T> extends rx.a_2<T> {

    private final PublishSubject<T> subject;

    private a_2(PublishSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    public static <T> a_2<T> c() {
        return new a_2<>(PublishSubject.<T>create());
    }

    public void a(T item) {
        subject.onNext(item);
    }
}
