/*
 * Reports JVM heap figures in bytes; used memory is the allocated heap minus its free part.
 */
package app.text;

public class MemoryStats {
	public static long usedMemory() {
		Runtime r = Runtime.getRuntime();
		return r.totalMemory() - r.freeMemory();
	}

	public static long totalMemory() {
		return Runtime.getRuntime().totalMemory();
	}

	public static long maxMemory() {
		return Runtime.getRuntime().maxMemory();
	}
}
