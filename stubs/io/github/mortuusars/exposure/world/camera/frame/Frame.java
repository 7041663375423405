// Stand-in for Exposure's frame data: the direction, zoom and time of one exposed frame.
package io.github.mortuusars.exposure.world.camera.frame;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record Frame(float yaw, float pitch, int focalLength, int dayTime) {
    public static final Codec<Frame> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.FLOAT.fieldOf("yaw").forGetter(Frame::yaw),
            Codec.FLOAT.fieldOf("pitch").forGetter(Frame::pitch),
            Codec.INT.fieldOf("focal_length").forGetter(Frame::focalLength),
            Codec.INT.fieldOf("day_time").forGetter(Frame::dayTime)
    ).apply(i, Frame::new));
}
