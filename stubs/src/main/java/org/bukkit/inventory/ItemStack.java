// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
  Material type;
  ItemMeta meta = new ItemMeta();

  public ItemStack(Material type)
  {
    this.type = type;
  }

  public Material getType()
  {
    return type;
  }

  /**
   * A copy of the item's meta, which holds only after setItemMeta; none for an empty hand.
   */
  public ItemMeta getItemMeta()
  {
    if (type == Material.AIR)
      return null;
    ItemMeta copy = new ItemMeta();
    copy.setDisplayName(meta.getDisplayName());
    return copy;
  }

  public void setItemMeta(ItemMeta meta)
  {
    this.meta = meta;
  }
}
