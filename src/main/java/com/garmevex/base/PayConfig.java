package com.garmevex.base;

public class PayConfig {
	public String pid;
	public String money;

	public PayConfig(String pid, String money) {
		this.pid = pid;
		this.money = money;
	}
}
