// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Wool
{
  DyeColor color;

  public Wool(DyeColor color)
  {
    this.color = color;
  }

  public ItemStack toItemStack(int amount)
  {
    return new ItemStack(Material.WOOL);
  }
}
