/*
 * Carries the menu's two requests from client to server over one channel, as messages 0 and 1,
 * each a record whose strings are written and read in the same order. The client sends through
 * sendToServer or sendTeleportToMatchEnd, and register must have run on both sides so that each id
 * decodes to its record. On the server, handle queues the work onto the main thread and runs it
 * only for a player sender. The teleport acts only when FPSMatch knows the map, the map is a cs
 * map and its match-end point is set.
 */
package com.ixbevo.fpsmmenu.network;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.phasetranscrystal.fpsmatch.core.FPSMCore;
import com.phasetranscrystal.fpsmatch.core.data.SpawnPointData;
import com.phasetranscrystal.fpsmatch.cs.CSGameMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The menu's requests to the server: a command to run as the player, and a teleport to a map's match-end point. */
public class NetworkHandler {

    /**
     * Both sides must report exactly this string, or Forge refuses the connection.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("fpsmmenu", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    private record RunCommand(String command) {}

    private record TeleportToMatchEnd(String gameType, String mapId) {}

    public static void register() {
        CHANNEL.registerMessage(0, RunCommand.class,
                (msg, buf) -> buf.m_130070_(msg.command()),       // writeUtf
                buf -> new RunCommand(buf.m_130277_()),             // readUtf
                (msg, ctx) -> handle(ctx, player -> runCommand(player, msg.command())));
        CHANNEL.registerMessage(1, TeleportToMatchEnd.class,
                (msg, buf) -> buf.m_130070_(msg.gameType()).m_130070_(msg.mapId()),
                buf -> new TeleportToMatchEnd(buf.m_130277_(), buf.m_130277_()),
                (msg, ctx) -> handle(ctx, player -> teleportToMatchEnd(player, msg.gameType(), msg.mapId())));
    }

    public static void sendToServer(String command) {
        CHANNEL.sendToServer(new RunCommand(command));
    }

    public static void sendTeleportToMatchEnd(String gameType, String mapId) {
        CHANNEL.sendToServer(new TeleportToMatchEnd(gameType, mapId));
    }

    private static void handle(Supplier<NetworkEvent.Context> ctx, Consumer<ServerPlayer> work) {
        NetworkEvent.Context context = ctx.get();
        // Packet handlers run off the main thread, so the work is queued onto the server thread;
        // the packet is marked handled at once, before that work runs.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender means no player sent the packet, so nothing runs.
            if (player != null) work.accept(player);
        });
        context.setPacketHandled(true);
    }

    /** Runs as the sending player (so @p is that player), at permission level 2 so that non-operators can use the menu. */
    private static void runCommand(ServerPlayer player, String command) {
        player.f_8924_.m_129892_()                                       // server.getCommands()
                .m_230957_(player.m_20203_().m_81325_(2), command);      // performPrefixedCommand
    }

    private static void teleportToMatchEnd(ServerPlayer player, String gameType, String mapId) {
        FPSMCore.getInstance().getMapByTypeWithName(gameType, mapId).ifPresent(map -> {
            SpawnPointData point = map instanceof CSGameMap csMap ? csMap.getMatchEndTeleportPoint() : null;
            if (point != null) {
                // Looks the level up by the point's dimension and keeps the saved yaw and pitch.
                player.m_8999_(player.f_8924_.m_129880_(point.getDimension()),   // teleportTo(server.getLevel(...))
                        point.getX(), point.getY(), point.getZ(), point.getYaw(), point.getPitch());
            }
        });
    }
}
