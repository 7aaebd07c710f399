/*
 * Holds update details, a version number, a url and a description, in public fields with matching
 * getters and setters that apply no checks.
 */
package net.melsalia.hkmj;

public class UpdateInfo {
	public int version;
	public String url;
	public String description;

	public String getDescription() {
		return this.description;
	}

	public String getUrl() {
		return this.url;
	}

	public int getVersion() {
		return this.version;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
