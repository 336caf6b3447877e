// Stand-in for Forge's NetworkEvent: its Context runs the queued work on the client thread, which here is this one.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            // Runs the work at once on the calling thread, unlike Forge, which queues it.
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
