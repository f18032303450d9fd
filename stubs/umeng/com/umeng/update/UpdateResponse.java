/* Stand-in for the Umeng update SDK's UpdateResponse (the SDK is not served here): the fields the app reads. */
package com.umeng.update;

public class UpdateResponse {
	public String version;
	public String updateLog;
	public boolean delta;
	public String size;
	public String target_size;
}
