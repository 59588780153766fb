// Stand-in for Minecraft's FriendlyByteBuf (not the real game): strings on a netty buffer, length first.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf m_130070_(String text) { // writeUtf
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        source.writeInt(bytes.length).writeBytes(bytes);
        return this;
    }

    public String m_130277_() { // readUtf
        return source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString();
    }
}
