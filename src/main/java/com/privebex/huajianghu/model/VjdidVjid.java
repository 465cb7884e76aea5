/*
 * Mutable holder for the jdid and jid strings plus a hassee flag; the flag's getter is named
 * hassee(), with no is prefix.
 */
package com.privebex.huajianghu.model;

public class VjdidVjid {
	private String jdid;
	private String jid;
	private boolean hassee;

	public String getJdid() {
		return jdid;
	}

	public void setJdid(String jdid) {
		this.jdid = jdid;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setHassee(boolean hassee) {
		this.hassee = hassee;
	}

	public boolean hassee() {
		return hassee;
	}
}
