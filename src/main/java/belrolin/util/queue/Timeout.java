/*
 * Checked, message-less exception dequeue throws when its wait passes the timeout with nothing
 * queued.
 */
package belrolin.util.queue;

public class Timeout extends Exception {}
