/*
 * Paints blood onto the blood mod's surfaces when the client receives a server stroke. normal
 * turns a Direction ordinal into its unit vector. paint traces along that normal from 0.10 in
 * front of the point to 0.20 behind it, and deposits the colour wherever the trace finds a
 * surface.
 */
package dev.norlatec.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public final class EvilBlood {
    public static Vec3 normal(int face) {
        // Ordinals outside the Direction range are rejected instead of indexing out of bounds.
        if (face < 0 || face >= Direction.values().length)
            throw new IllegalArgumentException("Invalid painting face");
        Direction direction = Direction.values()[face];
        return new Vec3(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    public static void paint(Vec3 surface, int color, int face) {
        try {
            ClientLevel level = Minecraft.getInstance().level;
            if (level == null) return;
            Class<?> surfaces = Class.forName("com.simpleblood.surface.BloodSurfaces");
            Class<?> hit = Class.forName("com.simpleblood.surface.BloodSurfaces$Hit");
            Vec3 normal = normal(face);
            Vec3 start = surface.add(normal.scale(0.10D));
            Vec3 end = surface.subtract(normal.scale(0.20D));
            Object match = surfaces.getMethod("trace", ClientLevel.class, Vec3.class, Vec3.class)
                    .invoke(null, level, start, end);
            // A trace that finds no surface deposits nothing.
            if (match != null)
                surfaces.getMethod("deposit", ClientLevel.class, hit, int.class, int.class)
                        .invoke(null, level, match, color, 12);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Evil Mop blood painting failed", exception);
        }
    }
}
