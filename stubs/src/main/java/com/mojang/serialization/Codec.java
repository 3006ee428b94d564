// Stand-in for DataFixerUpper's Codec: the codecs that name a component's saved form; nothing here saves stacks.
package com.mojang.serialization;

import java.util.Map;

public interface Codec<A> {
	Codec<Integer> INT = new Codec<>() {
	};
	Codec<String> STRING = new Codec<>() {
	};

	/**
	 * Here min and max are ignored. DataFixerUpper's floatRange refuses values outside them.
	 */
	static Codec<Float> floatRange(float min, float max) {
		return new Codec<>() {
		};
	}

	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
		return new Codec<>() {
		};
	}
}
