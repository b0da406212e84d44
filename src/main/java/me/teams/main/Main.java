/*
 * Sorts players who run /team join into a red or a blue team, keeping each player's display name
 * and team in one in-memory map. The command handler fills and empties that map, the chat listener
 * reads it to colour members' names, and the teleport helper reads it to gather a team at the
 * sender's position. The map is held only in memory, so nothing in it outlasts the plugin
 * instance.
 */
package me.teams.main;

import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Keys are display names as they were at join time, and values are only the literals "red" or
	 * "blue". Leave, chat and teleport find a player only while that display name is unchanged.
	 */
	HashMap<String,String> team = new HashMap<>();
	
	/**
	 * Prefix put at the start of every message the plugin sends.
	 */
	public String str = ChatColor.AQUA + "[Team]" + ChatColor.WHITE + " ";
	/**
	 * A single toggle shared by all players, so joins alternate red, blue, red no matter who is
	 * joining.
	 */
	public boolean nextRed = true;
	
	public void onEnable() {
		
		// Registering this object as a listener is what lets onChat receive chat events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
        
		ConsoleCommandSender c = Bukkit.getConsoleSender();
		
		this.team.clear();
		
		c.sendMessage(str + "Team plugin enabled!"); 
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
			
		// Any other label falls through to the final return false.
		if(commandLabel.equalsIgnoreCase("team")) {
				
				// The console is refused here. Senders that are neither console nor player, such
				// as command blocks, reach return false.
				if (sender instanceof ConsoleCommandSender) {
					
					sender.sendMessage(str + ChatColor.RED + "You can use this command only in-game!");
					return true;
				}
				
				if (sender instanceof Player) {
					
					Player p = (Player)sender;
					
					if (args.length == 0) {
						
						p.sendMessage(str + ChatColor.AQUA + "-------------------------------");
						p.sendMessage(str + "/team " + ChatColor.GOLD + "join");
						p.sendMessage(str + "/team " + ChatColor.GOLD + "leave");
						p.sendMessage(str + "/team " + ChatColor.GOLD + "clear");
						p.sendMessage(str + "/team " + ChatColor.GOLD + "tp");
						p.sendMessage(str + ChatColor.AQUA + "-------------------------------");
						
						return true;
					}
					
					if (args[0].equalsIgnoreCase("join")) {
						
						// A repeat join overwrites the player's entry and still flips the toggle.
						// For example, if A joins (red) and then joins again (blue), the toggle is
						// back to true, so the next player B also gets red.
						if (nextRed) {
						team.put(p.getDisplayName(), "red");
						
						p.sendMessage(str + "You joined the " + ChatColor.RED + "red" + ChatColor.WHITE + " team!");
						
						nextRed = false;
						
						return true;
						
						}
						
						team.put(p.getDisplayName(), "blue");
						
						p.sendMessage(str + "You joined the " + ChatColor.BLUE + "blue" + ChatColor.WHITE + " team!");
						
						nextRed = true;

						return true;
					}
					
					if (args[0].equalsIgnoreCase("leave")) {
						if (team.containsKey(p.getDisplayName())) {
							team.remove(p.getDisplayName());
							
							p.sendMessage(str + "You have been removed from your team!");
							Bukkit.getConsoleSender().sendMessage(str + p.getDisplayName() + ChatColor.GREEN + " is removed from the HashMap!");
							return true;
						}
						
						p.sendMessage(str + ChatColor.RED + "You are not in a team!");

						return true;
					}
					
					if (args[0].equalsIgnoreCase("clear")) {
						
						// Clearing empties the map but leaves nextRed unchanged, so later joins
						// continue the existing alternation.
						if (p.hasPermission("team.clear")) {
							
							team.clear();
							
							p.sendMessage(str + ChatColor.GREEN + "You cleared the teams!");
							Bukkit.getConsoleSender().sendMessage(str + p.getDisplayName() + ChatColor.RED + " Cleared the teams!");

							return true;
						}
						
						p.sendMessage(str + ChatColor.RED + "You dont have permission to use this command!");
						Bukkit.getConsoleSender().sendMessage(str + ChatColor.RED + p.getDisplayName() + " tryed the command /team clear!");
						
						return true;
					}
					
					if (args[0].equalsIgnoreCase("tp")) {
						
						if (p.hasPermission("team.tp")) {
							
							// With only "tp" given, args[1] does not exist, so the usage line is
							// shown before any index is read.
							if(args.length == 1) {
								p.sendMessage(str + ChatColor.GREEN + "/team tp red|blue|all");
								return true;
							}
							
							if (args[1].equalsIgnoreCase("red")) {
								teleport("red", team, p);
								return true;
							}
							
							if (args[1].equalsIgnoreCase("blue")) {
								teleport("blue", team, p);
								return true;
							}
							
							if (args[1].equalsIgnoreCase("all")) {
								teleport("all", team, p);
								return true;
							}
							
							p.sendMessage(str + ChatColor.RED + "Invalid args!");	
							return true;
						}
						
						p.sendMessage(str + ChatColor.RED + "You dont have permission to use this command!");
						Bukkit.getConsoleSender().sendMessage(str + ChatColor.RED + p.getDisplayName() + " tryed the command /team tp!");
						
						return true;
					}
					
					// Unknown subcommands get this message and then fall through to return false
					// at the end.
					p.sendMessage(str + ChatColor.RED + "The command: " + ChatColor.WHITE + "/team " + ChatColor.GOLD + args[0] + ChatColor.RED + " is not found!");
				}
			}
			return false;
		}
	
	@EventHandler
	public void onChat (PlayerChatEvent e) {
		
		// Players not in the map chat normally. A member's line is broadcast with the name in
		// their team colour, and any value other than red gives blue.
		if (team.containsKey(e.getPlayer().getDisplayName())) {
			if(team.get(e.getPlayer().getDisplayName()) == "red") {
				
				Bukkit.broadcastMessage(ChatColor.RED + (e.getPlayer().getDisplayName() + ChatColor.WHITE + ": " + e.getMessage()));

			}	else {
				Bukkit.broadcastMessage(ChatColor.BLUE + (e.getPlayer().getDisplayName() + ChatColor.WHITE + ": " + e.getMessage()));
			}
			// Cancelling drops the normal chat line, so each member's message appears only once,
			// in its coloured form.
			e.setCancelled(true);
		}
		
	}
	
	/**
	 * Loops over online players and moves each one that is in the map and matches the chosen team
	 * to the sender's current location. "all" means every online player in the map, not every
	 * online player, and the sender is included if they match. The success message is sent even
	 * when nobody moved.
	 */
	@EventHandler
	public void teleport(String teamString,HashMap<String,String> teams, Player tp) {

			for (Player p: Bukkit.getOnlinePlayers()) {
				if (teams.containsKey(p.getDisplayName())) {
					if (teamString == "red" && teams.get(p.getDisplayName()) == "red") {
						   
						p.teleport(tp.getLocation());
						p.sendMessage(str + "Team " + ChatColor.RED + "red" + ChatColor.WHITE + " teleported to: " + ChatColor.GREEN + tp.getDisplayName());
							
					}if (teamString == "blue" && teams.get(p.getDisplayName()) == "blue") {
						
						p.teleport(tp.getLocation());
						p.sendMessage(str + "Team " + ChatColor.BLUE + "blue" + ChatColor.WHITE + " teleported to: " + ChatColor.GREEN + tp.getDisplayName());

				}if (teamString == "all") {
					
					p.teleport(tp.getLocation());
					p.sendMessage(str + "You have been teleported to: " + ChatColor.GREEN + tp.getDisplayName());

				}
					
						
				
			}
		}
			
		tp.sendMessage(str + ChatColor.GREEN + "Succesfully teleported the players!");
	}

}
