/*
 * Splits the first argument by the second into tokens and enqueues each into a queue sized by the
 * third, then starts a consumer thread that logs dequeued events. Main waits for waitQueue to
 * drop, closes the queue and joins the consumer.
 */
package belrolin;

import belrolin.log.Log;
import belrolin.util.Belrolin;
import belrolin.util.StrToken;
import belrolin.util.queue.BufferFull;
import belrolin.util.queue.NBlockingQueue;
import belrolin.util.queue.Timeout;

/**
 * Runs every part of the library: java belrolin.Example TEXT DELIM QSIZE
 */
public class Example implements Belrolin<String>, Runnable {
	
	private static final String ID = "example";
	private NBlockingQueue<String> queue;
	
	public Example(NBlockingQueue<String> queue) {
		this.queue = queue;
	}
	
	public void hello(String event) {
		Log.info(ID, " handled {}", event);
	}
	
	public void bye() {
		queue.close();
	}
	
	// Hands each event to hello until the queue times out or is closed
	public void run() {
		try {
			// The loop has no exit of its own: only an exception from dequeue ends it, either
			// Timeout or any other, such as one caused by bye.
			while (true) { hello(queue.dequeue()); }
		} catch (Timeout e) {
			Log.info(ID, "no more events");
		} catch (Exception e) {
			Log.info(ID, "queue closed");
		}
	}
	
	public static void main(String[] args) throws Exception {
		NBlockingQueue<String> queue = new NBlockingQueue<String>(ID, Integer.parseInt(args[2])).timeout(1000);
		StrToken token = new StrToken(args[0], args[1]);
		while (token.hasMoreTokens()) {
			String item = token.nextToken();
			// A null token is still enqueued below; only its log line differs.
			if (item == null) {
				Log.debug(ID, "empty token");
			} else {
				Log.info(ID, " token {}", item);
			}
			try {
				queue.enqueue(item);
			} catch (BufferFull e) {
				Log.err(ID, "no room for " + item, e);
			}
		}
		
		Example consumer = new Example(queue);
		Thread thread = new Thread(consumer);
		thread.start();
		// Polls every 10 ms, so bye closes the queue only once waitQueue stops reporting a
		// positive count.
		while (0 < queue.waitQueue()) { Thread.sleep(10); }
		consumer.bye();
		thread.join();
		Log.callLog(ID, "queue", queue + "\nwaitQueue " + queue.waitQueue());
	}
	
}
