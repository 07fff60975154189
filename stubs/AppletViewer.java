import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *	Stand-in for the appletviewer, run by the script appletviewer beside it:
 *	shows the applet of an HTML file's APPLET tag (CODE, WIDTH, HEIGHT) in a
 *	window of that size, and exits 0 when the window is closed.
 */
@SuppressWarnings("removal")
public class AppletViewer {
	public static void main(String[] args) throws Exception {
		String	html	= Files.readString(Paths.get(args[0]));
		String	code	= attribute(html, "CODE").replaceAll("\\.class$", "");
		Object	loaded	= null;

		try {
			loaded = Class.forName(code).getDeclaredConstructor().newInstance();
		} catch(ReflectiveOperationException | LinkageError e) {
			System.err.println("appletviewer: can't load " + code + ": " + e);
			System.exit(1);
		}

		if(!(loaded instanceof Applet)) {
			System.err.println("appletviewer: " + code + " is no applet");
			System.exit(1);
		}

		final Applet	applet	= (Applet)loaded;
		Frame			frame	= new Frame("Applet Viewer: " + code);

		applet.setPreferredSize(new Dimension(
			Integer.parseInt(attribute(html, "WIDTH")),
			Integer.parseInt(attribute(html, "HEIGHT"))));
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.pack();
		applet.init();
		frame.setVisible(true);
		applet.start();
	}

	/** returns the value of the tag's attribute, "" when it has none. */
	private static String attribute(String html, String name) {
		Matcher	m	= Pattern.compile("\\b" + name + "\\s*=\\s*\"?([^\"\\s>]+)",
			Pattern.CASE_INSENSITIVE).matcher(html);

		return m.find() ? m.group(1) : "";
	}
}
