package com.stanfy.enroscar.d.a;

/**
 * Stand-in for the enroscar response data under its shortened name: it carries a message,
 * which {@link #b()} returns.
 */
public class i {

    private final String message;

    public i(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
