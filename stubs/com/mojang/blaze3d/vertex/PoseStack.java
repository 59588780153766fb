// Stand-in for the game's pose stack (not the real game): a stack of 2D transforms.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>(List.of(new AffineTransform()));

    public void m_85836_() { // pushPose
        stack.push(new AffineTransform(stack.peek()));
    }

    public void m_85849_() { // popPose
        stack.pop();
    }

    public void m_252880_(float x, float y, float z) { // translate
        stack.peek().translate(x, y);
    }

    public void m_85841_(float x, float y, float z) { // scale
        stack.peek().scale(x, y);
    }

    // Stand-in only: the current pose.
    public AffineTransform transform() {
        return stack.peek();
    }
}
