package swing.addon.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;

/**
 *	Stand-in for the UI library's FileAccess: reads a text file line by line.
 */
public class FileAccess extends BufferedReader {
	public FileAccess(String file) throws FileNotFoundException {
		super(new FileReader(file));
	}
}
