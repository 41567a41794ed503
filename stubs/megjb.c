/* Stand-in for the billing SDK's native library libmegjb.so: empty, so that MyApplication's
 * System.loadLibrary("megjb") finds a library to load. */
