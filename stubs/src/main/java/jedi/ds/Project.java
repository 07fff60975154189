package jedi.ds;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 *	Stand-in for the editor's project: the packages and classes of the
 *	.java files in a folder.
 */
public class Project {
	private static final Pattern	PACKAGE	=
		Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
	private static final Pattern	CLASS	=
		Pattern.compile("\\bclass\\s+(\\w+)(?:\\s+extends\\s+([\\w.]+))?");

	/** where the project's classes are compiled to */
	public static File	compileDir	= null;

	private final Package[]	packages;

	/** reads the first class of each .java file, packages and files in name order. */
	public Project(File folder) throws IOException {
		TreeMap<String, Package>	byName	= new TreeMap<>();
		List<Path>					files;

		try(Stream<Path> walk = Files.walk(folder.toPath())) {
			files = walk.filter(p -> p.toString().endsWith(".java"))
				.sorted().collect(Collectors.toList());
		}

		for(Path file : files) {
			String	source	= Files.readString(file);
			Matcher	pack	= PACKAGE.matcher(source);
			Matcher	cls		= CLASS.matcher(source);

			if(cls.find()) {
				String	name	= pack.find() ? pack.group(1) : "";
				String	superC	= cls.group(2) == null ? "" : cls.group(2);

				byName.computeIfAbsent(name, n -> new Package()).getClasses()
					.add(new Class(name, cls.group(1), superC));
			}
		}

		packages = byName.values().toArray(new Package[0]);
	}

	public Package[] getPackages() {
		return packages;
	}
}
