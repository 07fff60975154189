package swing.addon;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 *	Stand-in for the UI library's PopupMenu: a JPopupMenu.
 */
public class PopupMenu extends JPopupMenu {
	public PopupMenu(String label) {
		super(label);
	}

	public void showAsPopup(Component invoker, int x, int y) {
		show(invoker, x, y);
	}
}
