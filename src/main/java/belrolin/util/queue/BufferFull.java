/*
 * Checked, message-less exception enqueue throws when the queue already holds qSize elements.
 */
package belrolin.util.queue;

public class BufferFull extends Exception {}
