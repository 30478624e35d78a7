/*
 * Exercises the bounded queue from the test thread plus a single-thread pool that plays the
 * blocked consumer. Each test gets a fresh queue of capacity 2 with a 5000 timeout. awaitWaiting
 * polls toString until the consumer is counted as waiting, so each later step acts on a thread
 * already inside dequeue.
 */
package belrolin.util.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class NBlockingQueueTest {
	
	private ExecutorService pool = Executors.newSingleThreadExecutor();
	private NBlockingQueue<String> queue = new NBlockingQueue<String>("test", 2).timeout(5000);
	
	@After
	public void stop() { pool.shutdownNow(); }
	
	// Waits until the other thread is inside dequeue
	private void awaitWaiting() throws InterruptedException {
		while (!queue.toString().contains("waiting Thread is 1")) { Thread.sleep(5); }
	}
	
	@Test
	public void fifoAndBufferFull() throws Exception {
		queue.enqueue("a");
		queue.enqueue("b");
		try {
			// A third enqueue at capacity 2 throws BufferFull instead of blocking.
			queue.enqueue("c");
			fail();
		} catch (BufferFull e) {}
		assertEquals("a", queue.dequeue());
		assertEquals("b", queue.dequeue());
	}
	
	@Test(expected = Timeout.class)
	public void timeoutOnEmpty() throws Exception {
		queue.timeout(50).dequeue();
	}
	
	@Test
	public void wakeKeepsDeadline() throws Exception {
		queue.timeout(1000);
		long start = System.currentTimeMillis();
		Future<String> taken = pool.submit(() -> queue.dequeue());
		awaitWaiting();
		// The notifyAll at about 600 is a wake with nothing queued. If the wait restarted the full
		// 1000, it would end near 1600 and break the 1400 bound, so the waiter must keep its first
		// deadline.
		Thread.sleep(600);
		synchronized (queue) { queue.notifyAll(); }
		try {
			taken.get(5, TimeUnit.SECONDS);
			fail();
		} catch (ExecutionException e) {
			assertTrue(e.getCause() instanceof Timeout);
		}
		assertTrue(System.currentTimeMillis() - start < 1400);
	}
	
	@Test
	public void elementAtDeadlineIsTaken() throws Exception {
		queue.timeout(100);
		Future<String> taken = pool.submit(() -> queue.dequeue());
		awaitWaiting();
		// Holding the queue's monitor for 300, well past the 100 deadline, keeps the woken waiter
		// blocked. Once the monitor is released it finds "a" and must return it rather than throw
		// Timeout.
		synchronized (queue) {
			Thread.sleep(300);
			queue.enqueue("a");
		}
		assertEquals("a", taken.get(1, TimeUnit.SECONDS));
	}
	
	@Test
	public void handsOverBetweenThreads() throws Exception {
		Future<String> taken = pool.submit(() -> queue.dequeue());
		awaitWaiting();
		queue.enqueue("a");
		assertEquals("a", taken.get(1, TimeUnit.SECONDS));
	}
	
	@Test
	public void closeWakesWaiters() throws Exception {
		Future<String> taken = pool.submit(() -> queue.dequeue());
		awaitWaiting();
		queue.close();
		try {
			taken.get(1, TimeUnit.SECONDS);
			fail();
		} catch (ExecutionException e) {
			// Close surfaces in the waiter as InterruptedException, clears the waiting count and
			// makes later enqueues throw the same exception.
			assertTrue(e.getCause() instanceof InterruptedException);
		}
		assertTrue(queue.toString(), queue.toString().contains("waiting Thread is 0"));
		try {
			queue.enqueue("a");
			fail();
		} catch (InterruptedException e) {}
	}
	
	@Test
	public void status() throws Exception {
		queue.enqueue("a");
		assertEquals(1, queue.waitQueue());
		// The status text shows the name with a _queue suffix and the capacity, then the waiter
		// count, the pending event count and the closed flag.
		assertEquals("\tBlockingQueue [test_queue : 2]\n\t\twaiting Thread is 0\n\t\twaiting Event is 1\n\t\tClosed is false",
				queue.toString());
	}
	
}
