/*
 * Screen that starts and cancels a NativeHolePuncher process from three text fields and shows the
 * latest status below its buttons. The process and status are static, so they outlive any one
 * screen: Cancel on a reopened screen still reaches a process started earlier, and the single
 * status listener is registered once, when the class loads.
 */
package de.talnerel.p2p.client.screen;

import de.talnerel.p2p.api.TCPHolePunchEvents;
import de.talnerel.p2p.config.P2PYACLConfig;
import de.talnerel.p2p.util.NativeHolePuncher;

import java.io.IOException;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class P2PScreen extends class_437 {

    private static NativeHolePuncher.HolePunchProcess process;
    private static String status = "";

    static {
        // Each change replaces the whole status with the address followed by the new state name,
        // so only the latest change is shown.
        TCPHolePunchEvents.IP_STATE_CHANGE.register((ip, from, to) -> status = ip + ": " + to);
    }

    private final class_437 parent;
    private class_342 remoteAddress;
    private class_342 remotePort;
    private class_342 localPort;

    public P2PScreen(class_437 parent) {
        super(class_2561.method_43470("P2P"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        remoteAddress = addField("Remote address", 40);
        remotePort = addField("Remote port", 70);
        localPort = addField("Local port", 100);
        // Host passes false with the local world's port and Join passes true with 39332; the
        // tunnel test expects a true process to listen on its game port for the player and a false
        // one to connect to the game port, matching the address the Direct Connect test expects.
        addButton("Host", 0, 130, button -> start(P2PYACLConfig.get().localServerPort, false));
        addButton("Join", 105, 130, button -> start(39332, true));
        addButton("Cancel", 0, 160, button -> { if (process != null) process.destroy(); });
        addButton("Back", 105, 160, button -> class_310.method_1551().method_1507(parent));
    }

    private class_342 addField(String name, int y) {
        return method_37063(new class_342(field_22793, field_22789 / 2 - 100, y, 200, 20, class_2561.method_43470(name)));
    }

    private void addButton(String label, int x, int y, Consumer<class_4185> onPress) {
        method_37063(class_4185.method_46430(class_2561.method_43470(label), onPress).method_46432(95).method_46431())
                .method_48229(field_22789 / 2 - 100 + x, y);
    }

    private void start(int gamePort, boolean isServer) {
        try {
            process = NativeHolePuncher.execute(remoteAddress.method_1882(), Integer.parseInt(localPort.method_1882()),
                    Integer.parseInt(remotePort.method_1882()), gamePort, isServer);
        } catch (IllegalArgumentException | IOException e) {
            status = "Failed: " + e;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, class_2561.method_43470(status), field_22789 / 2, 190, 0xFFFFFF);
    }
}
