/*
 * Pairs a Process with an associated CompletableFuture in one record value.
 */
package de.talnerel.p2p.util;

import java.util.concurrent.CompletableFuture;

public record HoleProcess(Process holeProcess, CompletableFuture<Void> associatedCompletableFuture) {
}
