// Stand-in for Mixin's runtime: a java agent that applies the static @Accessor getters of every mod's mixin configs.
package org.spongepowered.asm.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;

public final class MixinAgent implements ClassFileTransformer {
	/** Target class to the fields its accessors read; accessor class to method name and descriptor to {target, field}. */
	private final Map<String, List<String>> fields = new HashMap<>();
	private final Map<String, Map<String, String[]>> getters = new HashMap<>();

	public static void premain(String arguments, Instrumentation instrumentation) throws IOException {
		var agent = new MixinAgent();
		var loader = ClassLoader.getSystemClassLoader();
		for (var mods = loader.getResources("fabric.mod.json"); mods.hasMoreElements();) {
			var configs = json(mods.nextElement().openStream()).getAsJsonObject().getAsJsonArray("mixins");
			for (var name : configs == null ? List.<JsonElement>of() : configs) {
				var config = json(loader.getResourceAsStream(name.getAsString())).getAsJsonObject();
				// Mixin also reads a config's server list, which is skipped here.
				for (var side : new String[]{"mixins", "client"}) {
					if (!config.has(side)) continue;
					for (var mixin : config.getAsJsonArray(side))
						agent.read(loader, config.get("package").getAsString().replace('.', '/') + "/" + mixin.getAsString());
				}
			}
		}
		instrumentation.addTransformer(agent);
	}

	private static JsonElement json(InputStream stream) throws IOException {
		try (var reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader);
		}
	}

	/** The values of a class-retained annotation, as the stand-in's mixin annotations are. */
	private static List<Object> annotation(String descriptor, List<AnnotationNode> annotations) {
		for (var node : annotations == null ? List.<AnnotationNode>of() : annotations)
			if (node.desc.equals(descriptor)) return node.values == null ? List.of() : node.values;
		return null;
	}

	private static Object value(List<Object> values, String key) {
		for (int i = 0; i < values.size(); i += 2) if (values.get(i).equals(key)) return values.get(i + 1);
		return null;
	}

	private void read(ClassLoader loader, String mixin) throws IOException {
		var node = new ClassNode();
		try (var stream = loader.getResourceAsStream(mixin + ".class")) {
			new ClassReader(stream).accept(node, ClassReader.SKIP_CODE);
		}
		var target = annotation("Lorg/spongepowered/asm/mixin/Mixin;", node.invisibleAnnotations);
		// Only the first class in value is used, and targets names are ignored, unlike Mixin.
		if (target == null || !(value(target, "value") instanceof List<?> types) || types.isEmpty()) return;
		String owner = ((Type) types.get(0)).getInternalName();
		for (var method : node.methods) {
			var accessor = annotation("Lorg/spongepowered/asm/mixin/gen/Accessor;", method.invisibleAnnotations);
			if (accessor == null || (method.access & Opcodes.ACC_STATIC) == 0) continue;
			// Taken as written, so with no value the field is null, where Mixin infers the field
			// from the getter's name.
			String field = (String) value(accessor, "value");
			fields.computeIfAbsent(owner, key -> new ArrayList<>()).add(field);
			getters.computeIfAbsent(mixin, key -> new HashMap<>()).put(method.name + method.desc, new String[]{owner, field});
		}
	}

	@Override
	public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
		if (!fields.containsKey(name) && !getters.containsKey(name)) return null;
		var node = new ClassNode();
		new ClassReader(bytes).accept(node, 0);
		for (var field : node.fields)
			if (fields.getOrDefault(name, List.of()).contains(field.name))
				field.access = field.access & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC;
		for (var method : node.methods) {
			String[] getter = getters.getOrDefault(name, Map.of()).get(method.name + method.desc);
			if (getter == null) continue;
			Type result = Type.getReturnType(method.desc);
			method.instructions.clear();
			method.tryCatchBlocks.clear();
			method.localVariables = null;
			method.instructions.add(new FieldInsnNode(Opcodes.GETSTATIC, getter[0], getter[1], result.getDescriptor()));
			method.instructions.add(new InsnNode(result.getOpcode(Opcodes.IRETURN)));
		}
		var writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		node.accept(writer);
		return writer.toByteArray();
	}
}
