/*
 * Reads a single fabric.mod.json from the system class path and registers its mixin configs with
 * the real Mixin library. It then installs a transformer that applies them to classes as they
 * load, and calls every main and then every client entrypoint.
 */
package net.fabricmc.loader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader, as a java agent: reads fabric.mod.json, applies its mixin configs
 * with the real Mixin library to the game's classes as they load, then calls the main and then
 * the client entrypoints.
 */
public final class FabricLoaderAgent {
    private FabricLoaderAgent() {
    }

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        JsonObject mod;
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            mod = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        System.setProperty("mixin.service", LoaderMixinService.class.getName());
        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        IMixinTransformer transformer = LoaderMixinService.startDefaultPhase();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under net/minecraft/ are transformed, where Fabric Loader can apply
                // mixins to other classes too.
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable failure) {
                    // The JVM would swallow this and load the class unchanged: fail the run instead.
                    System.err.println("Mixin transformation of " + name + " failed");
                    failure.printStackTrace();
                    Runtime.getRuntime().halt(70);
                    return null;
                }
            }
        });
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(client.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }
}
