/*
 * Collects crash reports and free-form messages and posts each one as form data to a shared
 * endpoint. The constructor installs the instance as the JVM's default uncaught-exception handler
 * and sets the static endpoint and hash multiplier. All other state is static and shared by every
 * caller. handleCrash prints the trace and reduces it to a short signature with a numeric code. It
 * drops codes registered through addSeenHash, then either fills in and runs the listener or calls
 * submitReport, which adds version, time, platform, memory and debug info before posting.
 */
package app.text;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.zip.CRC32;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
	static String debugInfo;
	static int hashMultiplier=101;
	/**
	 * Set after the first uncaught exception has been handled; from then on handleCrash returns at
	 * once, including for report() calls.
	 */
	static boolean handlingCrash = false;
	static boolean enabled = true;
	static String endpoint;
	static String version = "";
	static int stackDepthLimit=20;
	/**
	 * Holds codes to suppress; addSeenHash creates it lazily, and only handleCrash checks it, not
	 * reportMessage.
	 */
	static HashSet seenHashes;
	static LoggedTask listener;

	public CrashHandler(int multiplier, String endpoint)
	{
		this.hashMultiplier = multiplier;
		this.endpoint = endpoint;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void uncaughtException(Thread thread, Throwable ex)
	{
		handleCrash(thread, ex);
		handlingCrash = true;
	}

	public static void setListener(LoggedTask listener)
	{
		CrashHandler.listener = listener;
	}

	public static void setVersion(String version)
	{
		CrashHandler.version = version==null?"":version;
	}

	public static void setEnabled(boolean enabled)
	{
		CrashHandler.enabled = enabled;
	}

	public static boolean isEnabled()
	{
		return enabled;
	}

	public static void setDebugInfo(String info)
	{
		debugInfo = info;
	}

	public static void clearDebugInfo()
	{
		debugInfo = null;
	}

	public static void addSeenHash(int code)
	{
		if (seenHashes == null)
			seenHashes = new HashSet();
		seenHashes.add(code);
	}

	static int computeHash(CRC32 hash)
	{
		// Keeps CRC bits 0-11 as they are and multiplies bits 12-23 by hashMultiplier, dropping
		// the top 8 bits. For example, with multiplier 101 and value 0x12345678, the result is
		// 1656 + 3428352 * 101 = 346265208; larger products wrap around as int.
		int code = (int)hash.getValue();
		return (code & 4095) + (code & 16773120) * hashMultiplier;
	}

	public static void reportMessage(String message)
	{
		CRC32 hash = new CRC32();
		hash.update(message.getBytes(StandardCharsets.UTF_8));
		submitReport("message", message, computeHash(hash), null);
	}

	static void submitReport(String tag, String message, int code, String threadName)
	{
		// Only this method reads enabled, so the listener branch in handleCrash runs even when
		// reporting is disabled.
		if (endpoint == null || !enabled)
		{
			return;
		}
		StringBuilder stack = new StringBuilder();
		stack.append("version: ");
		stack.append(version);
		stack.append("\ntime: ");
		stack.append(DateUtils.stamp(System.currentTimeMillis()));
		stack.append("\nplatform: ");
		stack.append(TextSource.getOsVersion());
		stack.append("\nmemory: ");
		stack.append(MemoryStats.usedMemory() / (1024 * 1024));
		stack.append(" / ");
		stack.append(MemoryStats.maxMemory() / (1024 * 1024));
		stack.append(" MB");
		if (threadName != null)
		{
			stack.append("\nthread: ");
			stack.append(threadName);
		}
		if (debugInfo != null)
		{
			stack.append("\ndebug: ");
			stack.append(debugInfo);
			// Debug info goes into a single report and is then cleared.
			debugInfo = null;
		}
		stack.append("\n");
		stack.append(tag);
		stack.append(":\n");
		stack.append(message);
		FormBody form = new FormBody();
		form.addParam("version", version);
		form.addParam("type", code);
		form.addParam("details", stack.toString());
		PostRequest request = new PostRequest(endpoint, form);
		HeadResponse response = new HeadResponse();
		request.execute(response);
	}

	public static void report(Throwable t)
	{
		handleCrash(Thread.currentThread(), t);
	}

	static void handleCrash(Thread thread, Throwable t)
	{
		if (handlingCrash)
		{
			return;
		}
		StackTraceElement[] stack = t.getStackTrace();
		// The trace is always printed to standard output before the endpoint check, labelled with
		// the current thread's name.
		System.out.println(Thread.currentThread().getName());
		System.out.println(t.getClass().getName());
		for (StackTraceElement element : stack)
		{
			System.out.println(element);
		}
		if (endpoint == null)
			return;

		CRC32 hash = new CRC32();
		hash.update(Thread.currentThread().getName().getBytes(StandardCharsets.UTF_8));
		hash.update(t.getClass().getName().getBytes(StandardCharsets.UTF_8));
		String prevInvokedMethod = null;
		boolean isSystemThrow = true;
		int lineCount = 0;
		StringBuilder builder = new StringBuilder();
		// Leading java./javax./android. frames are skipped, and the last one seen is remembered.
		// At the first app frame, that remembered frame is hashed and kept. App frames are then
		// kept until the next system frame or 20 lines, and only the first 4 of them feed the
		// hash. For example, the frames ArrayList.get, app.A.b, app.C.d, Thread.run keep
		// ArrayList.get, A.b and C.d. If every frame is a system frame, the text is empty and the
		// code comes from the thread and class names alone.
		for (int i = 0; lineCount < stackDepthLimit && i < stack.length; i++)
		{
			String line = stack[i].toString();
			if (line.startsWith("java.") || line.startsWith("javax.") || line.startsWith("android."))
			{
				if (!isSystemThrow) break;
				prevInvokedMethod = line;
			}
			else
			{
				if (isSystemThrow && prevInvokedMethod != null)
				{
					hash.update(prevInvokedMethod.getBytes(StandardCharsets.UTF_8));
					builder.append(prevInvokedMethod);
					builder.append("\n");
				}
				isSystemThrow = false;
			}
			if (!isSystemThrow)
			{
				if (lineCount < 4)
					hash.update(line.getBytes(StandardCharsets.UTF_8));
				builder.append(line);
				builder.append("\n");
				lineCount++;
			}
		}
		int code = computeHash(hash);
		if (seenHashes != null && seenHashes.contains(code))
			return;
		if (listener == null)
			submitReport("stack", builder.toString(), code, thread.getName());
		else
		{
			listener.tag = builder.toString();
			listener.code = code;
			listener.message = thread.getName();
			listener.run();
		}
	}
}
