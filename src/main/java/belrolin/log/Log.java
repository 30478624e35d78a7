/*
 * Wraps SLF4J logging so each message is prefixed with the simple class name and method name of
 * the code that called the wrapper, found by walking the current stack. The debug and info
 * overloads take either one message or a pattern with arguments. The err overloads log with a
 * throwable. callLog writes a multi-line block where every line carries a key.
 */
package belrolin.log;

import org.slf4j.LoggerFactory;

public class Log {
	
	public static void debug(String id, Object msg) {
		// getObjInfo skips frames whose class name ends in "Log", so this names the caller of
		// debug and not debug itself.
		String[] info = getObjInfo();
		LoggerFactory.getLogger(id).debug("({}.{}()) {}", info[0], info[1], msg);
	}
	public static void debug(String id, String pattern, Object... msg) {
		// The first two slots hold class and method name for the prefix placeholders, and user
		// arguments follow. For example, three arguments make an array of five.
		Object[] params = new Object[msg.length+2];
		String[] info = getObjInfo();
		System.arraycopy(info, 0, params, 0, 2);
		System.arraycopy(msg, 0, params, 2, msg.length);
		LoggerFactory.getLogger(id).debug("({}.{}())" + pattern, params);
	}
	
	
	public static void info(String id, Object msg) {
		String[] info = getObjInfo();
		LoggerFactory.getLogger(id).info("({}.{}()) {}", info[0], info[1], msg);
	}
	public static void info(String id, String pattern, Object... msg) {
		Object[] params = new Object[msg.length+2];
		String[] info = getObjInfo();
		System.arraycopy(info, 0, params, 0, 2);
		System.arraycopy(msg, 0, params, 2, msg.length);
		LoggerFactory.getLogger(id).info("({}.{}())" + pattern, params);
	}
	
	
	public static void err(String id, Object msg, Exception e) {
		String[] info = getObjInfo();
		// With no placeholder left for it, SLF4J takes the trailing exception as the throwable and
		// prints its stack trace.
		LoggerFactory.getLogger(id).error("({}.{}()) {}", info[0], info[1], msg, e);
		LoggerFactory.getLogger(id).error("({}.{}())\n", info[0], info[1]);
	}
	public static void err(String id, Object msg, Throwable e) {
		String[] info = getObjInfo();
		LoggerFactory.getLogger(id).error("({}.{}()) {}", info[0], info[1], msg, e);
		LoggerFactory.getLogger(id).error("({}.{}())\n", info[0], info[1]);
	}
	
	
	public static void callLog(String id, String key, String msg) {
		callLog(id, key, msg, null);
	}
	public static void callLog(String id, String key, String msg, Exception e) {
		String[] info = getObjInfo();
		
		String indent = key + "   | ";
		final StringBuilder sb = new StringBuilder();
		// Splitting uses the platform separator, so on a platform that uses "\r\n", text holding
		// only "\n" stays one line.
		String[] items = msg.split(System.getProperty("line.separator"));
		for (String item : items) {
			sb.append(indent).append(item).append("\n");
		}
		
		String logMsg = sb.toString();
		// A null exception logs at info level, and any other logs at error level with the stack
		// trace.
		if (e == null) {
			LoggerFactory.getLogger(id).info("{} ------------ [{}.{}()]\n{}\n", 
					key, info[0], info[1], logMsg);
		} else {
			LoggerFactory.getLogger(id).error("{} ------------ [{}.{}()]\n{}", 
					key, info[0], info[1], logMsg, e);
		}
	}
	
	
	// Finds the first stack frame outside the logging classes (simple class name, method name)
	protected static String[] getObjInfo() {
		String[] rs = new String[2];
		StackTraceElement[] sts = (new Throwable()).getStackTrace();
		StackTraceElement st = null;
		for (StackTraceElement m : sts) {
			// A caller class whose name also ends in "Log" is skipped too.
			if (!m.getClassName().endsWith("Log")) {
				st = m;
				break;
			}
		}
		
		// For "a.b.Foo" this gives "Foo". A name without a dot is kept whole because lastIndexOf
		// returns -1.
		rs[0] = st.getClassName().substring(st.getClassName().lastIndexOf(".") + 1);
		rs[1] =  st.getMethodName();
		return rs;
	}
	
}
