/* A client's CosmeticsPayload relayed by the server: the sender's UUID, to other mod users, and kept for later joiners. */
package dev.ixvovex.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.TestServer;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/**
 * Joins players with and without the mod flag, feeds payloads in through
 * ServerPlayNetworking.receive, and reads what each player got from its received list.
 */
class CosmeticsRelayTest {

    private static List<class_8710> cosmetics(class_3222 p) {
        return p.received.stream().filter(CosmeticsPayload.class::isInstance).toList();
    }

    @Test
    void relayedWithTheSendersIdAndKeptForLaterJoiners() throws Exception {
        MinecraftServer server = TestServer.start();
        class_3222 alex = server.join("Alex", true);
        class_3222 bob = server.join("Bob", false);
        String json = "{\"cape\":\"red\"}";
        // The random UUID in this payload is not what others see. Cleo later receives it under
        // Alex's own id.
        ServerPlayNetworking.receive(alex, new CosmeticsPayload(UUID.randomUUID(), json));
        class_3222 cleo = server.join("Cleo", true);
        ServerPlayNetworking.receive(cleo, new CosmeticsPayload(cleo.method_5667(), ""));
        CosmeticsPayload fromAlex = new CosmeticsPayload(alex.method_5667(), json);
        // Cleo, joining after Alex sent, still gets Alex's stored payload and does not get her own
        // back.
        assertEquals(List.of(fromAlex), cosmetics(cleo));
        CosmeticsPayload fromCleo = new CosmeticsPayload(cleo.method_5667(), "");
        assertEquals(List.of(fromCleo), cosmetics(alex));
        // Bob joined without the mod and receives nothing at all.
        assertEquals(List.of(), bob.received);

        server.leave(alex);
        // After Alex leaves, Dora gets only Cleo's payload, so a leaver's payload is no longer
        // handed out.
        assertEquals(List.of(fromCleo), cosmetics(server.join("Dora", true)));
        server.stop();
    }
}
