/*
 * Download-side cause attached to playback errors: none, or an I/O failure.
 */
package cn.zenrevik.offprint.download;

public enum DownloadError {
	NONE, IO_ERROR
}
