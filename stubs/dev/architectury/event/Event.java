// Stand-in for Architectury's Event: a list of listeners behind one invoker.
package dev.architectury.event;

public interface Event<T> {
    /** The object that calls every registered listener. */
    T invoker();

    void register(T listener);
}
