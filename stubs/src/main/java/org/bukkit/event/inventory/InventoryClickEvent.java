// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent
{
  Inventory inventory;
  ItemStack item;
  Player who;
  boolean cancelled;

  public InventoryClickEvent(Inventory inventory, ItemStack item, Player who)
  {
    this.inventory = inventory;
    this.item = item;
    this.who = who;
  }

  public Inventory getInventory()
  {
    return inventory;
  }

  public ItemStack getCurrentItem()
  {
    return item;
  }

  public Player getWhoClicked()
  {
    return who;
  }

  public void setCancelled(boolean cancelled)
  {
    // The flag is only stored here. In Bukkit, a cancelled click does not move the item.
    this.cancelled = cancelled;
  }
}
