/*
 * Builds and caches the outline shape of the wet floor sign for each of its 32 rotation and
 * mounting combinations by reading the matching block model JSON from the classpath. Each model
 * element is rotated about its origin, its eight corners are bounded in a box, and that box is
 * scaled from 16-unit model space to block space. The body shape is the one box enclosing those
 * boxes. Shapes are built on first request and kept in a static map.
 */
package dev.norlatec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Matrix3f;
import org.joml.Vector3f;

final class WetFloorSignShapes {
    private static final ConcurrentHashMap<Integer, VoxelShape> CACHE =
            new ConcurrentHashMap<>();

    static VoxelShape get(int rotation, boolean wall) {
        // Keys 0 to 15 are floor rotations and 16 to 31 are wall rotations; computeIfAbsent builds
        // each key at most once, even when several threads ask at the same time.
        return CACHE.computeIfAbsent(rotation + (wall ? 16 : 0),
                WetFloorSignShapes::build);
    }

    private static Vector3f vector(JsonArray array) {
        return new Vector3f(array.get(0).getAsFloat(), array.get(1).getAsFloat(),
                array.get(2).getAsFloat());
    }

    // builds the collision shape from the rotated element bounds of the block model
    private static VoxelShape build(int key) {
        // Key 21, for example, loads wet_floor_sign_wall_5.json.
        String asset = "wet_floor_sign_" + (key >= 16 ? "wall" : "floor")
                + "_" + (key % 16);
        ArrayList<AABB> boxes = new ArrayList<>();
        ArrayList<AABB> legs = new ArrayList<>();
        AABB body = null;
        try (InputStream stream = WetFloorSignShapes.class.getResourceAsStream(
                "/assets/norlatec/models/block/" + asset + ".json")) {
            if (stream == null) {
                // This exception, like any parse failure, is caught below and rethrown with the
                // asset name attached.
                throw new IllegalStateException("Missing sign model: " + asset);
            }
            JsonArray elements = JsonParser
                    .parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                    .getAsJsonObject()
                    .getAsJsonArray("elements");
            for (JsonElement raw : elements) {
                JsonObject element = raw.getAsJsonObject();
                Vector3f from = vector(element.getAsJsonArray("from"));
                Vector3f to = vector(element.getAsJsonArray("to"));
                // An element between 2.9 and 3.1 units tall is treated as a leg, and a flat leg,
                // with almost no x or z extent, is skipped entirely.
                boolean leg = to.y - from.y > 2.9f && to.y - from.y < 3.1f;
                if (leg && (to.x - from.x < 0.001f || to.z - from.z < 0.001f)) {
                    continue;
                }
                // Every element must carry a rotation object with origin, x, y and z; a missing
                // one ends in the wrapped exception.
                JsonObject rotation = element.getAsJsonObject("rotation");
                Vector3f origin = vector(rotation.getAsJsonArray("origin"));
                Matrix3f matrix = new Matrix3f().rotationZYX(
                        (float) Math.toRadians(rotation.get("z").getAsFloat()),
                        (float) Math.toRadians(rotation.get("y").getAsFloat()),
                        (float) Math.toRadians(rotation.get("x").getAsFloat()));
                Vector3f lo = new Vector3f(Float.POSITIVE_INFINITY);
                Vector3f hi = new Vector3f(Float.NEGATIVE_INFINITY);
                // Bits 0, 1 and 2 of corner choose from or to on x, y and z, covering all eight
                // corners.
                for (int corner = 0; corner < 8; corner++) {
                    Vector3f point = new Vector3f(
                            (corner & 1) == 0 ? from.x : to.x,
                            (corner & 2) == 0 ? from.y : to.y,
                            (corner & 4) == 0 ? from.z : to.z);
                    // Subtracting the origin before rotating and adding it back turns each corner
                    // about the element's pivot rather than about the model's zero point.
                    matrix.transform(point.sub(origin));
                    point.add(origin);
                    lo.min(point);
                    hi.max(point);
                }
                // Model units run 0 to 16 per block, so dividing by 16 gives block coordinates; a
                // model span of 4 to 12 becomes 0.25 to 0.75.
                AABB bounds = new AABB(
                        lo.x / 16.0f, lo.y / 16.0f, lo.z / 16.0f,
                        hi.x / 16.0f, hi.y / 16.0f, hi.z / 16.0f);
                if (leg) {
                    legs.add(bounds);
                } else {
                    // minmax grows the body into one box enclosing every element that is not a
                    // leg.
                    body = body == null ? bounds : body.minmax(bounds);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot build sign collision for " + asset, e);
        }
        // This check sits outside the try block, so its exception is not wrapped.
        if (body == null) {
            throw new IllegalStateException("Missing sign body");
        }
        boxes.add(body);
        // joinUnoptimized skips simplification at each step; the single optimize call at the end
        // does it once.
        VoxelShape result = Shapes.empty();
        for (AABB box : boxes) {
            result = Shapes.joinUnoptimized(result, Shapes.create(box), BooleanOp.OR);
        }
        return result.optimize();
    }
}
