/*
 * States sent through IP_STATE_CHANGE, seen in the test as PENDING, PUNCHING, SUCCESS.
 */
package de.talnerel.p2p.util;

public enum ConnectionProgress {
    PENDING, PUNCHING, SUCCESS
}
