/*
 * Checks the AppletStarter plug-in through the editor's menus. Each test compiles sources into a
 * fresh project folder and starts the editor on it. It then sets the viewer in the prefs frame and
 * reads back frames, dialogs or captured output. Closing the editor stores each plug-in's prefs,
 * so close() followed by start() shows what survives a restart.
 */
package jedi.plugins.appletstarter;

import static jedi.EditorDriver.*;
import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import swing.addon.FileString;
import swing.addon.Separator;
import swing.addon.TextArea;

public class AppletStarterTest {
	private static final String	VIEWER	= new File("stubs/appletviewer").getAbsolutePath();
	/**
	 * Prints its size on start, then posts a window-closing event to its parent Frame, so a viewer
	 * that stops the applet on closing prints "stopped" and ends by itself.
	 */
	private static final String	HELLO	= "package demo;\n"
		+ "import java.applet.Applet;\n"
		+ "import java.awt.event.WindowEvent;\n"
		+ "public class Hello extends Applet {\n"
		+ "  public void start() {\n"
		+ "    System.out.println(\"started \" + getWidth() + \"x\" + getHeight());\n"
		+ "    getToolkit().getSystemEventQueue().postEvent(new WindowEvent((java.awt.Frame)getParent(), WindowEvent.WINDOW_CLOSING));\n"
		+ "  }\n"
		+ "  public void stop() { System.out.println(\"stopped\"); }\n"
		+ "}\n";

	@Rule
	public TemporaryFolder	temp	= new TemporaryFolder();

	@After
	public void closeEditor() throws Exception {
		// Each test leaves the editor open; closing it disposes every window, so the next test's
		// frame() and dialog() can't find a leftover one.
		close();
	}

	/** a project folder with the sources, named by their first words, compiled into it */
	private File project(String... sources) throws Exception {
		File	folder	= temp.newFolder();

		for(String source : sources) {
			// The greedy .* takes the word after the last "class ", across lines thanks to (?s):
			// HELLO gives Hello.java.
			File	file	= new File(folder, source.replaceAll("(?s).*class (\\w+).*", "$1") + ".java");
			Files.writeString(file.toPath(), source);
			// Compiles each file by itself into the folder, with -d placing demo.Hello under
			// demo/; the exit code is not checked.
			ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", folder.getPath(), file.getPath());
		}
		return folder;
	}

	/** chooses the viewer in the Prefs frame, with OK or Cancel, and returns the path it showed. */
	private String prefs(String viewer, String button) throws Exception {
		menu("AppletStarter preferences");
		Frame		frame	= frame("Jedi: Prefs for AppletStarter");
		JTextField	field	= find(find(frame, FileString.class), JTextField.class);
		String		shown	= field.getText();

		field.setText(viewer);
		press(button(frame, button));
		// press() clicks later on the event thread, so wait until the button has hidden the frame.
		await(() -> frame.isShowing() ? null : frame);
		return shown;
	}

	@Test
	public void startsTheAppletInTheViewer() throws Exception {
		ByteArrayOutputStream	out	= new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		start(project("class Other {}", HELLO));
		prefs(VIEWER, "OK");

		menu("Starts an applet.");
		Frame	frame	= frame("Jedi: AppletStarter");
		assertEquals("demo.Hello", find(frame, Separator.class).getText());
		assertEquals("<APPLET CODE=\"demo.Hello.class\"\n\tWIDTH=500\n\tHEIGHT=400>\n</APPLET>",
			find(frame, TextArea.class).getText());
		press(button(frame, "Cancel"));
		await(() -> frame.isShowing() ? null : frame);

		menu("Starts an applet.");
		press(button(frame("Jedi: AppletStarter"), "Start Applet"));
		await(() -> out.toString().contains("stopped") ? out : null);
		// Cancel started nothing: the one viewer ran the applet at its tag's size.
		assertEquals("----- OUTPUT OF APPLET -----\nstarted 500x400\nstopped\n", out.toString());
	}

	@Test
	public void aViewerThatFailsIsReportedAndThePrefsLastTillTheNextStart() throws Exception {
		File	folder	= project("class Other {}", "class Hello2 extends java.applet.Applet {}");
		String	tags	= "<APPLET CODE=\"Nothing.class\" WIDTH=10 HEIGHT=10>";
		start(folder);
		prefs(VIEWER, "OK");

		menu("Starts an applet.");
		Frame	frame	= frame("Jedi: AppletStarter");
		find(frame, TextArea.class).setText(tags);
		press(button(frame, "Start Applet"));
		// The viewer can't load Nothing.class and exits with 1, which the plug-in shows as an
		// error dialog.
		assertEquals("Process exited with return value: 1", dialog());

		close();
		start(folder);
		assertEquals(VIEWER, prefs(VIEWER, "Cancel"));
		menu("Starts an applet.");
		// The tag typed before the restart comes back, so it is kept along with the prefs.
		assertEquals(tags, find(frame("Jedi: AppletStarter"), TextArea.class).getText());
	}

	@Test
	public void cancelInThePrefsFramePutsTheStoredViewerBack() throws Exception {
		start(project("class Other {}"));
		prefs(VIEWER, "OK");
		prefs("/bin/false", "Cancel");
		assertEquals(VIEWER, prefs(VIEWER, "Cancel"));
	}

	@Test
	public void aProjectWithoutAppletGivesAnError() throws Exception {
		// Panel2 extends Panel, the superclass of Applet, but is no applet, so no class qualifies.
		start(project("class Other {}", "class Panel2 extends java.awt.Panel {}"));
		menu("Starts an applet.");
		assertEquals("None of your classes is a subclass of java.applet.Applet!", dialog());
	}
}
