// Stand-in for the Bukkit 1.12 API: only what the plug-in and the stand-in server call (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** config.yml as nested YAML maps; a dotted path names nested keys. The file's values come before the defaults. */
public class FileConfiguration {

	private final File file;
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	public FileConfiguration(File file) {
		this.file = file;
		load();
	}

	/**
	 * Unlike Bukkit's reloadConfig, which builds a new configuration, this keeps the same object
	 * and the defaults added to it.
	 */
	public void load() {
		root = new LinkedHashMap<String, Object>();
		if(file.exists()) {
			try(Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				Map<String, Object> map = new Yaml().load(reader);
				if(map != null) {
					root = map;
				}
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** Writes the file's values, and with copyDefaults every default that the file lacks. */
	@SuppressWarnings("unchecked")
	public void save() {
		for(Map.Entry<String, Object> entry : defaults.entrySet()) {
			if(copyDefaults && find(entry.getKey()) == null) {
				String[] keys = entry.getKey().split("\\.");
				Map<String, Object> map = root;
				for(int i = 0; i < keys.length - 1; i++) {
					if(!(map.get(keys[i]) instanceof Map)) {
						map.put(keys[i], new LinkedHashMap<String, Object>());
					}
					map = (Map<String, Object>) map.get(keys[i]);
				}
				map.put(keys[keys.length - 1], entry.getValue());
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, writer);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * A value that is not a number gives 0 here, where Bukkit falls back to the default's number.
	 */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	private Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	private Object find(String path) {
		Object value = root;
		for(String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
}
