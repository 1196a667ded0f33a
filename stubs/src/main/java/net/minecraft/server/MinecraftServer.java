// Stand-in for Minecraft 1.21.1: net.minecraft.server.MinecraftServer, only as the type that game rule changes name.
package net.minecraft.server;

public abstract class MinecraftServer {
}
