// Stand-in for the Minecraft server internals (net.minecraft.server), which no registry serves: only what xLevel calls.
package net.minecraft.server;

public abstract class Packet {
}
