// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender
{
  String name;
  World world;
  List<String> permissions;
  PrintStream out;
  Inventory inventory = new Inventory(36, "inventory");
  Inventory open;

  public Player(String name, World world, List<String> permissions, PrintStream out)
  {
    this.name = name;
    this.world = world;
    this.permissions = permissions;
    this.out = out;
  }

  public String getName()
  {
    return name;
  }

  public World getWorld()
  {
    return world;
  }

  public boolean hasPermission(String permission)
  {
    return permissions.contains(permission);
  }

  public void sendMessage(String message)
  {
    Server.print(out, name, message);
  }

  /**
   * Shows the menu's title and each filled slot, as the player sees it.
   */
  public void openInventory(Inventory menu)
  {
    open = menu;
    sendMessage("menu: " + menu.getTitle());
    for (int i = 0; i < menu.getSize(); i++)
      if (menu.getItem(i) != null)
        sendMessage("  " + i + " " + menu.getItem(i).getType() + " " + menu.getItem(i).getItemMeta().getDisplayName());
  }

  public void closeInventory()
  {
    open = null;
    sendMessage("menu closed");
  }

  public Inventory getOpenInventory()
  {
    return open;
  }

  public Inventory getInventory()
  {
    return inventory;
  }

  /**
   * The hand holds slot 0 of the inventory.
   */
  public ItemStack getItemInHand()
  {
    ItemStack item = inventory.getItem(0);
    return item == null ? new ItemStack(Material.AIR) : item;
  }
}
