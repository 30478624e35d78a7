package belrolin.util.queue;

import java.util.LinkedList;

public class NBlockingQueue<T> {
	
	private LinkedList<T> queue;
	private int qSize;
	
	protected String queueName;
	protected boolean isClosed;
	protected int waitingThread;
	/**
	 * Milliseconds: 60 * 60 * 1000 = 3,600,000, one hour.
	 */
	protected long timeout = 60 * 60 *1000;
	
	public NBlockingQueue(String engineName, int qSize) {
		this.qSize = qSize;
		this.queueName = engineName + "_queue"; 
		this.queue = new LinkedList<T>();
	}
	
	/**
	 * Returns this for chaining; the value is read at the start of each dequeue.
	 */
	public NBlockingQueue<T> timeout(long timeout) {
		this.timeout = timeout;
		return this;
	}
	
	/**
	 * 현재의 큐를 종료
	 */
	public synchronized void close() {
		queue.clear();
		isClosed = true;
		this.notifyAll();
	}
	
	/**
	 * 큐에 대기중인 이벤트를 넣음
	 * @param element 대기 할 이벤트 
	 * @throws Exception Queue 종료, 버퍼 부족 등의 에러
	 */
	public final synchronized void enqueue(T element) throws Exception {
		// A closed queue reports InterruptedException from both enqueue and dequeue.
		if (isClosed) { throw new InterruptedException(); }
		// Never blocks: a full queue fails at once with BufferFull.
		if (qSize <= queue.size()) { throw new BufferFull(); }
		queue.addLast(element);
		// One element was added, so waking one waiting consumer is enough.
		this.notify();
	}
	
	/**
	 * 큐에서 대기중인 첫번째 이벤트를 얻음, 대기 타임아웃 이후 Timeout 예외 발생. 대기중인 Event가 있다면 첫번째 Event를 획득
	 * @return 대기중인 첫번째  이벤트
	 * @throws Exception 큐의 종료 및 Timeout
	 */
	public final synchronized T dequeue() throws Exception {
		if (isClosed) { throw new InterruptedException(); }
		long expiration = System.currentTimeMillis() + timeout;
		
		if (queue.size() <= 0) {
			waitingThread++;
			do {
				// Size is rechecked after every wake, since another consumer may have taken the
				// element first.
				if (0 < queue.size()) {
					waitingThread--;
					return queue.removeFirst(); 
				}
				// Waits only for the time left, so a wake before the deadline does not restart it.
				this.wait(Math.max(1, expiration - System.currentTimeMillis()));
				// close clears the queue and wakes all waiters, so they throw here instead of
				// timing out.
				if (isClosed) { waitingThread--; throw new InterruptedException(); }
			} while (System.currentTimeMillis() <= expiration);
			waitingThread--;
			// An element that came in as the deadline passed is taken, not left behind.
			if (0 < queue.size()) { return queue.removeFirst(); }
			throw new Timeout();
			
		} else {
			return queue.removeFirst(); 
		}
	}
	
	public String toString() {
		StringBuffer message = new StringBuffer();
		message.append("\tBlockingQueue [" + queueName + " : " + qSize + "]")
		.append("\n\t\twaiting Thread is " + waitingThread)
		.append("\n\t\twaiting Event is " + queue.size())
		.append("\n\t\tClosed is " + isClosed);
		
		return message.toString();
	}
	
	public int waitQueue() {
		return queue.size();
	}

}
