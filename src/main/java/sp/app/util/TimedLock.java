/*
 * Extends ReentrantLock with final overrides that only delegate, except for the timed tryLock.
 */
package sp.app.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/** A ReentrantLock whose timed tryLock returns false when interrupted
 * instead of throwing.
 */
public final class TimedLock extends ReentrantLock {

	@Override
	public final void lock() {
		super.lock();
	}

	@Override
	public final boolean tryLock(long time, TimeUnit unit) {
		boolean result;
		try {
			// A false result covers both a timeout and an interrupt, and the caller cannot tell
			// them apart.
			result = super.tryLock(time, unit);
		} catch (InterruptedException t) {
			result = false;
		}
		return result;
	}
	
	@Override
	public final boolean tryLock() {
		return super.tryLock();
	}
	
	@Override
	public final void unlock() {
		super.unlock();
	}
	
}
