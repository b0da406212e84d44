/*
 * Drives the team plug-in end to end through the stub server. Each typed line starts either with a
 * player's name or, for the console, with a slash, and the tests check the messages each sender
 * collected. A new Server is built before every test, so each test starts with a new plug-in
 * instance and no players.
 */
package me.teams.main;

import static org.junit.Assert.*;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server();
	}

	// types the lines; gives NAME's (null: the console's) last message, uncoloured
	private String last(String name, String... lines) {
		for (String line : lines) {
			server.type(line);
		}
		// Players are created on first mention, so a name that has never received anything gives
		// an empty list, and get then fails on index -1.
		List<String> messages = (name == null ? Bukkit.getConsoleSender() : server.player(name)).messages;
		// Colour codes are removed first so that the "[Team] " prefix can be matched as plain
		// text.
		return ChatColor.stripColor(messages.get(messages.size() - 1)).replace("[Team] ", "");
	}

	private Object at(String name) {
		return server.player(name).getLocation();
	}

	@Test
	public void enableTellsTheConsole() {
		assertEquals("Team plugin enabled!", last(null));
	}

	@Test
	public void teamAloneListsTheSubcommands() {
		server.type("alice /team");
		assertTrue(ChatColor.stripColor(server.player("alice").messages.toString()).contains("/team join, [Team] /team leave, [Team] /team clear, [Team] /team tp"));
	}

	@Test
	public void consoleCannotUseTeam() {
		assertEquals("You can use this command only in-game!", last(null, "/team join"));
	}

	@Test
	public void joinAlternatesRedAndBlue() {
		assertEquals("You joined the blue team!", last("bob", "alice /team join", "bob /team join"));
		assertEquals("You joined the red team!", last("carol", "carol /team join"));
	}

	@Test
	public void leaveRemovesAMemberOnce() {
		assertEquals("alice is removed from the HashMap!", last(null, "alice /team join", "alice /team leave"));
		assertEquals("You are not in a team!", last("alice", "alice /team leave"));
	}

	@Test
	public void clearNeedsThePermission() {
		assertEquals("alice tryed the command /team clear!", last(null, "bob /team join", "alice /team clear"));
		// Only the last message is checked, so whatever clear tells alice is skipped; bob's chat
		// arriving in the plain <name> form shows that clear took him off his team.
		assertEquals("<bob> hi", last("alice", "/op alice", "alice /team clear", "bob hi"));
	}

	@Test
	public void tpNeedsThePermissionAndBringsTheChosenTeam() {
		assertEquals("dave tryed the command /team tp!", last(null, "alice /team join", "bob /team join", "dave /team tp"));
		assertEquals("/team tp red|blue|all", last("dave", "/op dave", "/op frank", "dave /team tp"));
		assertEquals("Invalid args!", last("dave", "dave /team tp green"));
		last("dave", "dave /team tp red");
		// Identity works here because the stub player keeps the very Location object it was
		// teleported to.
		assertSame(at("dave"), at("alice"));
		assertNotSame(at("dave"), at("bob"));
		last("frank", "frank /team tp blue");
		assertSame(at("frank"), at("bob"));
		assertSame(at("dave"), at("alice"));
		last("dave", "dave /team tp all");
		assertSame(at("dave"), at("bob"));
	}

	@Test
	public void unknownSubcommandIsNotFound() {
		assertEquals("The command: /team fly is not found!", last("alice", "alice /team fly"));
	}

	@Test
	public void teamChatIsInTheTeamColour() {
		last(null, "alice /team join", "bob /team join", "alice hi", "bob hey", "carol hello");
		String red = ChatColor.RED + "alice" + ChatColor.WHITE + ": hi", blue = ChatColor.BLUE + "bob" + ChatColor.WHITE + ": hey";
		// Index 0 is the enable message, so indexes 1 to 4 are the three chat lines, compared with
		// their colour codes kept.
		assertEquals(List.of(red, blue, "<carol> hello"), Bukkit.getConsoleSender().messages.subList(1, 4));
	}
}
