// Stand-in for NeoForge FML's Mixin loading: a Java agent that reads each [[mixins]] config from
// META-INF/neoforge.mods.toml on the class path and applies those mixins to net/minecraft/ classes as they load.
package com.ixvitor.cobblecrops.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final Pattern MIXIN_CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");

    /** The stderr of the JVM at start, for failures that must not be lost. */
    static PrintStream realErr;

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        realErr = System.err;
        try {
            MixinBootstrap.init();
            for (String config : mixinConfigs()) {
                Mixins.addConfiguration(config);
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            // The side is always server here; FML takes it from the physical side being launched.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
            IMixinTransformer transformer = AgentMixinService.transformerFactory.createTransformer();
            instrumentation.addTransformer(new ClassFileTransformer() {
                @Override
                public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                        ProtectionDomain domain, byte[] bytes) {
                    // Only net/minecraft/ classes pass through Mixin here; under FML the
                    // transformer sees every class the game loader defines, mod classes included.
                    if (name == null || !name.startsWith("net/minecraft/")) {
                        return null;
                    }
                    try {
                        String dotted = name.replace('/', '.');
                        return transformer.transformClassBytes(dotted, dotted, bytes);
                    } catch (Throwable t) {
                        fail("Mixin failed on " + name, t);
                        return null;
                    }
                }
            });
        } catch (Throwable t) {
            fail("Mixin could not start", t);
        }
    }

    /** The JVM ignores what a transformer throws, so print it and halt. */
    static void fail(String message, Throwable cause) {
        realErr.println("[MixinAgent] " + message);
        if (cause != null) {
            cause.printStackTrace(realErr);
        }
        realErr.flush();
        Runtime.getRuntime().halt(1);
    }

    private static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        // Configs come from every neoforge.mods.toml on the system class path by a text match,
        // where FML parses each mod file's TOML.
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                Matcher matcher = MIXIN_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (matcher.find()) {
                    configs.add(matcher.group(1));
                }
            }
        }
        return configs;
    }
}
