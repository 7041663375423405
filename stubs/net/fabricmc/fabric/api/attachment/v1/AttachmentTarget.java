// Stand-in for Fabric API's AttachmentTarget: something that carries data attachments (players here).
package net.fabricmc.fabric.api.attachment.v1;

public interface AttachmentTarget {
    <A> A getAttached(AttachmentType<A> type);

    <A> A setAttached(AttachmentType<A> type, A value);

    default <A> A getAttachedOrCreate(AttachmentType<A> type) {
        A value = getAttached(type);
        // With no initializer this stub returns null, where Fabric API throws an
        // IllegalArgumentException.
        if (value == null && type.initializer() != null) {
            value = type.initializer().get();
            setAttached(type, value);
        }
        return value;
    }
}
