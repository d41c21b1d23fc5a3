package cn.com.melrevik.cube.driver;

import java.util.LinkedList;

/**
 * Keeps blocks in first-in, first-out order: put adds at the head, get removes from the tail and
 * returns null when the queue is empty.
 */
class SampleQueue {
	private LinkedList linkedList;

	public SampleQueue(HandlerThread handlerThread) {
		linkedList = new LinkedList();
	}

	public synchronized short[] get() {
		return linkedList.isEmpty() ? null : (short[]) linkedList.removeLast();
	}

	public synchronized void put(short[] paramArrayOfShort) {
		linkedList.addFirst(paramArrayOfShort);
	}
}
