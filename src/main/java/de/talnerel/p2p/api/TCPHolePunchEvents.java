/*
 * Declares one Fabric event that reports a peer address moving from one ConnectionProgress state
 * to another; the array-backed invoker passes each report to every listener in its array, one
 * after another.
 */
package de.talnerel.p2p.api;

import de.talnerel.p2p.util.ConnectionProgress;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public class TCPHolePunchEvents {

    public static final Event<IpStateChange> IP_STATE_CHANGE = EventFactory.createArrayBacked(IpStateChange.class, listeners -> (ip, from, to) -> {
        for (IpStateChange listener : listeners) {
            listener.ipStateChange(ip, from, to);
        }
    });

    public interface IpStateChange {
        void ipStateChange(String ip, ConnectionProgress from, ConnectionProgress to);
    }
}
