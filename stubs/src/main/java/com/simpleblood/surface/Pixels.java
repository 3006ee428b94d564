// Stand-in for Simple Blood 1.1.1's pixel packing.
package com.simpleblood.surface;

public final class Pixels {
	public static int packAbgr(int red, int green, int blue, int alpha) {
		return alpha << 24 | blue << 16 | green << 8 | red;
	}
}
