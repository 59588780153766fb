// Stand-in for Minecraft's ResourceLocation (not the real game).
package net.minecraft.resources;

/**
 * Unlike Minecraft's, checks no characters and lacks equals.
 */
public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public String m_135827_() { // getNamespace
        return namespace;
    }

    public String m_135815_() { // getPath
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
