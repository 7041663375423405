// Stand-in for Minecraft's Camera (intermediary class_4184): where the player looks, in degrees.
package net.minecraft;

public class class_4184 {
    private float yaw;
    private float pitch;

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }

    /** Points the camera. */
    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
