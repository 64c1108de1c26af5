package de.melvovel.minecraftandi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.Main;
import org.junit.Before;

/**
 * Starts the stand-in server with xLevel loaded from its plugin.yml, as the README's start does, in the tests' working
 * directory, types lines on its console and hands back all it printed.
 */
public abstract class XLevelConsole
{
	/**
	 * Each test starts without settings or player files left by an earlier one.
	 */
	@Before
	public void removeSavedData() throws IOException
	{
		if (new File("plugins").exists())
		{
			try (Stream<Path> files = Files.walk(Paths.get("plugins")))
			{
				// Files.walk lists a folder before its contents; reversing the order deletes the
				// contents first, because File.delete fails on a folder that is not empty.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/** What a test looks at, or changes, while the server runs. */
	protected interface Check
	{
		void run() throws Exception;
	}

	/** Starts the server, types the lines, stops it and returns what it printed. */
	protected static String console(String... lines) throws Exception
	{
		return console(null, lines);
	}

	/** The same, running the check where a line says "check". */
	protected static String console(Check check, String... lines) throws Exception
	{
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Server.print writes to System.out, so this captures everything the server and the
		// players were shown.
		System.setOut(new PrintStream(printed, true));
		try
		{
			// At the end of the lines readLine gives null, which also stops the server and
			// disables the plug-ins, without a "stop" line.
			Main.run(new BufferedReader(new StringReader(String.join("\n", lines)))
			{
				@Override
				public String readLine() throws IOException
				{
					String line = super.readLine();
					if ("check".equals(line))
					{
						try
						{
							check.run();
						}
						catch (Exception e)
						{
							// readLine may throw only IOException; a failed assertion is an Error,
							// not an Exception, and passes through unwrapped.
							throw new IOException(e);
						}
						// The server skips blank lines, so the check line dispatches nothing.
						return "";
					}
					return line;
				}
			}, System.getProperty("xlevel.plugin"));
		}
		finally
		{
			// Restored even when the server or a check throws.
			System.setOut(stdout);
		}
		return printed.toString();
	}

	protected static void write(String path, String text) throws IOException
	{
		Files.createDirectories(Paths.get(path).getParent());
		Files.write(Paths.get(path), text.getBytes());
	}

	protected static String read(String path) throws IOException
	{
		return new String(Files.readAllBytes(Paths.get(path)));
	}

	/** A player's saved class, level and exp, read by the server at its start. */
	protected static void player(String name, String data) throws IOException
	{
		write("plugins/xLevel/players/" + name + ".PLAYERDATA", data);
	}

	protected static void assertSees(String printed, String... lines)
	{
		for (String line : lines)
		{
			assertTrue("expected «" + line + "» in:\n" + printed, printed.contains(line));
		}
	}

	protected static void assertNotSees(String printed, String... lines)
	{
		for (String line : lines)
		{
			assertFalse("did not expect «" + line + "» in:\n" + printed, printed.contains(line));
		}
	}
}
