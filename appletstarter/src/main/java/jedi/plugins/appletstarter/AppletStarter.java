/*
 * Lets the editor run an applet class from the current project in an external appletviewer
 * process. execute() searches the project's packages for the first class whose declared superclass
 * is Applet or java.applet.Applet, then shows ExecuteFrame, where the user edits the APPLET tags
 * kept for that class name in the prefs table. Starting the applet saves those tags, writes them
 * to one HTML file under the home tmp directory, and launches the configured viewer on it in a
 * background thread. OutputFetcher threads copy the process output to System.out. PrefsFrame edits
 * the viewer path held in the same prefs table, so replacing that table through setPrefs changes
 * what both frames read.
 */
package jedi.plugins.appletstarter;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;

import jedi.Jedi;
import jedi.JediPlugin;
import jedi.ds.Class;
import jedi.ds.Package;
import jedi.ds.Project;

import jreqtools.JReqTools;

import swing.addon.FileString;
import swing.addon.Frame;
import swing.addon.GUISystem;
import swing.addon.NButtons;
import swing.addon.OkCancelButtons;
import swing.addon.Prefs;
import swing.addon.Separator;
import swing.addon.Strut;
import swing.addon.TextArea;
import swing.addon.YFramePanel;

/**
 *	A JediPlugin for running applets.
 *
 *	@see		jedi.JediPlugin
 */
public class AppletStarter implements JediPlugin {
	//
	//	Constants
	//
	protected static final String APPLETVIEWER		= "Appletviewer";
	protected static final String INSTALLATION_PATH	= "InstallationPath";
	protected static final String DEFAULT_HTML_FILE	= "DefaultHTMLFile";

	//
	//	Private Static Members
	//
	private static File saveDirectory = null;


	//
	//	Private Members
	//
	private Hashtable	prefs;
	/**
	 * Both frames are created lazily on first use and then reused, so their field contents persist
	 * between openings.
	 */
	private PrefsFrame	prefsFrame	= null;
	private ExecuteFrame	executeFrame	= null;

	/**
	 * Dialog that shows the APPLET tags for one class and saves and runs them on confirm. setClass
	 * must be called before the start button is pressed, because toRun starts as null.
	 */
	public static class ExecuteFrame extends Frame implements ActionListener {
		private final AppletStarter plugin;
		//
		OkCancelButtons	buttons;
		Separator		separator;
		TextArea		htmlTags;

		Class			toRun;
		
		//
		//	Constructor
		//
		public ExecuteFrame(AppletStarter plugin) {
			super("Jedi: AppletStarter");
			this.plugin	= plugin;

			buttons		= new OkCancelButtons("Start Applet", "Cancel");
			separator	= new Separator("");
			htmlTags	= new TextArea();
			toRun		= null;

			buttons.addActionListener(this);

			Container contentPane	= new YFramePanel();

			contentPane.add(separator);
			contentPane.add(htmlTags	);
			contentPane.add(new Strut()	);
			contentPane.add(buttons);

			setContentPane(contentPane);
			pack();

			Prefs.add("Plugin.AppletStarter.ExecuteFrame", this);
		}

		//
		//	ActionListener
		//
		public void actionPerformed(ActionEvent e) {
			// buttons.get() gives the index of the pressed button in constructor order: 0 for
			// Start Applet, 1 for Cancel.
			switch(buttons.get()) {
				case 0:
					// The tags are stored before running because runApplet reads them back from
					// the prefs table by class name, so the edited text is what ends up in the
					// HTML file.
					plugin.setHTMLTagsFor(
						toRun.getFullName(), htmlTags.getText());
					plugin.runApplet(toRun.getFullName());
					setVisible(false);
					break;
				case 1:
					setVisible(false);
					break;
				default:
					GUISystem.err.println(
						"AppletStarter.PrefsFrame.actionPerformed():"
						+ " internal error"
					);
					setVisible(false);
					break;
			}
		}

		public void setClass(Class cls) {
			if(cls == null) {
				GUISystem.err.println(
					getClass().getName() + ".setClass():"
					+ " argument was null"
				);
				return;
			}

			toRun = cls;
			String fullName = cls.getFullName();

			separator.set(fullName);
			String tags = plugin.getHTMLTagsFor(fullName);

			// An empty string from getHTMLTagsFor means no tags were stored for this class. A
			// default tag is built instead, so for pkg.MyApplet it gives CODE="pkg.MyApplet.class"
			// with a 500 by 400 area.
			if(tags.equals("")) {
				tags =	"<APPLET CODE=\""+fullName+".class\""
						+ "\n\tWIDTH=500"
						+ "\n\tHEIGHT=400>"
						+ "\n</APPLET>";
			}

			htmlTags.setText(tags);
		}
	}

	/** Copies a process stream to System.out. */
	final static class OutputFetcher extends Thread {
		private final AppletStarter plugin;
		//
		BufferedReader stream;

		//	Constructor
		public OutputFetcher(AppletStarter plugin, BufferedReader stream) {
			super("AppletStarter Output Fetcher");
			this.plugin = plugin;
			// Priority 4 is one below Thread.NORM_PRIORITY (5), so copying output yields to
			// normal-priority work.
			setPriority(4);
			this.stream = stream;
		}

		public void run() {
			int ch;

			try {
				// Reads one character at a time until end of stream, which comes when the process
				// closes that stream. An IOException ends the copy silently.
				while((ch = stream.read()) != -1) {
					System.out.print((char)ch);
				}
			} catch(IOException e) {
			}
		}
	}

	//
	//	Internal class for editing the preferences.
	//
	public static class PrefsFrame extends Frame implements ActionListener {
		private final AppletStarter plugin;
		//
		FileString appletviewer;
		OkCancelButtons buttons;
		
		//
		//	Constructor
		//
		public PrefsFrame(AppletStarter plugin) {
			super("Jedi: Prefs for AppletStarter");
			this.plugin = plugin;

			// The field starts with the stored viewer path, or an empty string if none was set.
			appletviewer	= new FileString(plugin.getAppletviewer());
			buttons			= new OkCancelButtons();

			buttons.addActionListener(this);

			Container contentPane = new YFramePanel();

			contentPane.add(new Separator("Please select the appletviewer"));
			contentPane.add(appletviewer);
			contentPane.add(Box.createVerticalGlue());
			contentPane.add(buttons);

			setContentPane(contentPane);

			pack();

			Prefs.add("Plugin.AppletStarter.PrefsFrame", this);
		}

		//
		//	ActionListener
		//
		public void actionPerformed(ActionEvent e) {
			switch(buttons.get()) {
				case 0:
					plugin.setAppletviewer(appletviewer.getFile().toString());
					setVisible(false);
					break;
				case 1:
					// Cancel resets the field to the stored path, so the next opening does not
					// show discarded edits.
					appletviewer.setFile(plugin.getAppletviewer());
					setVisible(false);
					break;
				default:
					GUISystem.err.println(
						"AppletStarter.PrefsFrame.actionPerformed():"
						+ " internal error"
					);
					setVisible(false);
					break;
			}
		}
	}

	//
	//	Constructor
	//
	public AppletStarter() {
		// Starts with an empty table. setPrefs may later replace it with a stored one.
		prefs = new Hashtable();
	}

	//
	//	JediPlugin
	//

	public void editPrefs() {
		if(prefsFrame == null) {
			prefsFrame = new PrefsFrame(this);
		}

		prefsFrame.setVisible(true);
	}

	public void execute() {
		if(executeFrame == null) {
			executeFrame = new ExecuteFrame(this);
		}

		// Only the first applet class found is offered. Packages are searched in the order
		// getPackages returns them, and classes in their table's enumeration order.
		Class	toRun = findSubClassOfAppletIn(Jedi.getEditor().getProject());

		if(toRun == null) {
			JReqTools.showError(
				Jedi.getEditor(),
				"None of your classes is a subclass of java.applet.Applet!"
			);
			return;
		}

		executeFrame.setClass(toRun);
		executeFrame.setVisible(true);
	}

	/**
	 * returns the first found subclass of java.applet.Applet in
	 * the given Package.
	 */
	private Class findSubClassOfAppletIn(Package pack) {
		Enumeration	classes	= pack.getClasses().elements();
		Class		actual	= null;
		String		superC	= null;

		while(classes.hasMoreElements()) {
			actual	= (Class)classes.nextElement();
			superC	= actual.getExtends();

			// The match is on the superclass name as written in the class, so only direct
			// subclasses naming Applet or java.applet.Applet are found. A class extending another
			// applet subclass is not.
			if(superC.equals("Applet")) {
				return actual;
			} else if(superC.equals("java.applet.Applet")) {
				return actual;
			}
		}

		return null;
	}

	/**
	 * returns the first found subclass of java.applet.Applet in
	 * any of the Package objects of the Project.
	 */
	private Class findSubClassOfAppletIn(Project prj) {
		Class		toRun	= null;
		Package[]	packs	= prj.getPackages();

		for(int i=0; i<packs.length; ++i) {
			toRun = findSubClassOfAppletIn(packs[i]);

			if(toRun != null) {
				return toRun;
			}
		}

		return null;
	}

	public String getAppletviewer() {
		// A missing key yields an empty string rather than null.
		String av = (String)prefs.get(APPLETVIEWER);

		if(av == null) {
			av = "";
		}

		return av;
	}

	public String getAuthor() {
		return "Alex Example";
	}

	public JComponent getComponent() {
		return null;
	}

	public String getDescription() {
		return "Starts an applet.";
	}

	public String getDocumentation() {
		return null;
	}

	public String getHTMLTagsFor(String className) {
		// Tags share the prefs table with the viewer path and are keyed by the fully qualified
		// class name.
		String html = (String)prefs.get(className);

		if(html == null) {
			html = "";
		}

		return html;
	}

	public Icon getIcon() {
		return Prefs.getIcon("select-all");
	}

	public Object getPrefs() {
		return prefs;
	}

	/** revision of this plugin */
	public int getRevision() {
		return 6;
	}

	/** version of this plugin */
	public int getVersion() {
		return 2;
	}

	public boolean hasPreferencesFrame() {
		return true;
	}


	public static void main(String[] args) {
		new AppletStarter();

		System.out.println("No main method for this plugin.");
		System.exit(0);
	}

	public void runApplet(final String className) {
		try {
			String	html = getHTMLTagsFor(className);

			// Every run overwrites the same AppletStarter.html, so the file holds the tags of the
			// last applet started.
			String	fileName	= saveDirectory + 
									File.separator + "AppletStarter.html";
			// The command is the viewer path, then a classpath passed to the viewer's JVM through
			// -J options, then the HTML file. The classpath joins the project compile directory
			// and the compiler classpath with the platform separator, for example
			// /p/classes:/lib/x.jar on Unix.
			final String	args[]	=  {
										getAppletviewer(),
										"-J-classpath",
										"-J" + Project.compileDir.getAbsolutePath()
										+ File.pathSeparatorChar
										+ Jedi.getCompiler().getClasspath(),
										fileName
									};

			BufferedWriter out	= 
				new BufferedWriter(new FileWriter(fileName));

			//
			//	write the contents into a html-file...
			//
			try {
				// The finally block closes the writer even when writing fails. The IOException
				// then reaches the outer catch, and no process is started.
				out.write(html);
			} finally {
				out.close();
			}

			//
			//	and execute it...
			//

			Thread exec = new Thread() {
				public void run() {
					try {
						// The process runs in its own thread, so waiting for it does not block
						// runApplet's caller.
						final Process proc = Runtime.getRuntime().exec(args);
						BufferedReader in;

						System.out.println("----- OUTPUT OF APPLET -----");

						//
						//	Start the output fetcher.
						//
						//	The output and error streams in the Process only
						//	have limited room. So to avoid the listener from
						//	blocking due to a lack of bytes in the streams
						//	the buffers are emptied with separate threads.
						//
						in = new BufferedReader(
							new InputStreamReader(proc.getInputStream())
						);
						new OutputFetcher(AppletStarter.this, in).start();

						in = new BufferedReader(
							new InputStreamReader(proc.getErrorStream())
						);
						new OutputFetcher(AppletStarter.this, in).start();

						// waitFor blocks only this thread. A nonzero exit code is reported to the
						// user, and any exception from exec or from waiting is shown instead.
						proc.waitFor();
						if(proc.exitValue() != 0) {
							JReqTools.showError(
								Jedi.getEditor(),
								"Process exited with return value: "
								+ proc.exitValue()
							);
						}
					} catch(Exception e1) {
						JReqTools.showException(Jedi.getEditor(), e1);
					}
				};
			};

			exec.start();
		} catch(IOException e) {
			JReqTools.showException(Jedi.getEditor(), e);
		}
	}

	public void setAppletviewer(String appletviewer) {
		// Hashtable rejects null values, so null is stored as an empty string, keeping
		// getAppletviewer consistent.
		if (appletviewer == null) {
			appletviewer = "";
		}

		prefs.put(APPLETVIEWER, appletviewer);
	}

	public void setHTMLTagsFor(
		final String className, final String htmlTag
	) {
		// Either null argument makes this a no-op, since Hashtable rejects null keys and values.
		if(className == null) {
			return;
		}

		if(htmlTag == null) {
			return;
		}

		prefs.put(className, htmlTag);
	}

	public void setInstallationPath(String path) {
		prefs.put(INSTALLATION_PATH, path);
	}

	public void setPrefs(Object prefs) {
		// The object must be a Hashtable, such as the one getPrefs returns, or the cast throws
		// ClassCastException.
		this.prefs = (Hashtable)prefs;
	}

	static {
		//
		//	Create the directory to store the html-file.
		//
		saveDirectory = new File(Jedi.getHomeDirectory(), "tmp");
		// Runs once when the class loads, so the tmp directory exists before runApplet writes its
		// HTML file there.
		saveDirectory.mkdirs();
	}
}
