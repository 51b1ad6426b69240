// Stand-in for Mojang's PoseStack, flat on the screen: a translation and a uniform scale per level.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private record Pose(float x, float y, float scale) {}

    private final Deque<Pose> stack = new ArrayDeque<>();
    private Pose pose = new Pose(0, 0, 1);

    public void m_85836_() {
        stack.push(pose);
    }

    public void m_85849_() {
        pose = stack.pop();
    }

    /**
     * z is ignored here, unlike Mojang's PoseStack, which also translates along z.
     */
    public void m_252880_(float x, float y, float z) {
        pose = new Pose(pose.x() + x * pose.scale(), pose.y() + y * pose.scale(), pose.scale());
    }

    /** Only the x factor is kept: the GUI is scaled evenly. */
    public void m_85841_(float x, float y, float z) {
        pose = new Pose(pose.x(), pose.y(), pose.scale() * x);
    }

    public float x(float local) {
        return pose.x() + local * pose.scale();
    }

    public float y(float local) {
        return pose.y() + local * pose.scale();
    }

    public float scale() {
        return pose.scale();
    }
}
