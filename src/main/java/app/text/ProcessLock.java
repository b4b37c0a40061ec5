package app.text;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.channels.FileLock;

/**
 * ProcessLock – Lock file implementation that uses an OS level file lock, which is released by the OS
 * when the process terminates.
 */

public class ProcessLock
	{
	/** Signature data written to the lock file. */
	private static final byte[ ] LOCK_SIGNATURE = {82, -41};

	/** The locked file. */
	protected File lockFile;
	/** Random access to the locked file. */
	protected RandomAccessFile randomAccessFile;
	/** The lock held on the locked file. */
	protected FileLock fileLock;
	/** Number of requests for the lock. */
	protected int holdCount;

	/**
	 * Creates a new ProcessLock, using an OS level file lock on the specified file in the app data folder.
	 * @param lockFile The name of the lock file.
	 */
	public ProcessLock(String lockFile)
		{
		this.lockFile = new File(AppPaths.getAppDataDir(), lockFile);
		}

	/**
	 * Uses the default lock file name "process.lock" in the app data folder.
	 */
	public ProcessLock()
		{
		this("process.lock");
		}

	/** Acquires the lock, waiting while another process holds it. Nested calls are counted. */
	public void acquire()
		{
		// Locking on a static array gives one monitor for all instances in the process. A thread
		// blocked in lock() below holds it, so other threads wait too.
		synchronized (LOCK_SIGNATURE) {
			if (this.randomAccessFile == null)
				{
				try
					{
					randomAccessFile = new RandomAccessFile(this.lockFile, "rw");

					// The signature is written only when the file length differs. A file of the
					// right length is not checked or rewritten.
					if(this.randomAccessFile.length() != LOCK_SIGNATURE.length)
						{
						this.randomAccessFile.write(LOCK_SIGNATURE);
						this.randomAccessFile.setLength(LOCK_SIGNATURE.length);
						}

					// Blocks until no other process holds the lock.
					this.fileLock = randomAccessFile.getChannel().lock();
					}
				catch (IOException e)
					{
					if (this.randomAccessFile != null)
						{
						try
							{
							this.randomAccessFile.close();
							}
						catch (IOException ignored) {}
						this.randomAccessFile = null;
						}
					throw new UncheckedIOException(e);
					}

				// Only the first acquire opens the file. Nested acquires just raise the count.
				this.holdCount = 1;
				}
			else
				this.holdCount++;
			}
		}

	/** Releases the file lock so another instance can acquire it. */
	public void release()
		{
		synchronized (LOCK_SIGNATURE) {
			if (this.holdCount > 0)
				{
				this.holdCount--;

				// The OS lock is freed only when the last nested hold is released. It is released
				// before its file is closed.
				if (this.holdCount == 0 && this.randomAccessFile != null)
					{
					try
						{
						this.fileLock.release();
						this.randomAccessFile.close();
						this.fileLock = null;
						this.randomAccessFile = null;
						}
					catch (IOException ignored) {}
					}
				}
			}
		}
	}
