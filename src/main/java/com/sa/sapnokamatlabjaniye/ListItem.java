/*
 * A mutable bean whose five string fields start as null and are set and read only through the
 * accessors. It checks nothing, so a field that was never set reads back as null.
 */
package com.sa.sapnokamatlabjaniye;

/**
 * One ad row of the exit screen: its title, thumbnail and rating image URLs, and its target link.
 */
public class ListItem {

	private String headline,imageUrl,link,ratingUrl,date;

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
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
