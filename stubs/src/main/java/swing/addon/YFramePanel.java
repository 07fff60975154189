package swing.addon;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 *	Stand-in for the UI library's YFramePanel: a panel that stacks its
 *	children vertically.
 */
public class YFramePanel extends JPanel {
	public YFramePanel() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(new EmptyBorder(8, 8, 8, 8));
	}
}
