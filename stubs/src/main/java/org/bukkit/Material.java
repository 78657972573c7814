// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit;

public enum Material
{
  AIR, WOOL, REDSTONE_BLOCK, WATER_BUCKET, WATCH, GLOWSTONE_DUST, MAGMA_CREAM;
}
