package jedi;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import jedi.ds.Project;

import swing.addon.Prefs;

/**
 *	Stand-in for the editor that loads the plug-ins: a text area, a tool
 *	bar and a Plugins menu over a folder of Java sources. Start it with
 *	the folder as its one argument.
 */
public class Jedi {
	private static final String[]	PLUGINS	= {
		"jedi.plugins.appletstarter.AppletStarter",
		"jedi.plugins.textwizard.TextWizard"
	};

	private static Editor	editor	= null;

	/** The editor window. */
	public static class Editor extends JFrame {
		private final Project	project;

		Editor(Project project) {
			super("Jedi - " + Project.compileDir);
			this.project = project;
		}

		public Project getProject() {
			return project;
		}
	}

	/** The compiler the project is compiled with. */
	public static class Compiler {
		/** returns the classpath the project is compiled against: this JVM's own. */
		public String getClasspath() {
			return System.getProperty("java.class.path");
		}
	}

	public static File getHomeDirectory() {
		return new File(System.getProperty("user.home"), "Jedi");
	}

	public static Editor getEditor() {
		return editor;
	}

	public static Compiler getCompiler() {
		return new Compiler();
	}

	public static void main(String[] args) throws Exception {
		final File	home		= getHomeDirectory();
		final File	prefsFile	= new File(home, "plugins.prefs");
		Map<String, Object>	saved	= new HashMap<>();

		if(prefsFile.exists()) {
			try(ObjectInputStream in = new ObjectInputStream(new FileInputStream(prefsFile))) {
				saved = (Map<String, Object>)in.readObject();
			}
		}

		Project.compileDir = new File(args[0]).getAbsoluteFile();
		Prefs.init("Jedi", home);
		editor = new Editor(new Project(Project.compileDir));

		final Map<String, JediPlugin>	plugins	= new LinkedHashMap<>();
		JToolBar	tools	= new JToolBar();
		JMenu		menu	= new JMenu("Plugins");

		for(String name : PLUGINS) {
			final JediPlugin	plugin	=
				(JediPlugin)Class.forName(name).getDeclaredConstructor().newInstance();
			String				simple	= name.substring(name.lastIndexOf('.') + 1);

			plugins.put(name, plugin);
			plugin.setInstallationPath(new File(home, "plugins/" + simple + ".jar").getPath());
			if(saved.get(name) != null) {
				plugin.setPrefs(saved.get(name));
			}

			if(plugin.getComponent() != null) {
				tools.add(plugin.getComponent());
			}

			JMenuItem	item	= menu.add(new JMenuItem(plugin.getDescription(), plugin.getIcon()));
			item.setToolTipText(plugin.getAuthor() + " " + plugin.getVersion() + "." + plugin.getRevision());
			item.addActionListener(e -> plugin.execute());

			if(plugin.hasPreferencesFrame()) {
				menu.add(simple + " preferences").addActionListener(e -> plugin.editPrefs());
			}
		}

		//
		//	Closing the window keeps each plug-in's prefs and ends the editor.
		//
		editor.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				HashMap<String, Object>	prefs	= new HashMap<>();

				plugins.forEach((name, plugin) -> prefs.put(name, plugin.getPrefs()));
				home.mkdirs();
				try(ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(prefsFile))) {
					out.writeObject(prefs);
				} catch(IOException x) {
					x.printStackTrace();
				}

				for(Window w : Window.getWindows()) {
					w.dispose();
				}
			}
		});

		JMenuBar	bar	= new JMenuBar();
		bar.add(menu);
		editor.setJMenuBar(bar);
		editor.add(tools, BorderLayout.NORTH);
		editor.add(new JScrollPane(new JTextArea(25, 80)));
		editor.pack();
		editor.setVisible(true);
	}
}
