/*
 * Checks how Data.init splits a data file into named entries, and what TextWizard's own frame does
 * when an entry is chosen.
 */
package jedi.plugins.textwizard;

import static jedi.EditorDriver.*;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs in a JVM of its own, where no text component ever has the focus. */
public class DataTest {
	@Rule
	public TemporaryFolder	temp	= new TemporaryFolder();

	@Test
	public void initTakesEachNameWithItsTextUpToTheSeparator() throws Exception {
		File	file	= temp.newFile();
		// Blank and # lines before a name are skipped, but after the name every line up to "--
		// end" is text. The last entry ends with the file, and each text line gets a newline, so
		// "\tb" gives "\tb\n".
		Files.writeString(file.toPath(), "# comment\n\n  \nfirst\na\n# kept\n\n-- end\nsecond\n\tb");
		Data.entries.clear();
		Data.init(file.getPath());

		assertEquals(2, Data.entries.size());
		Data	first	= (Data)Data.entries.get(0);
		Data	second	= (Data)Data.entries.get(1);
		assertEquals("first", first.name);
		assertEquals("a\n# kept\n\n", first.text);
		assertEquals("second", second.name);
		assertEquals("\tb\n", second.text);
	}

	@Test
	public void theStandaloneFrameHasNoTextComponentToInsertInto() throws Exception {
		Data.entries.clear();
		Data.init(TextWizardTest.SHIPPED);
		TextWizard.main(new String[0]);

		press(TextWizardTest.rightClick(frame("e")).get(0));
		assertEquals("No active JTextComponent can be found.", dialog());
	}
}
