package swing.addon;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 *	Stand-in for the UI library's NButtons: a row of buttons that tells
 *	its listeners which one was pressed.
 */
public class NButtons extends JPanel {
	private int	pressed	= -1;

	public NButtons(String... labels) {
		for(int i=0; i<labels.length; ++i) {
			final int	index	= i;
			JButton		button	= new JButton(labels[i]);

			button.addActionListener(e -> {
				pressed = index;
				for(ActionListener l : listenerList.getListeners(ActionListener.class)) {
					l.actionPerformed(e);
				}
			});
			add(button);
		}
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	/** returns the index of the button last pressed, -1 before any. */
	public int get() {
		return pressed;
	}
}
