package de.talnerel.p2p.util;

import de.talnerel.p2p.api.TCPHolePunchEvents;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends PUNCH over UDP until a datagram comes back from exactly the remote endpoint, answers it
 * with one more PUNCH, then relays the game's TCP connection over that same UDP socket both ways.
 * All tasks share one cached thread pool.
 */
public class NativeHolePuncher {

    /**
     * A cached pool gives every punch, accept and forwarding loop its own thread, and the two
     * forwarding loops of each tunnel stay busy for as long as they run.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static HolePunchProcess execute(String remoteAddr, int localPort, int remotePort, int gamePort, boolean isServer) throws IOException {
        CompletableFuture<Void> completionFuture = new CompletableFuture<>();
        DatagramChannel udpChannel = DatagramChannel.open();
        // The channel must be in non-blocking mode before it is registered with the Selector
        // below, because register throws otherwise.
        udpChannel.configureBlocking(false);
        // Binding here makes a taken port surface as an IOException from execute itself. The
        // channel is closed first so it is not left open.
        try {
            udpChannel.bind(new InetSocketAddress(localPort));
        } catch (IOException e) {
            udpChannel.close();
            throw e;
        }

        Selector selector = Selector.open();
        udpChannel.register(selector, SelectionKey.OP_READ);

        executor.submit(() -> {
            try {
                InetSocketAddress remoteAddress = new InetSocketAddress(InetAddress.getByName(remoteAddr), remotePort);
                ByteBuffer punchBuffer = ByteBuffer.wrap("PUNCH".getBytes());

                // erstes Signal senden
                udpChannel.send(punchBuffer, remoteAddress);
                // This event fires only once, after the first send, not on the resends.
                TCPHolePunchEvents.IP_STATE_CHANGE.invoker().ipStateChange(remoteAddr, ConnectionProgress.PENDING, ConnectionProgress.PUNCHING);

                long startTime = System.currentTimeMillis();
                // The loop ends either on success through the return below, or when destroy
                // cancels the future. A cancel is noticed only between select calls, so it can
                // take up to about 500 ms.
                while (!completionFuture.isDone()) {
                    selector.select(500); // Timeout von 500ms für das Warten
                    Set<SelectionKey> keys = selector.selectedKeys();

                    for (SelectionKey key : keys) {
                        if (key.isReadable()) {
                            ByteBuffer buffer = ByteBuffer.allocate(1024);
                            // In non-blocking mode receive returns null when nothing is waiting.
                            // The instanceof test rejects that case as well as every other sender.
                            SocketAddress sender = udpChannel.receive(buffer);

                            // Both IP and port must match. A reply from the right host through a
                            // different port, as a port-remapping NAT would produce, is ignored
                            // and punching continues.
                            if (sender instanceof InetSocketAddress senderAddr && senderAddr.getAddress().equals(remoteAddress.getAddress()) && senderAddr.getPort() == remoteAddress.getPort()) {
                                TCPHolePunchEvents.IP_STATE_CHANGE.invoker().ipStateChange(remoteAddr, ConnectionProgress.PUNCHING, ConnectionProgress.SUCCESS);
                                // The extra PUNCH gives the peer a datagram from this endpoint, so
                                // its own loop can match it too.
                                punchBuffer.rewind();
                                udpChannel.send(punchBuffer, remoteAddress);
                                // lets the tunnel read the channel blocking
                                selector.close();
                                // On the client side this connects and starts forwarding on this
                                // thread. Any failure falls into the catch, which fails the future
                                // and closes the UDP channel.
                                startTcpTunnel(udpChannel, remoteAddress, gamePort, isServer);
                                completionFuture.complete(null);
                                return;
                            }
                        }
                    }

                    // wenn 500ms keine Daten, PUNCH erneut senden
                    if (System.currentTimeMillis() - startTime > 500) {
                        punchBuffer.rewind();
                        udpChannel.send(punchBuffer, remoteAddress);
                        startTime = System.currentTimeMillis();
                    }
                }
            } catch (Exception e) {
                completionFuture.completeExceptionally(e);
            }
            // cancelled or failed: free the local port
            try {
                selector.close();
                udpChannel.close();
            } catch (IOException ignored) {
            }
        });

        return new HolePunchProcess(completionFuture);
    }

    private static void startTcpTunnel(DatagramChannel udpChannel, InetSocketAddress remoteAddr, int gamePort, boolean isServer) throws IOException {
        // The server side accepts a single TCP connection. The try-with-resources closes the
        // listening socket right after accept returns.
        if (isServer) {
            // server
            ServerSocketChannel serverSocket = ServerSocketChannel.open();
            // The bind runs on the punch thread, so a busy gamePort throws into execute's catch
            // and fails the future.
            serverSocket.bind(new InetSocketAddress(gamePort));

            executor.submit(() -> {
                try (serverSocket) {
                    // the accepted socket stays open while the forwarding task reads from it
                    SocketChannel clientSocket = serverSocket.accept();
                    forwardTcpToUdp(clientSocket, udpChannel, remoteAddr);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        } else {
            // client
            SocketChannel gameSocket = SocketChannel.open();
            gameSocket.connect(new InetSocketAddress("127.0.0.1", gamePort)); // die lokale Spielverbindung
            forwardTcpToUdp(gameSocket, udpChannel, remoteAddr);
        }
    }

    private static void forwardTcpToUdp(SocketChannel tcpChannel, DatagramChannel udpChannel, InetSocketAddress remoteAddr) {
        // the way back, without a late PUNCH
        executor.submit(() -> {
            try {
                // Blocking mode is allowed here only because closing the selector cancelled the
                // channel's registration. The loop then waits in receive instead of polling.
                udpChannel.configureBlocking(true);
                ByteBuffer buffer = ByteBuffer.allocate(1024);
                // The only way out of this loop is an IOException from receive or write, for
                // example writing after the other task has closed tcpChannel.
                while (true) {
                    buffer.clear();
                    // Only datagrams from the punched endpoint are written, and one whose bytes
                    // are exactly PUNCH is dropped. receive keeps at most 1024 bytes of each
                    // datagram.
                    if (remoteAddr.equals(udpChannel.receive(buffer)) && !"PUNCH".equals(new String(buffer.array(), 0, buffer.position()))) {
                        tcpChannel.write(buffer.flip());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        executor.submit(() -> {
            try (tcpChannel) {
                ByteBuffer buffer = ByteBuffer.allocate(1024);
                // Each read of up to 1024 bytes becomes exactly one datagram. A read of -1 at end
                // of stream ends the loop, and the try-with-resources then closes tcpChannel.
                while (tcpChannel.read(buffer) != -1) {
                    buffer.flip();
                    udpChannel.send(buffer, remoteAddr);
                    buffer.clear();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public static class HolePunchProcess {

        private final CompletableFuture<Void> completionFuture;

        public HolePunchProcess(CompletableFuture<Void> completionFuture){
            this.completionFuture = completionFuture;
        }

        /**
         * Cancelling stops the punch loop and frees the port. After success the future is already
         * complete, so cancelling has no effect and the tunnel keeps running.
         */
        public void destroy(){
            this.completionFuture.cancel(true);
        }

    }

}
