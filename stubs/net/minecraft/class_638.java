// Stand-in for Minecraft's ClientWorld (intermediary class_638): the client's copy of the world's time.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }

    /** Takes the server world's clocks, as the time packet does. */
    public void syncTime(class_1937 server) {
        this.time = server.method_8510();
        this.timeOfDay = server.method_8532();
    }
}
