// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597); nothing is buffered here.
package net.minecraft;

public interface class_4597 {

    /** Immediate: a provider whose buffers are flushed on draw(). */
    class class_4598 implements class_4597 {
        /** Flushes the buffered geometry; this stand-in buffers none. */
        public void method_22993() {
        }
    }
}
