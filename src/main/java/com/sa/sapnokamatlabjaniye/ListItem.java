package com.sa.sapnokamatlabjaniye;

/**
 * One ad row of the exit screen: its title, thumbnail and rating image URLs, and its target link.
 */
public class ListItem {

	private String headline,url,reporterName,ratingUrl,date;

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getReporterName() {
		return reporterName;
	}

	public void setReporterName(String reporterName) {
		this.reporterName = reporterName;
	}

	public String getRatingUrl() {
		return ratingUrl;
	}

	public void setRatingUrl(String ratingUrl) {
		this.ratingUrl = ratingUrl;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
