/*
 * Tests the mod through the client classes and real hole-punch processes on loopback. Each test
 * starts on a new title screen and finds widgets by position in the current screen's drawables
 * list, in the order init() adds them: on the P2P screen, fields are 0 to 2 and buttons 3 to 6.
 */
package de.talnerel.p2p;

import static org.junit.jupiter.api.Assertions.*;

import de.talnerel.p2p.api.TCPHolePunchEvents;
import de.talnerel.p2p.client.screen.P2PScreen;
import de.talnerel.p2p.config.P2PYACLConfig;
import de.talnerel.p2p.util.NativeHolePuncher;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class P2PTest {

    private final class_310 client = class_310.method_1551();

    @BeforeEach
    void showTitleScreen() {
        client.method_1507(new class_442());
    }

    private class_4185 button(int index) {
        return (class_4185) client.screen.drawables.get(index);
    }

    private class_342 field(int index) {
        return (class_342) client.screen.drawables.get(index);
    }

    @Test
    void p2pButtonOpensTheP2PScreenWithTheTitleScreenAsParent() {
        class_437 titleScreen = client.screen;
        assertEquals("button P2P 22 91 199", button(2).toString());
        button(2).press();
        assertInstanceOf(P2PScreen.class, client.screen);
        button(6).press();
        assertSame(titleScreen, client.screen);
    }

    @Test
    void aPortThatIsNotANumberShowsTheFailure() {
        button(2).press();
        // Local port gets "x", so Host then fails in parseInt.
        field(2).method_1852("x");
        button(3).press();
        class_332 context = new class_332();
        client.screen.method_25394(context, 0, 0, 0);
        assertTrue(context.drawn.toString().startsWith("Failed: java.lang.NumberFormatException"));
    }

    @Test
    void joiningAWorldOpensItToLanWithTheSettings() {
        P2PYACLConfig.get().lanGameMode = P2PYACLConfig.GameMode.CREATIVE;
        P2PYACLConfig.get().allowCheatsInLANWorld = true;
        // Singleplayer creates a server and sends onGameJoin; the join is expected to open the
        // world to LAN with the configured mode, cheat flag and port.
        button(0).press();
        assertEquals("creative true " + P2PYACLConfig.get().localServerPort, client.method_1576().openedToLan);
        // With no server, the same join must finish without an exception; there is no assertion.
        client.server = null;
        new class_634().onGameJoin(new class_2678());
    }

    @Test
    void directConnectPointsAtTheTunnel() {
        button(1).press();
        assertEquals("127.0.0.1:39332", field(0).method_1882());
    }

    @Test
    void settingsAreWrittenWithDefaultsAndReadBack() throws Exception {
        Path path = Path.of("config", "p2p.json");
        // Clearing the cached instance by reflection makes the next get() read the disk again;
        // deleting the file first forces the path that writes defaults.
        Field instance = P2PYACLConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Files.deleteIfExists(path);
        instance.set(null, null);
        assertEquals(25565, P2PYACLConfig.get().localServerPort);
        Files.writeString(path, Files.readString(path).replace("SURVIVAL", "SPECTATOR"));
        instance.set(null, null);
        assertEquals("spectator", P2PYACLConfig.get().lanGameMode.name);
    }

    @Test
    void tunnelCarriesTheGameConnectionBothWays() throws Exception {
        // Vector because events may arrive on threads other than the test's.
        List<String> events = new Vector<>();
        TCPHolePunchEvents.IP_STATE_CHANGE.register((ip, from, to) -> events.add(from + ">" + to));
        try (ServerSocket lanWorld = new ServerSocket(0)) {
            lanWorld.setSoTimeout(5000);
            NativeHolePuncher.execute("127.0.0.1", 40011, 40012, 40013, true);
            for (int i = 0; i < 100 && events.isEmpty(); i++) Thread.sleep(100);
            // Local and remote ports are swapped so that the two processes punch toward each
            // other; the true side is expected to listen on 40013 and the false side to connect to
            // the lanWorld socket.
            NativeHolePuncher.execute("127.0.0.1", 40012, 40011, lanWorld.getLocalPort(), false);
            for (int i = 0; i < 100 && events.size() < 4; i++) Thread.sleep(100);
            // Sorted because the two processes report in no fixed order.
            events.sort(null);
            assertEquals(List.of("PENDING>PUNCHING", "PENDING>PUNCHING", "PUNCHING>SUCCESS", "PUNCHING>SUCCESS"), events);
            Thread.sleep(500);
            try (Socket player = new Socket("127.0.0.1", 40013); Socket game = lanWorld.accept()) {
                player.setSoTimeout(5000);
                game.setSoTimeout(5000);
                player.getOutputStream().write(1);
                assertEquals(1, game.getInputStream().read());
                game.getOutputStream().write(2);
                assertEquals(2, player.getInputStream().read());
                // Binding 40013 succeeds only if the tunnel stopped listening there after taking
                // the first player.
                new ServerSocket(40013).close();
                player.shutdownOutput();
                // Ending the player's output must make the tunnel end the player's connection too.
                assertEquals(-1, player.getInputStream().read());
            }
        }
        assertThrows(IOException.class, () -> NativeHolePuncher.execute("127.0.0.1", 40011, 40012, 40014, true));
    }

    @Test
    void cancellingFreesTheLocalPort() throws Exception {
        NativeHolePuncher.execute("127.0.0.1", 40015, 40016, 40017, true).destroy();
        Thread.sleep(1000);
        // Binding the UDP port succeeds only if the cancelled process released it within the
        // one-second wait.
        new DatagramSocket(40015).close();
    }
}
