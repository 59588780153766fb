// Stand-in for Forge's NetworkEvent (not Forge): the context a message is handled in on the server.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        // The stand-in has one thread: the work runs at once, as on the server's.
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        // The stand-in passes a packet to no other handler, so whether it was handled changes nothing.
        public void setPacketHandled(boolean handled) {
        }
    }
}
