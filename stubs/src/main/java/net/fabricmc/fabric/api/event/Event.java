package net.fabricmc.fabric.api.event;

/** Stand-in for the Fabric API's event. */
public abstract class Event<T> {

    public abstract T invoker();

    public abstract void register(T listener);
}
