package swing.addon;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 *	Stand-in for the UI library's ToolBarButton: a JButton.
 */
public class ToolBarButton extends JButton {
	public ToolBarButton(Icon icon) {
		super(icon);
	}
}
