/*
 * Checks Log's output format by swapping System.err for an in-memory stream before each test and
 * restoring it afterwards. Each plain line carries the level, the id and the calling
 * Class.method() in parentheses. callLog instead writes a dashed header with the caller in
 * brackets and prefixes each message line with the key. Given a throwable, it switches to ERROR
 * and appends the trace after a blank line.
 */
package belrolin.log;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LogTest {
	
	private PrintStream stderr;
	private ByteArrayOutputStream out;
	
	// slf4j-simple writes each line to the System.err of the moment
	@Before
	public void capture() {
		stderr = System.err;
		out = new ByteArrayOutputStream();
		// The autoflush flag pushes each println into the buffer at once.
		System.setErr(new PrintStream(out, true));
	}
	
	@After
	public void restore() { System.setErr(stderr); }
	
	private void expect(String... parts) {
		// The whole capture is passed as the assertion message, so a missing part shows the text
		// that was actually written.
		for (String part : parts) { assertTrue(out.toString(), out.toString().contains(part)); }
	}
	
	@Test
	public void info() {
		Log.info("t", "plain");
		Log.info("t", " {} and {}", "one", 2);
		expect("INFO t - (LogTest.info()) plain", "INFO t - (LogTest.info()) one and 2");
	}
	
	@Test
	public void debug() {
		Log.debug("t", "plain");
		Log.debug("t", " {}", "one");
		expect("DEBUG t - (LogTest.debug()) plain", "DEBUG t - (LogTest.debug()) one");
	}
	
	@Test
	public void err() {
		Log.err("t", "failed", new Exception("cause"));
		Log.err("t", "broken", new Error("fault"));
		expect("ERROR t - (LogTest.err()) failed\njava.lang.Exception: cause\n\tat belrolin.log.LogTest.err",
				"ERROR t - (LogTest.err()) broken\njava.lang.Error: fault", "ERROR t - (LogTest.err())\n");
	}
	
	@Test
	public void callLog() {
		Log.callLog("t", "key", "first\nsecond");
		expect("INFO t - key ------------ [LogTest.callLog()]\nkey   | first\nkey   | second\n");
		Log.callLog("t", "key", "only", new Exception("cause"));
		expect("ERROR t - key ------------ [LogTest.callLog()]\nkey   | only\n\njava.lang.Exception: cause");
	}
	
}
