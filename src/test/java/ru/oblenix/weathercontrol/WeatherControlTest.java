/*
 * Drives the plug-in that plugin.yml names through the stub Server's console and checks what it
 * prints, along with the world's time and storm flag. Each test types lines that join players with
 * permissions, run commands, click menu slots, right-click and pass ticks. A new Server is built
 * before each test, which enables the plug-in again. type() empties the shared buffer first, so
 * each assertion sees only the output of its own lines. The tests cover the time and weather menu,
 * permission refusals, the console refusal, the control item, and a weather vote: its start, its
 * tally, its yes and no endings and its 6000-tick timeout.
 */
package ru.oblenix.weathercontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class WeatherControlTest
{
  /**
   * The Server prints into this buffer, and type() resets it, so after a call the buffer holds
   * only the output of that call's lines.
   */
  ByteArrayOutputStream buf = new ByteArrayOutputStream();
  Server server;
  World world;

  @Before
  public void start() throws Exception
  {
    // The constructor also sets the static Bukkit.server, so the world must be fetched after it,
    // from this test's own server.
    server = new Server(new PrintStream(buf, true, "UTF-8"));
    world = Bukkit.getWorld("world");
  }

  /**
   * Types the lines into the console and returns what it printed for them.
   */
  String type(String... lines) throws Exception
  {
    buf.reset();
    for (String line : lines)
      server.handle(line);
    return buf.toString("UTF-8");
  }

  int count(String out, String text)
  {
    // The limit of -1 keeps trailing empty pieces, so a match at the very end still counts. For
    // example, "xAyA" split on "A" gives three pieces, which counts 2. The text is read as a
    // regular expression.
    return out.split(text, -1).length - 1;
  }

  void startRainVote() throws Exception
  {
    // Only a may start votes. Four players are online because starting needs four (see
    // voteMenuClosesAndNeedsFourPlayers). Slot 8 of the vote menu starts a vote for rain.
    type("join a weathercontrol.vote", "join b", "join c", "join d", "a /wc-vote", "a click 8");
  }

  @Test
  public void menuSetsTimeAndWeather() throws Exception
  {
    type("join a weathercontrol.use");
    // Slot 4 of the menu shows the current time, which is 0 in a new world.
    assertTrue(type("a /wc").contains("4 WATCH Текущее время: 0"));
    String out = type("a click 0");
    assertTrue(out.contains("[a] [WeatherControl] День установлен!\n[a] menu closed"));
    assertEquals(1000, world.getTime());
    assertTrue(type("a /wc", "a click 1").contains("Ночь установлена!\n[a] menu closed"));
    assertEquals(14000, world.getTime());
    assertTrue(type("a /wc", "a click 8").contains("Дождь включён!\n[a] menu closed"));
    assertTrue(world.hasStorm());
    assertTrue(type("a /wc", "a click 7").contains("Солнечная погода установлена!\n[a] menu closed"));
    assertFalse(world.hasStorm());
    // 50 ticks move the time from 14000 to 14050. Clicking slot 4 leaves the menu open, so the
    // server prints it again with the new time.
    out = type("a /wc", "tick 50", "a click 4");
    assertTrue(out.endsWith("Текущее время: 14050\n[a]   7 GLOWSTONE_DUST Солнце\n[a]   8 WATER_BUCKET Дождь\n"));
    assertFalse(out.contains("closed"));
  }

  @Test
  public void withoutPermissionNothingOpensOrIsGiven() throws Exception
  {
    // a lacks every permission, so /wc, /wc-give and /wc-vote give 3 refusals. b may take the item
    // but not use it, so b's right click gives the 4th.
    String out = type("join a", "join b weathercontrol.give", "a /wc", "a /wc-give", "a /wc-vote", "b /wc-give", "b RIGHT_CLICK_AIR");
    assertEquals(4, count(out, "Нет прав!"));
    assertEquals(1, count(out, "Предмет выдан!"));
    assertFalse(out.contains("menu"));
  }

  @Test
  public void consoleIsRefused() throws Exception
  {
    assertEquals("[console] Only players can use it!\n", type("console /wc"));
  }

  @Test
  public void controlItemOpensMenuOnRightClickOnly() throws Exception
  {
    type("join a weathercontrol.use weathercontrol.give");
    assertFalse(type("a RIGHT_CLICK_AIR").contains("menu"));
    assertTrue(type("a /wc-give").contains("Предмет выдан!"));
    assertTrue(type("a RIGHT_CLICK_AIR").contains("[a] menu: Управление временем и погодой"));
    assertTrue(type("a RIGHT_CLICK_BLOCK").contains("[a] menu: Управление временем и погодой"));
    assertFalse(type("a LEFT_CLICK_AIR").contains("menu"));
    // The hand is slot 0 in the stub, so putting another item there stops the right click from
    // opening the menu.
    Bukkit.getOnlinePlayers()[0].getInventory().setItem(0, new ItemStack(Material.MAGMA_CREAM));
    assertFalse(type("a RIGHT_CLICK_AIR").contains("menu"));
  }

  @Test
  public void voteMenuClosesAndNeedsFourPlayers() throws Exception
  {
    type("join a weathercontrol.vote");
    assertTrue(type("a /wc-vote").contains("[a] menu: Начать голосование"));
    // Slot 4 of the vote menu only closes the menu and prints nothing else.
    assertEquals("[a] menu closed\n", type("a click 4"));
    // With one player online the vote is refused, so /vote finds no vote and nothing is broadcast.
    String out = type("a /wc-vote", "a click 0", "a /vote");
    assertTrue(out.contains("Недостаточно игроков для начала голосования!"));
    assertTrue(out.contains("Голосование не начато!"));
    assertFalse(out.contains("[all]"));
  }

  @Test
  public void fourYesVotesChangeTheWeather() throws Exception
  {
    startRainVote();
    // The buffer still holds the output of startRainVote's last call, which includes a's vote
    // broadcast.
    assertTrue(buf.toString("UTF-8").contains("[all] [WeatherControl] Игрок a начал голосование за смену погоды на Дождливая"));
    assertTrue(type("a /vote-yes").contains("Осталось 3 голоса!"));
    assertTrue(type("b /vote-yes").contains("Осталось 2 голоса!"));
    // Repeat votes are refused whether they match the first vote or not, giving 2 refusals.
    assertEquals(2, count(type("a /vote-yes", "b /vote-no"), "Вы уже голосовали!"));
    assertTrue(type("c /vote-yes").contains("Осталось 1 голоса!"));
    // /vote only reports the tally: 3 yes votes do not yet change the weather.
    String out = type("a /vote");
    assertTrue(out.contains("За смену погоды проголосовали: 3 человек"));
    assertTrue(out.contains("Против смены погоды проголосовали: 0 человек"));
    assertFalse(world.hasStorm());
    assertTrue(type("d /vote-yes").contains("[all] [WeatherControl] Голосование завершено! Погода сменена!"));
    assertTrue(world.hasStorm());
    assertTrue(type("a /vote").contains("Голосование не начато!"));
  }

  @Test
  public void twoNoVotesEndTheVote() throws Exception
  {
    startRainVote();
    // One no vote leaves one more needed, and a second no ends the vote. So c's later yes finds no
    // vote.
    String out = type("a /vote-no", "b /vote-no", "c /vote-yes");
    assertTrue(out.contains("Остался 1 голос!"));
    assertTrue(out.contains("[all] [WeatherControl] Голосование завершено! Игроки против смены погоды!"));
    assertTrue(out.contains("Голосование не начато!"));
    assertFalse(world.hasStorm());
    // The first vote began at tick 0 and 6000 ticks pass, but no timeout message appears, so the
    // ended vote's timer no longer fires. The new vote's tally also starts again at 0.
    out = type("tick 3000", "a /wc-vote", "a click 8", "tick 3000", "a /vote");
    assertFalse(out.contains("Время истекло!"));
    assertTrue(out.contains("За смену погоды проголосовали: 0 человек"));
  }

  @Test
  public void voteEndsByItselfAfter6000Ticks() throws Exception
  {
    startRainVote();
    // The timeout fires on the 6000th tick, not before. Meanwhile a second vote is refused.
    assertFalse(type("tick 5999").contains("Время истекло!"));
    assertTrue(type("a /wc-vote").contains("В данный момент уже проходит голосование!"));
    assertTrue(type("tick 1").contains("[all] [WeatherControl] Время истекло! Голосование завершено!"));
    // Once the vote times out, yes, no and /vote are each refused.
    assertEquals(3, count(type("a /vote-yes", "a /vote-no", "a /vote"), "Голосование не начато!"));
  }

  @Test
  public void authorIsNamed() throws Exception
  {
    assertTrue(type("join a", "a /wc-author").contains("[a] [WeatherControl] Автор плагина: ExampleAuthor"));
  }
}
