/*
 * Connects to the blood mod's canvas tiles by reflection and lets the client aim at and erase
 * painted blood. initialize looks up the tile list method and caches the tile fields by name, so
 * it must run before any other method. target casts a ray against every tile plane that still has
 * pixels. scrub samples, and can also erase, pixels inside a disc around a point. Partial erasure
 * progress is kept per tile in a weak map, read back by opacity and pixelOpacity and dropped by
 * reset; scrub also records the mean colour it sampled.
 */
package dev.norlatec.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.phys.Vec3;

/** Simple Blood 1.1.1 canvas integration with per-pixel scrubbing progress. */
public final class BloodBridge {
    /**
     * Per-tile remaining opacity for each pixel, indexed y*pw+x; 1 means untouched. Weak keys let
     * an entry go once its tile object is no longer reachable.
     */
    private static final Map<Object, float[]> REMAINING = new WeakHashMap<>();
    private static Method tiles;
    /**
     * Mean colour of the last scrub that sampled any pixel; scrubs that find nothing leave it
     * unchanged.
     */
    private static int lastBloodColor = 0xA50000;
    public static int lastBloodColor() { return lastBloodColor; }
    private static final Map<String, Field> FIELDS = new HashMap<>();

    /**
     * Any missing class, method or field becomes an IllegalStateException, so a mismatched canvas
     * API fails at startup instead of on the first scrub.
     */
    public static void initialize() {
        try {
            Class<?> tile = Class.forName("com.simpleblood.surface.CanvasTile");
            tiles = Class.forName("com.simpleblood.surface.BloodSurfaces").getMethod("tiles");
            for (String name : new String[]{"face","custom","nx","ny","nz","ox","oy","oz","ux","uy","uz","vx","vy","vz","w","h","pw","ph","rgb","tone","depth","count","dirty","active"}) {
                Field field = tile.getDeclaredField(name);
                field.setAccessible(true);
                FIELDS.put(name, field);
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Crime Scene Cleaner requires the supplied Simple Blood 1.1.1 canvas API", exception);
        }
    }

    /**
     * Field.getDouble widens int and float fields, so one helper reads every numeric coordinate.
     */
    private static double number(Object tile, String field) throws IllegalAccessException {
        return FIELDS.get(field).getDouble(tile);
    }

    /**
     * Mean of the per-pixel values: four pixels at 1, 1, 0.5 and 0.5 give 0.75. A tile that was
     * never scrubbed reports 1.
     */
    public static float opacity(Object tile) {
        float[] data = REMAINING.get(tile);
        if (data == null) return 1F;
        float total = 0;
        for (float value : data) total += value;
        return total / data.length;
    }

    /**
     * x must lie in [0, pw) and y in [0, ph), since the index is row-major with no bounds check.
     */
    public static float pixelOpacity(Object tile, int x, int y) {
        float[] data = REMAINING.get(tile);
        if (data == null) return 1F;
        try {
            int width = FIELDS.get("pw").getInt(tile);
            return data[y * width + x];
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static void reset() { REMAINING.clear(); }

    /**
     * Returns the nearest point where the segment from→to meets a tile rectangle, or null. Hits
     * are parameterised from 0 at from to 1 at to, and the start value 1.0001 lets a hit slightly
     * past to still count.
     */
    public static Vec3 target(Vec3 from, Vec3 to) {
        Vec3 ray = to.subtract(from);
        double closest = 1.0001;
        Vec3 hit = null;
        try {
            for (Object tile : (Collection<?>) tiles.invoke(null)) {
                if (FIELDS.get("count").getInt(tile) == 0) continue;
                double nx=number(tile,"nx"), ny=number(tile,"ny"), nz=number(tile,"nz");
                double denominator = ray.x*nx + ray.y*ny + ray.z*nz;
                // A ray parallel to the tile plane never meets it.
                if (Math.abs(denominator) < 1.0E-8) continue;
                // Plane intersection t = ((origin − from)·n)/(ray·n); for example, an origin 2
                // units ahead along n with ray·n = 4 gives t = 0.5.
                double distance = ((number(tile,"ox")-from.x)*nx + (number(tile,"oy")-from.y)*ny + (number(tile,"oz")-from.z)*nz) / denominator;
                // Lowering closest on each accepted hit means later tiles can only replace it with
                // a nearer one.
                if (distance < 0 || distance > closest) continue;
                Vec3 point = from.add(ray.scale(distance));
                double dx=point.x-number(tile,"ox"), dy=point.y-number(tile,"oy"), dz=point.z-number(tile,"oz");
                double u=dx*number(tile,"ux")+dy*number(tile,"uy")+dz*number(tile,"uz");
                double v=dx*number(tile,"vx")+dy*number(tile,"vy")+dz*number(tile,"vz");
                double epsilon = 0.001;
                // The hit point is projected onto the tile's u and v axes and must fall within [0,
                // w] × [0, h], with a 0.001 margin.
                if (!(u < -epsilon) && !(v < -epsilon) && !(u > number(tile,"w")+epsilon) && !(v > number(tile,"h")+epsilon)) { closest=distance; hit=point; }
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Simple Blood targeting failed", exception);
        }
        return hit;
    }

    public static boolean scrub(Vec3 center) { return scrub(center, 0.75D, 0.0125D); }

    /**
     * Tiles whose plane is more than 0.10 from center, or whose rectangle is farther than radius,
     * are skipped. A non-positive rate only samples colour and returns whether any blood was in
     * range. Otherwise each hit pixel loses rate opacity and is cleared once it reaches zero, and
     * the method returns whether any tile changed. With the default 0.0125, a pixel takes 80 calls
     * to clear.
     */
    public static boolean scrub(Vec3 center, double radius, double alphaPerDirtyPixel) {
        boolean cleaned = false;
        long red=0, green=0, blue=0, sampled=0;
        try {
            for (Object tile : (Collection<?>) tiles.invoke(null)) {
                if (FIELDS.get("count").getInt(tile) == 0) continue;
                double dx=center.x-number(tile,"ox"), dy=center.y-number(tile,"oy"), dz=center.z-number(tile,"oz");
                double d=dx*number(tile,"nx")+dy*number(tile,"ny")+dz*number(tile,"nz");
                if (Math.abs(d) > 0.10D) continue;
                double u=dx*number(tile,"ux")+dy*number(tile,"uy")+dz*number(tile,"uz");
                double v=dx*number(tile,"vx")+dy*number(tile,"vy")+dz*number(tile,"vz");
                // Distance outside the [0, w] span along u, and 0 inside it: with w = 1 and u =
                // 1.3, du = 0.3.
                double du=Math.max(0,Math.max(-u,u-number(tile,"w")));
                double dv=Math.max(0,Math.max(-v,v-number(tile,"h")));
                if (du*du+dv*dv > radius*radius) continue;

                byte[] tone=(byte[])FIELDS.get("tone").get(tile);
                byte[] depth=(byte[])FIELDS.get("depth").get(tile);
                int[] colour=(int[])FIELDS.get("rgb").get(tile);
                int width=FIELDS.get("pw").getInt(tile), height=FIELDS.get("ph").getInt(tile);
                // In sampling mode no progress entry is created, so looking at blood never changes
                // opacity.
                float[] remaining = alphaPerDirtyPixel <= 0D ? null
                        : REMAINING.computeIfAbsent(tile, ignored -> { float[] values=new float[tone.length]; Arrays.fill(values, 1F); return values; });
                int removedPixels=0; boolean changed=false;
                for (int y=0; y<height; ++y) for (int x=0; x<width; ++x) {
                    int index=y*width+x;
                    if (tone[index]==0) {
                        // Empty pixels return to 1, so a pixel that is painted again starts at
                        // full opacity.
                        if (remaining!=null) remaining[index]=1F;
                        continue;
                    }
                    // Offset from center to the pixel's centre in tile units: with w = 1 and width
                    // 16, pixel x = 0 sits at 0.03125.
                    double pu=(x+0.5D)*number(tile,"w")/width-u;
                    double pv=(y+0.5D)*number(tile,"h")/height-v;
                    if (pu*pu+pv*pv > radius*radius) continue;
                    int c=colour[index];
                    red += (c >>> 16) & 255; green += (c >>> 8) & 255; blue += c & 255; ++sampled;
                    if (alphaPerDirtyPixel <= 0D) continue;
                    remaining[index]=Math.max(0F,remaining[index]-(float)alphaPerDirtyPixel);
                    // The small threshold absorbs float error from repeated subtraction. A cleared
                    // pixel resets to 1 for the same reason as empty pixels.
                    if (remaining[index]<=0.0001F) { tone[index]=0; depth[index]=0; remaining[index]=1F; ++removedPixels; }
                    changed=true;
                }
                // Tiles with nothing erased keep their count and dirty flag untouched.
                if (!changed) continue;
                int remainingPixels=FIELDS.get("count").getInt(tile) - removedPixels;
                FIELDS.get("count").setInt(tile, remainingPixels); FIELDS.get("dirty").setBoolean(tile,true);
                // A fully erased tile is deactivated and its progress array is dropped.
                if (remainingPixels==0) { FIELDS.get("active").setBoolean(tile,false); REMAINING.remove(tile); }
                cleaned=true;
            }
        } catch (ReflectiveOperationException exception) { throw new IllegalStateException("Simple Blood canvas integration failed", exception); }
        // Integer mean per channel over every sampled pixel across all tiles: red values 200 and
        // 100 give 150.
        if (sampled > 0) lastBloodColor = (int)(red / sampled) << 16 | (int)(green / sampled) << 8 | (int)(blue / sampled);
        return alphaPerDirtyPixel <= 0D ? sampled > 0 : cleaned;
    }
}
