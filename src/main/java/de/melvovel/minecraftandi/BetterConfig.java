/*
 * Holds the settings of one YAML file in an insertion-ordered map. load() swaps in the parsed map
 * only when the file exists and parses to something non-null. Each getter stores its default under
 * a key the map lacks before reading it, and save() dumps the whole map in block style, so the
 * defaults used between load() and save() end up in the file.
 */
package de.melvovel.minecraftandi;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * The settings in a YAML file: a missing setting takes its default, and save() writes them all back.
 */
public class BetterConfig
{
	private final File file;
	private Map<String, Object> settings = new LinkedHashMap<String, Object>();

	public BetterConfig(File file)
	{
		this.file = file;
	}

	public void load()
	{
		if (file.exists())
		{
			try (Reader reader = new FileReader(file))
			{
				Map<String, Object> loaded = new Yaml().load(reader);
				if (loaded != null)
					settings = loaded;
			}
			catch (IOException ex)
			{
				// On a read error the message is only printed and the previous map stays in use.
				ex.printStackTrace();
			}
		}
	}

	public boolean getBoolean(String path, boolean def)
	{
		// putIfAbsent keeps a loaded value even when it has the wrong type; the default is
		// returned, but the odd value stays in the map and is saved again.
		settings.putIfAbsent(path, def);
		Object value = settings.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public int getInt(String path, int def)
	{
		settings.putIfAbsent(path, def);
		Object value = settings.get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public void save()
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file))
		{
			new Yaml(options).dump(settings, writer);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
}
