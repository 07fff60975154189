/*
 * Editor plugin whose toolbar button, on a right click, opens a popup menu of text snippets;
 * choosing one inserts that snippet into the focused editor. setInstallationPath loads the
 * snippets from the installation path with ".data" appended. It then adds one menu item per loaded
 * entry and registers the entry itself as the item's listener, so the menu stays empty until that
 * call. execute only points the user to the button. The preference methods report no frame and no
 * prefs object. main places the button alone in a frame for a quick visual check.
 */
package jedi.plugins.textwizard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

import jedi.JediPlugin;

import jreqtools.JReqTools;

import swing.addon.Frame;
import swing.addon.PopupMenu;
import swing.addon.Prefs;
import swing.addon.ToolBarButton;

//######################################################################
public class TextWizard implements JediPlugin
{

  String path = null;
  ToolBarButton button = new ToolBarButton(Prefs.getIcon("font-smaller"));
  PopupMenu menu = new PopupMenu("TextWizard");

  //--------------------------------------------------------------------
  public TextWizard() {
    // Only BUTTON3, normally the right mouse button, opens the menu at the click point; other
    // buttons do nothing here.
    button.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if(e.getButton() == e.BUTTON3) menu.showAsPopup(button, e.getX(), e.getY());
      }
    });
  }

  //--------------------------------------------------------------------
  public void execute() {
    JReqTools.showMessage("Please use the button in your toolbar!");
  }

  //--------------------------------------------------------------------
  public JComponent getComponent() {
    return button;
  }

  //--------------------------------------------------------------------
  public String getAuthor() {
    return "Alex Example";
  }

  //--------------------------------------------------------------------
  public String getDescription() {
    return "Inserts text components into the actual text editor.";
  }

  //--------------------------------------------------------------------
  public String getDocumentation() {
    // No documentation and no plugin icon are supplied; the toolbar button takes its icon from
    // Prefs instead.
    return null;
  }

  //--------------------------------------------------------------------
  public Icon getIcon() {
    return null;
  }

  //--------------------------------------------------------------------
  public int getRevision() {
    return 5;
  }

  //--------------------------------------------------------------------
  public int getVersion() {
    return 2;
  }

  //--------------------------------------------------------------------
  public void editPrefs() {
  }

  //--------------------------------------------------------------------
  public boolean hasPreferencesFrame() {
    return false;
  }

  //--------------------------------------------------------------------
  public Object getPrefs() {
    return null;
  }

  //--------------------------------------------------------------------
  public void setPrefs(Object prefs) {
  }

  //--------------------------------------------------------------------
  public void setInstallationPath(String path) {
    this.path = path;
    // With path "plugins/TextWizard.jar" this reads "plugins/TextWizard.jar.data". Because entries
    // is static and init appends, a repeated call lets the loop below add items again for every
    // entry, the earlier ones included.
    Data.init(this.path + ".data");
    for (int i = 0; i < Data.entries.size(); i++) {
      Data d = (Data) Data.entries.elementAt(i);
      JMenuItem jmi = menu.add(d.name);
      jmi.setFont(Prefs.getSmallFont());
      jmi.addActionListener(d);
    }

  }

  //--------------------------------------------------------------------
  public static void main(String args[]) {

    TextWizard tw = new TextWizard();
    tw.setInstallationPath("/home/user/Jedi/plugins/TextWizard.jar");

    Prefs.init("Jedi", null);
    Frame frame = new Frame("e");
    frame.getContentPane().add(tw.getComponent());
    frame.pack();
    frame.setLocation(400, 400);
    frame.setVisible(true);
  }
}
