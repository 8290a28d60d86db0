/*
 * Holds one faq's title, article text, image name and audio name. Being Serializable lets a Faq go
 * whole into an Intent extra, which is how the list screen hands the tapped faq to its article
 * screen.
 */
package com.braravel.faqs.model;

import java.io.Serializable;

/**
 * One row of the faqs table; passed between activities as the "faq" extra.
 */
public class Faq implements Serializable {

	/**
	 * A fixed value means a serialized Faq can still be read back while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private String article;
	private String image;
	private String audio;

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}
}
