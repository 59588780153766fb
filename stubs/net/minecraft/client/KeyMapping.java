// Stand-in for Minecraft's KeyMapping (not the real game): counts the presses not yet consumed.
package net.minecraft.client;

public class KeyMapping {
    // Stand-in only: what the Controls list shows.
    public final String name;
    public final int key;
    public final String category;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean m_90859_() { // consumeClick
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    // Stand-in only: the key pressed while no screen is open.
    public void press() {
        clickCount++;
    }
}
