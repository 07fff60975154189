package jedi;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 *	Stand-in for the editor's plug-in interface: what the editor calls on
 *	each plug-in.
 */
public interface JediPlugin {
	/** shows the plug-in's preferences frame, where hasPreferencesFrame(). */
	public void editPrefs();

	/** runs the plug-in, from its item in the Plugins menu. */
	public void execute();

	public String getAuthor();

	/** returns what goes into the tool bar, or null. */
	public JComponent getComponent();

	public String getDescription();

	public String getDocumentation();

	public Icon getIcon();

	/** returns the preferences that the editor keeps till the next start. */
	public Object getPrefs();

	public int getRevision();

	public int getVersion();

	public boolean hasPreferencesFrame();

	public void setInstallationPath(String path);

	/** hands back what getPrefs() gave at the last exit. */
	public void setPrefs(Object prefs);
}
