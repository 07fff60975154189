package swing.addon;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *	Stand-in for the UI library's FileString: a path field with a button
 *	that opens a file chooser.
 */
public class FileString extends JPanel {
	private final JTextField	field;

	public FileString(String path) {
		field = new JTextField(path, 30);
		JButton	choose	= new JButton("...");

		choose.addActionListener(e -> {
			JFileChooser	chooser	= new JFileChooser(getFile());

			if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				setFile(chooser.getSelectedFile().getPath());
			}
		});
		add(field);
		add(choose);
	}

	public File getFile() {
		return new File(field.getText());
	}

	public void setFile(String path) {
		field.setText(path);
	}
}
