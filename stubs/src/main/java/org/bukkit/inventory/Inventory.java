// Stand-in for the Bukkit API of the Minecraft server, which no registry here serves.
package org.bukkit.inventory;

public class Inventory
{
  ItemStack[] items;
  String title;

  public Inventory(int size, String title)
  {
    items = new ItemStack[size];
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }

  public int getSize()
  {
    return items.length;
  }

  public ItemStack getItem(int slot)
  {
    return items[slot];
  }

  public void setItem(int slot, ItemStack item)
  {
    items[slot] = item;
  }

  public void addItem(ItemStack... add)
  {
    for (ItemStack item : add)
      for (int i = 0; i < items.length; i++)
        if (items[i] == null)
        {
          items[i] = item;
          break;
        }
  }
}
