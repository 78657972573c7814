// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit;

public enum Material
{
  AIR(0), WOOL(35), REDSTONE_BLOCK(152), WATER_BUCKET(326), WATCH(347), GLOWSTONE_DUST(348), MAGMA_CREAM(378);

  final int id;

  Material(int id)
  {
    this.id = id;
  }

  public static Material getMaterial(int id)
  {
    for (Material m : values())
      if (m.id == id)
        return m;
    return null;
  }
}
