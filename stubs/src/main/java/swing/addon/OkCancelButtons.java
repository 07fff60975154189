package swing.addon;

/**
 *	Stand-in for the UI library's OkCancelButtons: NButtons with two
 *	buttons, 0 for OK and 1 for Cancel.
 */
public class OkCancelButtons extends NButtons {
	public OkCancelButtons() {
		this("OK", "Cancel");
	}

	public OkCancelButtons(String ok, String cancel) {
		super(ok, cancel);
	}
}
