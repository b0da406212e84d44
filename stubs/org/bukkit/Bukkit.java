// Stand-in for the Bukkit API: hands calls on to the Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.console;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	/**
	 * Returns nothing here; Bukkit returns how many received it.
	 */
	public static void broadcastMessage(String message) {
		for (Player receiver : server.players.values()) {
			receiver.sendMessage(message);
		}
		server.console.sendMessage(message);
	}
}
