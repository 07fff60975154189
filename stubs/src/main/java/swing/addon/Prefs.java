package swing.addon;

import java.awt.Font;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 *	Stand-in for the UI library's Prefs: keeps the places of windows by
 *	name, and gives icons and fonts. Usable before init().
 */
public class Prefs {
	private static final Properties	places	= new Properties();

	/**
	 * reads the places kept in <directory>/<name>.places and writes them
	 * back there when the program ends; with no directory they last for
	 * this run only.
	 */
	public static void init(String name, File directory) {
		if(directory == null) {
			return;
		}

		final File	file	= new File(directory, name + ".places");

		try(FileReader in = new FileReader(file)) {
			places.load(in);
		} catch(IOException e) {
		}

		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try(FileWriter out = new FileWriter(file)) {
				places.store(out, null);
			} catch(IOException e) {
			}
		}));
	}

	/** puts the window where it was last left and keeps its place under the name. */
	public static void add(final String name, final Window window) {
		String	place	= places.getProperty(name);

		if(place != null) {
			String[]	xy	= place.split(",");
			window.setLocation(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
		}

		window.addComponentListener(new ComponentAdapter() {
			public void componentMoved(ComponentEvent e) {
				places.setProperty(name, window.getX() + "," + window.getY());
			}
		});
	}

	/** No art ships: every name gives a blank placeholder icon. */
	public static Icon getIcon(String name) {
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}

	public static Font getSmallFont() {
		return new Font(Font.DIALOG, Font.PLAIN, 10);
	}
}
