// Stand-in for the Bukkit server: loads the plug-in in plugin.yml, takes typed commands and chat.
package org.bukkit;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final ConsoleCommandSender console = new ConsoleCommandSender();
	final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<?, ?> commands;
	private final JavaPlugin plugin;

	public Server() throws Exception {
		Bukkit.server = this;
		Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.type(in.nextLine());
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public void type(String line) {
		CommandSender sender = console;
		if (!line.startsWith("/")) {
			sender = player(line.substring(0, line.indexOf(' ')));
			line = line.substring(line.indexOf(' ') + 1);
		}
		String[] words = line.substring(1).split(" ");
		if (!line.startsWith("/")) {
			PlayerChatEvent event = new PlayerChatEvent((Player) sender, line);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				// Broadcasts the typed line as is, unlike Bukkit, which sends the message and
				// format as the event handlers left them.
				Bukkit.broadcastMessage("<" + event.getPlayer().getDisplayName() + "> " + line);
			}
		} else if (sender == console && words[0].equals("op")) {
			player(words[1]).op = true;
		} else if (commands.containsKey(words[0])) {
			// The result is ignored; Bukkit sends the plugin.yml usage text when onCommand returns
			// false.
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command");
		}
	}
}
