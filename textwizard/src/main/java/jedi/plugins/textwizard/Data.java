/*
 * Loads named text snippets from a data file into one static list shared by all instances. When a
 * snippet is fired as an action, it is inserted at the caret of the focused text component, with
 * every line after the first indented to match the leading whitespace of the caret's line. init
 * must run before the list is read. Each entry serves as both a menu label, through toString, and
 * its own action listener.
 */
package jedi.plugins.textwizard;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

import jreqtools.JReqTools;

import swing.addon.GUISystem;
import swing.addon.util.FileAccess;

//======================================================================
class Data extends TextAction
{
  String name = null;
  String text = null;

  /**
   * Filled only by init, which appends, so calling init twice adds every entry a second time.
   */
  static Vector entries = new Vector();

  //--------------------------------------------------------------------
  public Data(String name, String text) {
    super("dummy-text-action");
    this.name = name;
    this.text = text;
  }

  //--------------------------------------------------------------------
  public void actionPerformed(ActionEvent ev) {
    JTextComponent t = getFocusedComponent();
    if (t == null) {
      JReqTools.showError("No active JTextComponent can be found.");
      return;
    }
    Document d = t.getDocument();
    if (d == null) {
      JReqTools.showError("No document attached to active JTextComponent.");
      return;
    }
    try {
      int pos = t.getCaretPosition();
      StringBuffer b = new StringBuffer(50);
      String s = null;
      // Walks back from the character before the caret until a newline or the document start,
      // collecting the caret line's prefix; with the caret after "  foo" it yields "  foo".
      for (int i = pos - 1; i != -1; i --) {
        s = d.getText(i, 1);
        if (s.equals("\n")) break;
        b.insert(0, s);
      }

      s = b.toString();
      String newline = "\n";

      // Takes only the leading whitespace run, so the prefix "  foo" turns newline into "\n  ".
      for (int i = 0; i < s.length() && Character.isWhitespace(s.charAt(i)); i ++) {
        newline += s.charAt(i);
      }

      d.insertString(pos, replaceNewline(this.text, newline), null);
    } catch (BadLocationException x) {
      JReqTools.showException(x);
    }
  }

  //--------------------------------------------------------------------
  public static void init(String file) {
    String s = null;
    StringBuffer b = null;
    try {
      FileAccess f = new FileAccess(file);
      while ( (s = f.readLine()) != null) {

        // Comment lines and blank lines between entries are skipped; the next other line becomes
        // the entry name as it stands, untrimmed.
        if (s.trim().startsWith("#")) {
          continue;
        }

        if (s.trim().length() == 0) {
          continue;
        }

        String name = s;
        String text = "";

        // Body lines collect, each ending in "\n", until a line starting with "--" or end of file,
        // so a final entry without "--" is still kept.
        while ((s = f.readLine()) != null) {
          if (s.startsWith("--")) break;
          text += s + "\n";
        }

        entries.addElement(new Data(name, text));
      }

    } catch (FileNotFoundException x) {
      GUISystem.err.println("The plugin 'TextWizard' can't find its data file " + file);
    } catch (IOException x) {
      GUISystem.err.println("The plugin 'TextWizard' caught an exception: " + x.getMessage());
    }
  }

  //--------------------------------------------------------------------
  public String replaceNewline(String s, String replace) {
    // Builds the copy one character at a time; "a\nb" with replace "\n  " becomes "a\n  b".
    String t = "";

    for (int i = 0, l = s.length(); i < l; i ++) {
      char c = s.charAt(i);
      if (c == '\n') t += replace;
      else t += c;
    }
    return t;
  }

  //--------------------------------------------------------------------
  public String toString() {
    return this.name;
  }

}
