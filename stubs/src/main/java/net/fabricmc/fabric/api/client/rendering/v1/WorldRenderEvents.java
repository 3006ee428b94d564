// Stand-in for Fabric API's world render events, fired when the client draws a frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
	public static final Event<Runnable> LAST = new Event<>();
}
