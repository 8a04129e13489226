/*
 * Tests RdConfig, a static property store that can point at a file or a classpath resource, is
 * read as GBK, can be changed with set and is reloaded by reset. Tests change the system property
 * that names the config file, so the @After method restores the saved value and calls reset.
 */
package tw.jalvelio.reindeer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class RdConfigTest {

	/**
	 * Read when JUnit creates the instance for each test, before the test body runs, so it holds
	 * the value set outside.
	 */
	private final String savedFilename = System.getProperty(RdConfig.RD_CONFIG_FILENAME_KEY);

	@After
	public void restore() {
		if (savedFilename == null) {
			System.clearProperty(RdConfig.RD_CONFIG_FILENAME_KEY);
		} else {
			System.setProperty(RdConfig.RD_CONFIG_FILENAME_KEY, savedFilename);
		}
		RdConfig.reset();
	}

	@Test
	public void switchedFileIsReadAsGbkAndReloadedOnReset() throws Exception {
		File file = File.createTempFile("reindeer", ".properties");
		file.deleteOnExit();
		// The file is written in GBK, so reading back the Chinese key and value proves it is
		// decoded as GBK and not as ISO-8859-1.
		Files.write(file.toPath(), "a=1\n配置=中文值\n".getBytes(Charset.forName("GBK")));
		RdConfig.switchFilename(file.getPath());
		assertEquals(file.getPath(), RdConfig.getConfigName());
		assertEquals("1", RdConfig.get("a"));
		assertEquals("中文值", RdConfig.get("配置"));

		// ASCII-only content has the same bytes in both charsets; reset has to reread the switched
		// file for a to become 2.
		Files.write(file.toPath(), "a=2\n".getBytes("ISO-8859-1"));
		RdConfig.reset();
		assertEquals("2", RdConfig.get("a"));
	}

	@Test
	public void missingSwitchedFileGivesEmptyConfig() {
		// A file in a directory that does not exist loads nothing, yet set still works on the
		// empty config.
		RdConfig.switchFilename(new File("no_such_dir", "none.properties").getPath());
		assertNull(RdConfig.get("a"));
		RdConfig.set("a", "3");
		assertEquals("3", RdConfig.get("a"));
	}

	@Test
	public void switchClassResourceKeepsConfigWhenMissing() {
		// Needs rd_test.properties on the test classpath containing from=classpath.
		RdConfig.switchClassResource("/rd_test.properties");
		String name = RdConfig.getConfigName();
		assertTrue(name, name.endsWith("rd_test.properties"));
		assertEquals("classpath", RdConfig.get("from"));

		// A missing classpath resource keeps both the old name and the old values, unlike a
		// missing file.
		RdConfig.switchClassResource("/no_such.properties");
		assertEquals(name, RdConfig.getConfigName());
		assertEquals("classpath", RdConfig.get("from"));
	}

	@Test
	public void setThenGetAndXssPath() {
		// Without an override, the XSS config path is a resource inside the library's package.
		assertEquals("/tw/desc/reindeer/xss_security_config.xml", RdConfigItem.getXssSecurityFile());
		RdConfig.set(RdConfigItem.XSS_SECURITY_PATH, "/my_xss.xml");
		assertEquals("/my_xss.xml", RdConfig.get(RdConfigItem.XSS_SECURITY_PATH));
		assertEquals("/my_xss.xml", RdConfigItem.getXssSecurityFile());
	}
}
