/*
 * A Bukkit plugin that lets players set time and weather from a nine-slot menu and run a
 * server-wide vote on changing the weather. onEnable registers this class as the listener for its
 * own events, builds the two shared menus once and resets the vote state. The menus are opened by
 * /wc, by right-clicking the magma cream item that /wc-give hands out, or by /wc-vote. Clicks are
 * routed by which menu was clicked and by substrings of the clicked item's display name. A vote
 * runs through startVote, the /vote-yes and /vote-no countdowns, check and resetVote, and a
 * scheduled task ends it through stopVote if it runs out of time.
 */
package ru.oblenix.weathercontrol;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class WeatherControl extends JavaPlugin implements Listener
{
  /**
   * The time-and-weather menu, one instance shared by every player who opens it; slot 4 is
   * rewritten by updateTime before each opening.
   */
  Inventory inv;
  Inventory inv2;

  ItemStack day;
  ItemStack night;
  ItemStack sun;
  ItemStack storm;
  /**
   * The clock item, a single object whose display name updateTime rewrites in place, so every open
   * view shows the latest reading.
   */
  ItemStack time;

  ItemStack sun2;
  ItemStack storm2;
  ItemStack close;

  /**
   * Ballots cast so far, shown by /vote; check ends the vote when yes reaches 4 or no reaches 2.
   */
  int yes;
  int no;
  /**
   * Ballots still needed, set to 4 and 2 by resetVote and counted down per ballot; reaching zero
   * is what triggers check.
   */
  int count_yes;
  int count_no = 0;
  
  boolean activevote;
  /**
   * Scheduler id of the pending timeout task; it stays -1 until the first vote starts, and
   * resetVote cancels whatever id it holds.
   */
  int votetask = -1;
  boolean win = false;
  
  /**
   * The option word chosen in the vote menu; check matches the same words to pick the weather.
   */
  String vote = "";

  /**
   * Player names that have voted in the current vote; resetVote clears it, so each name gets one
   * ballot per vote.
   */
  ArrayList<String> voted = new ArrayList<String>();

  FileConfiguration config;

  @Override
  public void onEnable()
  {
    // The menus must exist before any click or command touches inv, inv2 or time, and resetVote
    // sets the thresholds that the vote commands count down from.
    Bukkit.getPluginManager().registerEvents(this, this);

    createFirstInventory();
    createSecondInventory();
    resetVote();
  }

  @EventHandler
  public void onInventoryClick(InventoryClickEvent e)
  {
    // Both click handlers receive every click, so each filters by identity against its own menu.
    if (!inv.equals(e.getInventory()))
      return;
    
    if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null)
      return;

    // Only the matching buttons cancel the click, so a click on any other slot keeps its normal
    // behaviour.
    Player pl = (Player)e.getWhoClicked();
    World w = pl.getWorld();

    if (e.getCurrentItem().getItemMeta().getDisplayName().contains("День"))
    {
      e.setCancelled(true);
      // Day is tick 1000 and night tick 14000, applied to the world the clicking player is in.
      w.setTime(1000L);
      sendMessage(pl, ChatColor.GREEN + "День установлен!");
      pl.closeInventory();
    }

    else if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Ночь"))
    {
      e.setCancelled(true);
      w.setTime(14000L);
      sendMessage(pl, ChatColor.GREEN + "Ночь установлена!");
      pl.closeInventory();
    }

    else if(e.getCurrentItem().getItemMeta().getDisplayName().contains("Солнце"))
    {
      e.setCancelled(true);
      w.setStorm(false);
      sendMessage(pl, ChatColor.GREEN + "Солнечная погода установлена!");
      pl.closeInventory();
    }

    else if(e.getCurrentItem().getItemMeta().getDisplayName().contains("Дождь"))
    {
      e.setCancelled(true);
      w.setStorm(true);
      sendMessage(pl, ChatColor.GREEN + "Дождь включён!");
      pl.closeInventory();
    }
    
    else if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith(ChatColor.GOLD + "Текущее время"))
    {
      e.setCancelled(true);
      updateTime(pl);
    }  
    
  }
  
  @EventHandler
  public void onVoteClick(InventoryClickEvent e)
  {
    if (!inv2.equals(e.getInventory()))
      return;
    
    if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null)
      return;

    Player pl = (Player)e.getWhoClicked();

    if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Солнечная"))
    {
      e.setCancelled(true);
      // The option word passed here becomes vote, which check later tests with contains.
      startVote(pl, "Солнечная");
      pl.closeInventory();
    }

    else if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Дождливая"))
    {
      e.setCancelled(true);
      startVote(pl, "Дождливая");
      pl.closeInventory();
    }

    else if(e.getCurrentItem().getItemMeta().getDisplayName().contains("Выход"))
    {
      e.setCancelled(true);
      pl.closeInventory();
    }
  }

  @EventHandler
  public void onInteract(PlayerInteractEvent e)
  {
    Player player = e.getPlayer();

    if (player.getItemInHand().getItemMeta() == null)
      return;

    Material mat = player.getItemInHand().getType();

    String name = player.getItemInHand().getItemMeta().getDisplayName();

    if (name == null)
      return;

    // Opens the menu only for a right-click with magma cream whose name equals, ignoring case, the
    // gold title that /wc-give assigns.
    if (((e.getAction() == Action.RIGHT_CLICK_AIR) || 
      (e.getAction() == Action.RIGHT_CLICK_BLOCK)) && 
      (name.equalsIgnoreCase(ChatColor.GOLD + "Управление временем и погодой")) && 
      (mat == Material.MAGMA_CREAM))
    {
      if (player.hasPermission("weathercontrol.use"))
      {
        show(player, this.inv);
      }
      else
        sendMessage(player, ChatColor.RED + "Нет прав!");
    }
  }

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Each command name is tested in turn without else, and the method returns true in every case,
    // so Bukkit never prints the usage text.
    if (!(sender instanceof Player)) {
      sender.sendMessage(ChatColor.RED + "Only players can use it!");
      return true;
    }
    Player pl = (Player)sender;
    if (cmd.getName().equalsIgnoreCase("wc")) {
      if (pl.hasPermission("weathercontrol.use"))
      {
        show(pl, this.inv);
      }
      else
        sendMessage(pl, ChatColor.RED + "Нет прав!");
    }

    if (cmd.getName().equalsIgnoreCase("wc-give")) {
      if (pl.hasPermission("weathercontrol.give"))
      {
        ItemStack wc_item = new ItemStack(Material.MAGMA_CREAM);
        ItemMeta meta = wc_item.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + "Управление временем и погодой");
        wc_item.setItemMeta(meta);
        pl.getInventory().addItem(wc_item);
        sendMessage(pl, ChatColor.GREEN + "Предмет выдан!");
      }
      else {
        sendMessage(pl, ChatColor.RED + "Нет прав!");
      }
    }

    if (cmd.getName().equalsIgnoreCase("wc-vote")) {
      if (pl.hasPermission("weathercontrol.vote"))
      {    
    	// Blocks a second vote while one runs, since startVote would otherwise reset the active
    	// vote.
    	if(activevote)
    	{
    		sendMessage(pl, ChatColor.RED + "В данный момент уже проходит голосование!");
    		return true;
    	}
        pl.openInventory(inv2);    	
      }
      else {
        sendMessage(pl, ChatColor.RED + "Нет прав!");
      }
    }

    if (cmd.getName().equalsIgnoreCase("vote-yes"))
    {
    	if(activevote)
    	{
    	  // With count_yes starting at 4, the fourth yes drops it to 0 and raises yes to 4, so
    	  // check applies the weather; the name is added before check, whose resetVote then clears
    	  // the list.
    	  if(!voted.contains(pl.getName()))
    	  {
            yes++;
            count_yes--;
            
            if(count_yes == 0)
            { 
              sendMessage(pl, ChatColor.GREEN + "Ваш голос защитан!");	
            
              voted.add(pl.getName());  
              check();
              return true;
            }
            else
            {
              voted.add(pl.getName());
              sendMessage(pl, ChatColor.GREEN + "Ваш голос защитан! Осталось " + ChatColor.DARK_AQUA + count_yes + " голоса!");
            }
          }
      	  else
      	  {
      	    sendMessage(pl, ChatColor.RED + "Вы уже голосовали!");
      	  }
    	}
    	else
    	{
    		sendMessage(pl, ChatColor.RED + "Голосование не начато!");
    		return true;
    	}
    }
    
    if (cmd.getName().equalsIgnoreCase("vote-no"))
    {
    	if(activevote)
    	{
    	  // With count_no starting at 2, the second no drops it to 0 and raises no to 2, and check
    	  // rejects the change.
    	  if(!voted.contains(pl.getName()))
    	  {
            no++;
            count_no--;
            
            if(count_no == 0)
            {	
              sendMessage(pl, ChatColor.GREEN + "Ваш голос защитан!");	    	
    	  
              voted.add(pl.getName());  
              check();
              return true;
            }
            else
            {
              voted.add(pl.getName()); 
              sendMessage(pl, ChatColor.GREEN + "Ваш голос защитан! Остался " + ChatColor.DARK_AQUA + count_no + " голос!");
            }
          }
          else
          {
      	    sendMessage(pl, ChatColor.RED + "Вы уже голосовали!");
          }
    	}
    	else
    	{
    		sendMessage(pl, ChatColor.RED + "Голосование не начато!");
    		return true;
    	}
    }
    
    if (cmd.getName().equalsIgnoreCase("vote"))
    {
     	if(activevote)
    	{  	
     	  sendMessage(pl, ChatColor.GREEN + "За смену погоды проголосовали: " + ChatColor.DARK_AQUA + yes + ChatColor.GREEN + " человек");
          sendMessage(pl, ChatColor.GREEN + "Против смены погоды проголосовали: " + ChatColor.DARK_AQUA + no + ChatColor.GREEN + " человек");
    	}
    	else
    	{
      	  sendMessage(pl, ChatColor.RED + "Голосование не начато!");
      	  return true;
    	}
    }

    if (cmd.getName().equalsIgnoreCase("wc-author")) {
      sendMessage(pl, ChatColor.GREEN + "Автор плагина: " + ChatColor.GOLD + "ExampleAuthor");
    }

    return true;
  }

  private ItemStack createWool(DyeColor dc, String name)
  {
    // Uses the Wool material data to get a single wool stack of colour dc, then sets the display
    // name the click handlers match on.
    ItemStack i = new Wool(dc).toItemStack(1);
    ItemMeta im = i.getItemMeta();
    im.setDisplayName(name);
    i.setItemMeta(im);
    return i;
  }

  private ItemStack createItem(Material mat, String name)
  {
    ItemStack i = new ItemStack(mat);
    ItemMeta im = i.getItemMeta();
    im.setDisplayName(name);
    i.setItemMeta(im);
    return i;
  }

  private void sendMessage(Player pl, String message)
  {
    pl.sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "WeatherControl" + ChatColor.GRAY + "] " + message);
  }

  private void broadcastMessage(String message)
  {
    Bukkit.broadcastMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "WeatherControl" + ChatColor.GRAY + "] " + message);
  }

  private void show(Player pl, Inventory inv)
  {
    // Refreshing first makes the menu show the time of the viewer's own world when it opens.
    updateTime(pl);
    pl.openInventory(inv);
  }

  private void updateTime(Player pl)
  {
    // Because inv is shared, this reading also appears to any other viewer, even one in a
    // different world, until their next refresh.
    World w = pl.getWorld();
    ItemMeta meta = time.getItemMeta();
    meta.setDisplayName(ChatColor.GOLD + "Текущее время: " + ChatColor.GREEN + w.getTime());
    time.setItemMeta(meta);
    inv.setItem(4, time);
  }

  /**
   * Day and night sit in slots 0 and 1, the clock in 4, sun and rain in 7 and 8; updateTime relies
   * on the clock staying in slot 4.
   */
  private void createFirstInventory()
  {
    inv = Bukkit.createInventory(null, 9, "Управление временем и погодой");
    day = createWool(DyeColor.YELLOW, ChatColor.GOLD + "День");
    night = createWool(DyeColor.BLACK, ChatColor.GOLD + "Ночь");
    time = createItem(Material.WATCH, ChatColor.GOLD + "Текущее время");
    sun = createItem(Material.GLOWSTONE_DUST, ChatColor.GOLD + "Солнце");
    storm = createItem(Material.WATER_BUCKET, ChatColor.GOLD + "Дождь");
    inv.setItem(0, day);
    inv.setItem(1, night);
    inv.setItem(4, time);
    inv.setItem(7, sun);
    inv.setItem(8, storm);
  }

  private void createSecondInventory()
  {
    inv2 = Bukkit.createInventory(null, 9, "Начать голосование");
    sun2 = createItem(Material.GLOWSTONE_DUST, ChatColor.GOLD + "Солнечная");
    storm2 = createItem(Material.WATER_BUCKET, ChatColor.GOLD + "Дождливая");
    close = createItem(Material.REDSTONE_BLOCK, ChatColor.RED + "Выход");
    inv2.setItem(0, sun2);
    inv2.setItem(4, close);
    inv2.setItem(8, storm2);
  }
  
  private void startVote(Player pl, String votefor)
  {
	// Needs at least four players online, matching the four yes ballots required to pass.
	if(Bukkit.getOnlinePlayers().length < 4)
	{
	  sendMessage(pl, ChatColor.RED + "Недостаточно игроков для начала голосования!");
	  return;
	}
	  
	// Resetting first clears counts, voters and any leftover timeout before the new vote is marked
	// active.
	resetVote();
	
	activevote = true;
	vote = votefor;

	broadcastMessage(ChatColor.GOLD + "Игрок " + ChatColor.DARK_AQUA + pl.getName() + ChatColor.GOLD + " начал голосование за смену погоды на " + ChatColor.DARK_AQUA + votefor);
	broadcastMessage(ChatColor.DARK_AQUA + "/vote" + ChatColor.GOLD + " - статистика голосования");
    broadcastMessage(ChatColor.DARK_AQUA + "/vote-yes" + ChatColor.GOLD + " - проголосовать за смену погоды");
    broadcastMessage(ChatColor.DARK_AQUA + "/vote-no" + ChatColor.GOLD + " - проголосовать против смену погоды");
	
	BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
	// 6000 ticks is 300 seconds at 20 ticks per second. The task calls stopVote when it fires,
	// and resetVote cancels it when the vote ends earlier.
	votetask = scheduler.scheduleSyncDelayedTask(this, new Runnable()
	{	
  	  public void run()
  	  {
        stopVote();
      }
	}, 6000L); // 5 МИНУТ
	
  }
  
  /**
   * Shared by onEnable, startVote, stopVote and check; cancelling the timeout here keeps a vote
   * that already ended from being announced as expired later.
   */
  private void resetVote()
  {
	yes = 0;
	no = 0;	
	count_yes = 4;
	count_no = 2;
	
    voted.clear();
	
	activevote = false;
	Bukkit.getServer().getScheduler().cancelTask(votetask);
  }
  
  /**
   * Runs from the timeout task; the vote lapses without any weather change.
   */
  private void stopVote()
  {
	resetVote();
   
	broadcastMessage(ChatColor.GREEN + "Время истекло! Голосование завершено!");	
  }
  
  /**
   * Called only when a countdown reaches zero; a passed vote changes the weather in the world
   * named "world", not in the voters' own worlds.
   */
  private void check()
  {
    if(yes == 4)
    {
  	  World w = Bukkit.getWorld("world");
  	  if(vote.contains("Солнечная"))
  	    w.setStorm(false);
  	  if(vote.contains("Дождливая"))
  	   	w.setStorm(true);
  	  broadcastMessage(ChatColor.GREEN + "Голосование завершено! Погода сменена!");
  	  resetVote();
    }
  	else if(no == 2)
  	{
  	  broadcastMessage(ChatColor.GREEN + "Голосование завершено! Игроки против смены погоды!");
  	  resetVote();
  	}
  }

}
