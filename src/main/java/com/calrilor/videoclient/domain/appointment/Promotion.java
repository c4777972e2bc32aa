/*
 * Describes one promotion by id, title, sub-message, message list and an integer duration, all set
 * and read without checks.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;
import java.util.List;

public class Promotion implements Serializable {

	private int duration;
	private String id;
	private List<String> messages;
	private String subMessage;
	private String title;
	
	public int getDuration() {
		return duration;
	}
	public String getId() {
		return id;
	}
	public List<String> getMessages() {
		return messages;
	}
	public String getSubMessage() {
		return subMessage;
	}
	public String getTitle() {
		return title;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * The list is stored as given and not copied, so later changes made through the caller's
	 * reference show up in getMessages.
	 */
	public void setMessages(List<String> messages) {
		this.messages = messages;
	}
	public void setSubMessage(String subMessage) {
		this.subMessage = subMessage;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
